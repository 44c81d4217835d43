/*
 * Holds one link-share row's view and its ItemLinkShareBinding for LinkShareAdapt.
 */
package com.cx.other.adapt

import android.view.View
import com.cx.other.databinding.ItemLinkShareBinding
import com.cx.repair.adapt.BaseViewHolder

class LinkShareViewHolder(itemView: View, mViewBinding: ItemLinkShareBinding) :
    BaseViewHolder<ItemLinkShareBinding>(itemView, mViewBinding)
