/*
 * Shows IntegralBean tasks with their icon, name and bonus. It sets each row's action button by
 * whether SPUtil holds the task's key, which is read from TaskCenterActivity.shareTaskState. Only
 * rows whose key is absent pass taps on to itemClick.
 */
package com.cx.other.adapt

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cx.base.data.IntegralBean
import com.cx.base.utils.SPUtil
import com.cx.base.utils.overall.setImage
import com.cx.other.activity.TaskCenterActivity
import com.cx.other.databinding.ItemDayTaskBinding

class TaskListAdapt(
    mContext: Context,
    private val list: List<IntegralBean>,
) : RecyclerView.Adapter<TaskListViewHolder>() {
    /**
     * Built on first use, which is the first onCreateViewHolder call.
     */
    private val inflater: LayoutInflater by lazy { LayoutInflater.from(mContext) }
    var itemClick: ((IntegralBean) -> Unit)? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskListViewHolder {
        val viewBinding = ItemDayTaskBinding.inflate(inflater, parent, false)
        return TaskListViewHolder(viewBinding.root, viewBinding)
    }

    override fun onBindViewHolder(holder: TaskListViewHolder, position: Int) {
        val viewBinding = holder.viewBinding
        val item = list[position]
        // type_id is 1-based, so type_id 1 reads index 0. type_id must lie between 1 and the
        // array's size.
        val key = TaskCenterActivity.shareTaskState[item.type_id - 1]
        viewBinding.itemIcon.setImage(item.icon)
        viewBinding.itemTitleTv.text = item.name
        viewBinding.itemGoldTv.text = item.bonus.toString()

        // A stored key marks the task as done. The button is deselected and given an empty
        // listener, so a recycled holder drops the click of the row it showed before.
        if (SPUtil.getInstance().exists(key)){
            viewBinding.goWcTv.text = "已领取"
            viewBinding.goWcTv.isSelected = false
            viewBinding.goWcTv.setOnClickListener {  }
        }else{
            viewBinding.goWcTv.text = "去完成"
            viewBinding.goWcTv.isSelected = true
            viewBinding.goWcTv.setOnClickListener {
                // Does nothing while itemClick is unset.
                itemClick?.invoke(item)
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
