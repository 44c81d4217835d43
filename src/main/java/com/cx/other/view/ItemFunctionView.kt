/*
 * Reusable row that inflates its item layout into itself and fills icon, title, message and
 * divider visibility from XML attributes, only once, at construction.
 */
package com.cx.other.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.cx.base.utils.overall.hideView
import com.cx.base.utils.overall.showView
import com.cx.other.R
import com.cx.other.databinding.ItemFunctionBinding

class ItemFunctionView constructor(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    init {
        // attachToRoot is true, so the inflated layout becomes this view's child without a
        // separate addView.
        val binding = ItemFunctionBinding.inflate(LayoutInflater.from(context), this, true)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemFunctionView)
        // Falls back to the znxc_function mipmap when src_ is not set.
        val src = typedArray.getResourceId(R.styleable.ItemFunctionView_src_, R.mipmap.znxc_function)
        val title = typedArray.getString(R.styleable.ItemFunctionView_title)
        val msg = typedArray.getString(R.styleable.ItemFunctionView_msg)
        // The divider shows by default; only an explicit false hides it.
        val showLine = typedArray.getBoolean(R.styleable.ItemFunctionView_show_line, true)

        binding.itemImgIv.setImageResource(src)
        binding.itemNameTv.text = title
        binding.itemMsgTv.text = msg

        if (showLine) {
            showView(binding.itemLine)
        } else {
            hideView(binding.itemLine)
        }
        // Recycled only after every attribute has been read.
        typedArray.recycle()

    }

}
