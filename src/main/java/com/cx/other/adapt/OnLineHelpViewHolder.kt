/*
 * Row holder pairing an item view with its ItemHelpBinding through BaseViewHolder.
 */
package com.cx.other.adapt

import android.view.View
import com.cx.other.databinding.ItemHelpBinding
import com.cx.repair.adapt.BaseViewHolder

class OnLineHelpViewHolder(itemView: View, mViewBinding: ItemHelpBinding) :
    BaseViewHolder<ItemHelpBinding>(itemView, mViewBinding)
