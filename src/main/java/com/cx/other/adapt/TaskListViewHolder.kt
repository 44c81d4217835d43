/*
 * Ties BaseViewHolder to ItemDayTaskBinding so TaskListAdapt can reach the row's views directly.
 */
package com.cx.other.adapt

import android.view.View
import com.cx.other.databinding.ItemDayTaskBinding
import com.cx.repair.adapt.BaseViewHolder

class TaskListViewHolder(itemView: View, mViewBinding: ItemDayTaskBinding) :
    BaseViewHolder<ItemDayTaskBinding>(itemView, mViewBinding)
