/*
 * Lists VipPriceBean plans with name, description, current price and a struck-through original
 * price. It keeps a single selection through each bean's isSelect flag. A tap clears every flag,
 * sets the tapped one, redraws all rows, then reports the position and bean to clickItem.
 */
package com.cx.other.adapt

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cx.base.data.VipPriceBean
import com.cx.other.databinding.ItemVipPriceBinding

class VipPriceAdapt(
    mContext: Context,
    private val tabList: List<VipPriceBean>,
    private val clickItem: (Int, VipPriceBean) -> Unit
) : RecyclerView.Adapter<VipPriceViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(mContext)
    override fun getItemCount(): Int = tabList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VipPriceViewHolder {
        val viewBinding = ItemVipPriceBinding.inflate(inflater, parent, false)
        return VipPriceViewHolder(viewBinding.root, viewBinding)
    }

    override fun onBindViewHolder(holder: VipPriceViewHolder, position: Int) {
        val item = tabList[position]
        val viewBinding = holder.viewBinding
        viewBinding.tv1.text = item.name
        viewBinding.tv2.text = item.describe
        // For example, a now_price of 30 shows as ￥30.
        viewBinding.nowPriceTv.text = "￥${item.now_price}"
        val string = "原价￥${item.original_price}"
        viewBinding.originalPrice.text = string
        // Strike-through is added to the existing paint flags.
        viewBinding.originalPrice.paint.flags = viewBinding.originalPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG

        // position is captured at bind time. notifyDataSetChanged rebinds every row, so each
        // listener gets a fresh position.
        holder.itemView.setOnClickListener {
            for (bean in tabList) {
                bean.isSelect = false
            }
            item.isSelect = true
            // A full refresh is needed because the previously selected row could be anywhere in
            // the list.
            notifyDataSetChanged()
            clickItem.invoke(position, tabList[position])
        }

        // Selection lives in the bean, so a recycled holder shows the right highlight on each
        // bind.
        holder.itemView.isSelected = item.isSelect
    }
}
