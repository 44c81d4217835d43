/*
 * Shows a grid of atlas entries as square thumbnails, with an optional header row in front of
 * them. Each entry's images come from atlasMap, looked up by its fileTypeId, and getShowImage
 * picks which one to load. Every click goes to one callback as a mode code plus the entry, or null
 * for the header. Manage mode hides the header and shows check marks. setManageMode changes the
 * item count and the view types without notifying the adapter, so the list must be refreshed after
 * calling it.
 */
package com.cx.restoration.adapt

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.cx.base.data.ImageSaveBean
import com.cx.base.utils.DimensionUtil
import com.cx.base.utils.overall.hideView
import com.cx.base.utils.overall.loadMoreImage
import com.cx.base.utils.overall.showView
import com.cx.repair.adapt.BaseViewHolder
import com.cx.repair.bean.AtlasItemBean
import com.cx.restoration.databinding.ItemAtlasBinding
import com.cx.restoration.databinding.ItemAtlasHeadBinding

class AtlasAdapt(
    private val mContext: Context,
    private val atlasKeyList: MutableList<AtlasItemBean>,
    private val atlasMap: Map<Long?, List<ImageSaveBean>?>,
) : RecyclerView.Adapter<BaseViewHolder<ViewBinding>>() {
    /**
     * Both flags start in browse mode, and after each setManageMode call they hold opposite
     * values.
     */
    private var isManageMode = false
    private var isShowHead = true
    private var itemClick: ((Int, AtlasItemBean?) -> Unit)? = null
    /**
     * View type for the header row; the default getItemViewType returns 0, so 4 does not clash
     * with entry rows.
     */
    private val viewType = 4

    /**
     * Thumbnail edge in pixels: 116dp converted for this context and used for both width and
     * height.
     */
    private val vHeight = DimensionUtil.dip2px(mContext, 116f)
    override fun getItemViewType(position: Int): Int {
        return if (isShowHead && position == 0) {
            viewType
        } else {
            super.getItemViewType(position)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<ViewBinding> {
        val flater = LayoutInflater.from(mContext)
        val binding =
            if (viewType == this.viewType) ItemAtlasHeadBinding.inflate(flater, parent, false)
            else ItemAtlasBinding.inflate(flater, parent, false)
        return BaseViewHolder(binding.root, binding)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ViewBinding>, position: Int) {
        // Turns the adapter position into a list index by subtracting the header. With the header
        // shown, position 3 gives index 2, and Math.max keeps the header's own position 0 from
        // becoming -1.
        val realPosition =
            Math.max(
                0,
                position - if (isShowHead) {
                    1
                } else {
                    0
                });
        if (holder.viewBinding is ItemAtlasHeadBinding) {
            holder.itemView.setOnClickListener {
                itemClick?.invoke(clickHeadMode, null)
            }
        } else if (holder.viewBinding is ItemAtlasBinding) {
            val atlasItemBean = atlasKeyList[realPosition]
            val key = atlasItemBean.atlasSaveBean.fileTypeId
            val fileList = atlasMap[key]
            val holderBinding = holder.viewBinding as ItemAtlasBinding
            loadMoreImage(
                holderBinding.atlasIv, getShowImage(fileList),
                vHeight, vHeight
            )
            holder.itemView.setOnClickListener {
                if (isManageMode) {
                    // In manage mode the selection is flipped on the bean and on the clicked view
                    // directly, with no rebind.
                    atlasItemBean.isSelect = !atlasItemBean.isSelect
                    it.isSelected = atlasItemBean.isSelect
                    itemClick?.invoke(selectItemMode, atlasItemBean)
                } else {
                    // Clearing the update flag and rebinding this adapter position hides the
                    // newItem badge before the click is reported.
                    if (atlasItemBean.isUpdate) {
                        atlasItemBean.isUpdate = false
                        notifyItemChanged(position)
                    }
                    itemClick?.invoke(clickItemMode, atlasItemBean)
                }
            }
            if (atlasItemBean.isUpdate) showView(holderBinding.newItem)
            else hideView(holderBinding.newItem)
            if (isManageMode) showView(holderBinding.itemCheckIv)
            else hideView(holderBinding.itemCheckIv)
            holder.itemView.isSelected = atlasItemBean.isSelect
        }
    }

    /**
     * Entering manage mode drops the header row, which shifts every entry's adapter position down
     * by one.
     */
    fun setManageMode(isManageMode: Boolean) {
        this.isManageMode = isManageMode
        this.isShowHead = !isManageMode
    }

    fun setOnItemClick(itemClick: ((Int, AtlasItemBean?) -> Unit)) {
        this.itemClick = itemClick
    }

    // Last shown image's local path, its URL when the path is unknown, else the first image's path
    private fun getShowImage(list: List<ImageSaveBean>?): String? {
        var showImage: String? = null
        // The loop keeps the last image with isShow set. For [A off, B on, C on] it returns C's
        // address; with none set it falls back to the first image's fileAddress, and an empty or
        // null list gives null.
        list?.forEach {
            if (it.isShow) {
                showImage = it.fileAddress
                if (showImage=="未知")showImage=it.fileUrlAddress
            }
        }
        return if (list != null && showImage == null) list.firstOrNull()?.fileAddress else showImage
    }

    override fun getItemCount(): Int {
        // One extra row for the header, for example 5 entries give 6 rows in browse mode and 5 in
        // manage mode.
        return atlasKeyList.size + if (isShowHead) 1 else 0
    }

    /**
     * Mode codes passed as the first argument of the click callback.
     */
    companion object {
        const val clickHeadMode = 0
        const val clickItemMode = 1
        const val selectItemMode = 2
    }
}
