/*
 * Feeds a banner from five bundled images that repeat without end. The adapter reports
 * Int.MAX_VALUE items and maps each position onto the image list by remainder.
 */
package com.cx.other.adapt

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cx.other.R
import com.cx.other.databinding.ItemSplashBinding
import com.cx.repair.adapt.BaseViewHolder

/**
 * Endless banner: the restored examples repeat without end.
 */
class SplashAdapter(mContext: Context) : RecyclerView.Adapter<BaseViewHolder<ItemSplashBinding>>() {

    private val inflater = LayoutInflater.from(mContext)
    private val imageList = intArrayOf(
        R.mipmap.smart_repair_h_ic,
        R.mipmap.xs_repair_h_ic,
        R.mipmap.mf_repair_h_ic,
        R.mipmap.ty_repair_h_ic,
        R.mipmap.bl_repair_h_ic
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ItemSplashBinding> {
        val viewBinding = ItemSplashBinding.inflate(inflater, parent, false)
        return BaseViewHolder(viewBinding.root, viewBinding)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ItemSplashBinding>, position: Int) {
        // Position 7 shows imageList[2], since 7 % 5 is 2.
        holder.viewBinding.itemBg.setImageResource(imageList[position % imageList.size])
    }

    /**
     * A near-endless count so the list can keep scrolling forward; no data backs the positions.
     */
    override fun getItemCount(): Int = Int.MAX_VALUE
}
