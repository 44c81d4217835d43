/*
 * Feeds a RecyclerView of MapDepotBean items through view binding: head beans become a camera tile
 * and the rest become selectable thumbnails. getItemViewType picks HEAD or IMAGE from isHead, and
 * both onCreateViewHolder and onBindViewHolder branch on that same value. The cast to
 * ItemMapDepotBinding in the image branch relies on that mapping. setData stores the caller's
 * list, and addData appends to that same list. Clicks are reported through an AlbumCallback set
 * with setCallback.
 */
package com.cx.repair.adapt

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.cx.base.utils.overall.loadImage
import com.cx.repair.bean.MapDepotBean
import com.cx.repair.databinding.ItemMapDepotBinding
import com.cx.repair.databinding.ItemMapDepotHeadBinding

class AlbumAdapter2(private var isMoreChoice: Boolean) : RecyclerView.Adapter<AlbumAdapter2.AlbumViewHolder>() {

    /**
     * Type codes compared in both create and bind, so HEAD and IMAGE must stay distinct.
     */
    private var HEAD: Int = 0
    private val IMAGE: Int = 1
    private var mList: MutableList<MapDepotBean> = mutableListOf()
    private var callback: AlbumCallback? = null

    class AlbumViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumViewHolder {
        val binding = if (viewType == HEAD) {
            ItemMapDepotHeadBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        } else {
            ItemMapDepotBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        }
        return AlbumViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AlbumViewHolder, position: Int) {
        val itemViewType = getItemViewType(position)
        if (itemViewType == HEAD) {
            holder.itemView.setOnClickListener {
                callback?.clickCamera()
            }
        } else if (itemViewType == IMAGE) {
            val binding = holder.binding as ItemMapDepotBinding
            binding.mapDepotIv.loadImage(mList[position].uri)
            val bean = mList[position]
            holder.itemView.isSelected = bean.isSelected
            if (isMoreChoice) binding.itemChoiceIv.visibility = View.VISIBLE
            // Flips the bean's selection and updates the view right away, then rebinds the row.
            // Finally it reports the bean and its bind-time position to the callback.
            holder.itemView.setOnClickListener {
                bean.isSelected = !bean.isSelected
                it.isSelected = bean.isSelected
                notifyItemChanged(position)
                callback?.clickImage(mList[position], position)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (mList[position].isHead) HEAD else IMAGE
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Keeps the given list itself rather than a copy, then redraws every row.
     */
    fun setData(list: MutableList<MapDepotBean>) {
        mList = list
        notifyDataSetChanged()
    }

    fun addData(bean: MapDepotBean) {
        mList.add(bean)
        // After the add, lastIndex is the new item's position: a list that held 5 items notifies
        // insertion at 5.
        notifyItemInserted(mList.lastIndex)
    }

    fun setCallback(callback: AlbumCallback) {
        this.callback = callback
    }

    interface AlbumCallback {
        fun clickCamera()
        fun clickImage(bean: MapDepotBean, position: Int)
    }
}
