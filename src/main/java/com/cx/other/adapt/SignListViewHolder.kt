/*
 * Holds one daily sign-in row's view and its ItemEveryDaySignBinding for SignListAdapt.
 */
package com.cx.other.adapt

import android.view.View
import com.cx.other.databinding.ItemEveryDaySignBinding
import com.cx.repair.adapt.BaseViewHolder

class SignListViewHolder(itemView: View, mViewBinding: ItemEveryDaySignBinding) :
    BaseViewHolder<ItemEveryDaySignBinding>(itemView, mViewBinding)
