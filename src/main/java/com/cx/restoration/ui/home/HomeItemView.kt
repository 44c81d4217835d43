/*
 * A compound tile view that inflates its own layout and fills it from XML attributes: title,
 * second line, optional tip, icon and background, with a default icon and background when those
 * two are unset.
 */
package com.cx.restoration.ui.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.cx.base.utils.overall.setImage
import com.cx.restoration.R
import com.cx.restoration.databinding.ItemHomeViewBinding

class HomeItemView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    init {
        val binding = ItemHomeViewBinding.inflate(LayoutInflater.from(context), this, true)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.HomeItemView)

        val text = typedArray.getString(R.styleable.HomeItemView_tv_text)
        val msgTxt = typedArray.getString(R.styleable.HomeItemView_tv_secondText)
        // A missing tip becomes an empty string, so a tip that is unset or empty both hide the tip
        // view below.
        val tvTipText = typedArray.getString(R.styleable.HomeItemView_tip) ?: ""
        val bgLayoutDrawable = typedArray.getResourceId(
            R.styleable.HomeItemView_bgLayout_drawable,
            R.drawable.home_item_cs_bg
        )
        val ivSrc = typedArray.getResourceId(
            R.styleable.HomeItemView_src,
            R.mipmap.home_repair_ic3
        )
        binding.tv.text = text
        binding.iv.setImage(ivSrc)
        binding.msgTv.text = msgTxt
        if (tvTipText==""){
            binding.tvTip.visibility = View.GONE
        }else{
            binding.tvTip.text = tvTipText
        }
        binding.bgLayout.setBackgroundResource(bgLayoutDrawable)
        // The typed array is recycled only after every attribute has been read.
        typedArray.recycle()
    }

}
