/*
 * Pairs a price row's view with its generated ItemGoldPriceBinding for GoldPriceAdapt.
 */
package com.cx.other.adapt

import android.view.View
import com.cx.other.databinding.ItemGoldPriceBinding
import com.cx.repair.adapt.BaseViewHolder

class GoldPriceViewHolder (
    itemView: View,
    mViewBinding : ItemGoldPriceBinding
) : BaseViewHolder<ItemGoldPriceBinding>(itemView,mViewBinding)
