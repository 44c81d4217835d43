/*
 * Pairs a row view with its ViewBinding, exposes the binding as viewBinding, and offers a helper
 * that puts a string resource into a TextView.
 */
package com.cx.repair.adapt

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

open class BaseViewHolder<VB : ViewBinding>(itemView: View, private val mViewBinding: VB) : RecyclerView.ViewHolder(itemView) {

    private val context: Context by lazy { itemView.context }

    val viewBinding: VB
        get() = mViewBinding

    fun setText(viewId: TextView, text: Int) {
        viewId.setText(text)
    }
}
