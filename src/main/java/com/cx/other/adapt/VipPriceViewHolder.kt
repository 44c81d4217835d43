/*
 * Ties BaseViewHolder to ItemVipPriceBinding so VipPriceAdapt can reach the row's views directly.
 */
package com.cx.other.adapt

import android.view.View
import com.cx.other.databinding.ItemVipPriceBinding
import com.cx.repair.adapt.BaseViewHolder

class VipPriceViewHolder(itemView: View, mViewBinding: ItemVipPriceBinding) :
    BaseViewHolder<ItemVipPriceBinding>(itemView, mViewBinding)
