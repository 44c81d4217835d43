/*
 * Supplies banner pages, each a full-size ImageView stretched with FIT_XY. Glide loads each Int
 * into it as an Android resource id. The context is captured when a holder is created, so binding
 * depends on onCreateHolder having run first.
 */
package com.cx.restoration.adapt

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.youth.banner.adapter.BannerAdapter

class BannerImageAdapter(imageUrls: MutableList<Int>) :
    BannerAdapter<Int, BannerImageAdapter.ImageHolder?>(imageUrls) {


    private lateinit var mContext: Context



    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): ImageHolder {
        // The parent is assumed non-null, and its context is kept for Glide in onBindView.
        mContext=parent!!.context
        val imageView = ImageView(parent.context)
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        imageView.layoutParams = layoutParams
        return ImageHolder(imageView)
    }

    override fun onBindView(holder: ImageHolder?, data: Int, position: Int, size: Int) {
        // The holder is assumed non-null, since every holder comes from onCreateHolder.
        Glide.with(mContext).load(data).into(holder!!.imageView)
    }


    class ImageHolder(view: View) : RecyclerView.ViewHolder(view) {
        var imageView: ImageView

        init {
            imageView = view as ImageView
        }
    }
}
