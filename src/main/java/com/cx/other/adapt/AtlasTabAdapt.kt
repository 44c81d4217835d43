/*
 * Binds saved-image entries to rows of square thumbnails, and each row's selected state mirrors
 * that entry's isShow flag. A tap passes the row's position to the itemClick callback, which is
 * set directly or through setOnItemClick. Every row is then rebound so that selection changes made
 * by the callback show up.
 */
package com.cx.other.adapt

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.cx.base.data.ImageSaveBean
import com.cx.base.utils.DimensionUtil
import com.cx.base.utils.overall.loadMoreImage
import com.cx.other.databinding.ItemAtlasTabBinding
import androidx.recyclerview.widget.RecyclerView

class AtlasTabAdapt (
    mContext : Context,
    private val tabList : List<ImageSaveBean>
) : RecyclerView.Adapter<AtlasTabViewHolder>() {

    var itemClick : ((Int) -> Unit)? = null

    private val inflater = LayoutInflater.from(mContext)

    /**
     * Thumbnails are requested at 59dp, converted to pixels, for both width and height.
     */
    private val imageSize = DimensionUtil.dip2px(mContext,59f)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AtlasTabViewHolder {
        val viewBinding = ItemAtlasTabBinding.inflate(inflater,parent,false)
        return AtlasTabViewHolder(viewBinding.root,viewBinding)
    }

    override fun onBindViewHolder(holder: AtlasTabViewHolder, position: Int) {
        val data = tabList[position]
        holder.viewBinding.tabIv.loadMoreImage(
            data.getCanUseAdr(),imageSize,imageSize
        )
        holder.itemView.isSelected = data.isShow
        // The adapter never changes isShow itself, so the callback must update the flags before
        // the full refresh. With no callback set, a tap only redraws the rows.
        holder.itemView.setOnClickListener {
            itemClick?.invoke(position)
            notifyDataSetChanged()
        }
    }

    fun setOnItemClick(itemClick : (Int) -> Unit) {
        this.itemClick = itemClick
    }

    override fun getItemCount(): Int = tabList.size

    // Falls back to the URL when the local address is unknown
    private fun ImageSaveBean.getCanUseAdr(): String {
        val address = fileAddress
        return if (address != "未知") address else fileUrlAddress
    }

}
