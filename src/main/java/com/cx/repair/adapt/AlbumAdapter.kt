/*
 * Binds MapDepotBean items to RecyclerView rows, giving beans flagged isHead their own head
 * layout. getItemViewType maps head beans to ViewType, and onCreateViewHolder inflates the
 * matching layout for that type. onBindViewHolder loads the image and wires a click that flips the
 * bean's isSelected flag. Clicks go to an AdapterView.OnItemClickListener registered with
 * setOnItemClickListener.
 */
package com.cx.repair.adapt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.cx.base.utils.DimensionUtil
import com.cx.base.utils.overall.loadMoreImage
import com.cx.base.utils.overall.showView
import com.cx.repair.R
import com.cx.repair.bean.MapDepotBean

class AlbumAdapter(mContext: Context, private var isMoreChoice: Boolean, private var mapDepotList: List<MapDepotBean>) : RecyclerView.Adapter<AlbumAdapter.MapDepotViewHolder>() {
    private val inflater = LayoutInflater.from(mContext)
    /**
     * Thumbnail size in pixels for 84 dp, passed to loadMoreImage as both width and height.
     */
    private val imageSize = DimensionUtil.dip2px(mContext, 84F)
    private var click: AdapterView.OnItemClickListener? = null

    companion object{
        /**
         * Returned only for head beans, and it differs from the default 0 that
         * super.getItemViewType gives, so onCreateViewHolder can tell the two layouts apart.
         */
        const val ViewType = 0x4
    }

    class MapDepotViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        var imageView: ImageView = itemView.findViewById(R.id.map_depot_iv)
        var itemChoiceView :ImageView = itemView.findViewById(R.id.item_choice_iv)
    }

    override fun getItemViewType(position: Int): Int {
        if (mapDepotList[position].isHead) return ViewType
        return super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MapDepotViewHolder {
        var layoutId = R.layout.item_map_depot
        if (viewType == ViewType) layoutId = R.layout.item_map_depot_head
        val view = inflater.inflate(layoutId, parent, false)
        return MapDepotViewHolder(view)
    }

    override fun onBindViewHolder(holder: MapDepotViewHolder, position: Int) {
        val bean = mapDepotList[position]
        val uri = bean.uri
        // The id sent to the listener is 4 only for a head with no uri, and such a head skips
        // image loading and the choice marker. A head that has a uri is bound like a normal image
        // and reports 0.
        val id = if (uri == null && mapDepotList[position].isHead) 4L
        else {
            holder.imageView.loadMoreImage(uri, imageSize, imageSize)
            if (isMoreChoice) holder.itemChoiceView.showView()
            0L
        }

        // The bean's flag is flipped first and then mirrored on the view, so the selected drawable
        // updates at once. The listener gets a null parent and the position captured when this row
        // was bound.
        holder.itemView.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                bean.isSelected = !bean.isSelected
                v.isSelected = bean.isSelected
                click?.onItemClick(null, v, position, id)
            }

        })
        // Restores selection from the bean, since a recycled view may still show the previous
        // item's state.
        holder.itemView.isSelected = bean.isSelected
    }

    fun setOnItemClickListener(click: AdapterView.OnItemClickListener){
        this.click = click
    }
    override fun getItemCount(): Int {
        return mapDepotList.size
    }
}
