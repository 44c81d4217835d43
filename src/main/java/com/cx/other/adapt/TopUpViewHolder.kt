/*
 * Ties BaseViewHolder to ItemTopUpRecordBinding, giving typed access to a top-up record row's
 * views.
 */
package com.cx.other.adapt

import android.view.View
import com.cx.other.databinding.ItemTopUpRecordBinding
import com.cx.repair.adapt.BaseViewHolder

class TopUpViewHolder(itemView: View, mViewBinding: ItemTopUpRecordBinding) :
    BaseViewHolder<ItemTopUpRecordBinding>(itemView, mViewBinding)
