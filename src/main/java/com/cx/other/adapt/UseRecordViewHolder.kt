/*
 * Ties BaseViewHolder to ItemUseRecordBinding, giving typed access to a use-record row's views.
 */
package com.cx.other.adapt

import android.view.View
import com.cx.other.databinding.ItemUseRecordBinding
import com.cx.repair.adapt.BaseViewHolder

class UseRecordViewHolder(itemView: View, mViewBinding: ItemUseRecordBinding) :
    BaseViewHolder<ItemUseRecordBinding>(itemView, mViewBinding)
