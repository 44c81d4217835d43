/*
 * Shows price options as rows with a description, a price and a photo count, and uses each bean's
 * isSelect flag to mark the chosen one. A tap clears every flag, marks the tapped entry, refreshes
 * all rows and then reports the position to clickItem.
 */
package com.cx.other.adapt

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.cx.base.data.VipPriceBean
import com.cx.other.databinding.ItemGoldPriceBinding
import androidx.recyclerview.widget.RecyclerView

class GoldPriceAdapt (

    mContext : Context,
    private val tabList : List<VipPriceBean>,
    private val clickItem : (Int) ->  Unit

) : RecyclerView.Adapter<GoldPriceViewHolder>() {

    private val inflater = LayoutInflater.from(mContext)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoldPriceViewHolder {
        val viewBinding = ItemGoldPriceBinding.inflate(inflater,parent,false)
        return GoldPriceViewHolder(viewBinding.root,viewBinding)
    }

    override fun onBindViewHolder(holder: GoldPriceViewHolder, position: Int) {
        val data = tabList[position]

        with(holder.viewBinding){

            goldNumTv.text = data.describe
            goldPriceTv.text = "￥${data.now_price}"
            repairPhotoNum.text = "可修复${data.expire}张照片"

        }

        with(holder.itemView){

            setOnClickListener {

                // Clearing the whole list first leaves one entry selected after any tap. The
                // refresh runs before clickItem, so the callback already sees the updated flags.
                tabList.forEach { it.isSelect = false }
                data.isSelect = true
                notifyDataSetChanged()

                clickItem(position)

            }

            // This is applied on every bind, so a recycled row drops an earlier row's selection.
            isSelected = data.isSelect

        }

    }

    override fun getItemCount(): Int = tabList.size
}
