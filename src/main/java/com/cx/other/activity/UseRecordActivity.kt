/*
 * Lists locally saved image records and pages them from memory rather than from the server.
 * initData reads every record from the DAO, keeps those with a non-zero fileType in allRecordList,
 * and copies the first nine into recordList. initView wires the RecyclerView and the
 * pull-to-refresh and load-more listeners, and each load-more copies up to four further records
 * into recordList. The adapter binds from recordList, which is always a prefix of allRecordList.
 * allRecordList is lateinit and initView reads it, so initData must have run before initView
 * reaches the empty check, or the access throws.
 */
package com.cx.other.activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup
import com.cx.base.BaseActivity
import com.cx.base.dao.DaoImageManager
import com.cx.base.data.ImageSaveBean
import com.cx.base.data.MainType
import com.cx.base.utils.DimensionUtil
import com.cx.base.utils.LogUtils
import com.cx.base.utils.overall.basicStartActivity
import com.cx.base.utils.overall.hideView
import com.cx.base.utils.overall.loadMoreImage
import com.cx.base.utils.overall.showView
import com.cx.other.R
import com.cx.other.adapt.UseRecordViewHolder
import com.cx.other.databinding.ActivityUseRecordBinding
import com.cx.other.databinding.ItemUseRecordBinding

/**
 * 使用记录
 */

class UseRecordActivity : BaseActivity() {
    /**
     * Holds the full filtered result; recordList grows toward it one load-more at a time.
     */
    private lateinit var allRecordList: List<ImageSaveBean>

    val recordList = ArrayList<ImageSaveBean>()
    private val recordBinder by lazy { ActivityUseRecordBinding.inflate(layoutInflater) }
    val adapt by lazy { UseRecordAdapt() }
    override fun initView() {
        super.initView()
        setContentView(recordBinder.root)
        recordBinder.recordRv.layoutManager = LinearLayoutManager(mContext)
        recordBinder.recordRv.adapter = adapt
        // Refresh only ends the spinner; nothing is reloaded.
        recordBinder.smartRefresh.setOnRefreshListener {
            recordBinder.smartRefresh.finishRefresh()
        }
        recordBinder.smartRefresh.setOnLoadMoreListener {
            //已加载的数据大小
            val first = recordList.size
            //全部数据大小
            val last = allRecordList.size
            // Takes four more, or whatever remains. With 11 records and 9 shown, 9+4=13 ≥ 11, so
            // indexes 9 and 10 are added. With 20 records, indexes 9 to 12 are added.
            if (first + 4 >= last){
                for (i in first until last){
                    recordList.add(allRecordList[i])
                }
            }else{
                for (i in first until first + 4){
                    recordList.add(allRecordList[i])
                }
            }
            // Once everything is loaded, first equals last, the loop adds nothing and changeItem
            // is 0, so no insert is notified.
            val changeItem = recordList.size - first
            if (changeItem > 0) {
                //加载新项
                adapt.notifyItemRangeInserted(first, changeItem)
            }
            LogUtils.d("changeItem=$changeItem")
            recordBinder.smartRefresh.finishLoadMore()
        }
        // With no saved records, the whole refresh layout is hidden and the empty layout is shown
        // instead.
        if (allRecordList.isEmpty()){
            showView(recordBinder.noDataLayout)
            hideView(recordBinder.smartRefresh)
        }
    }

    override fun initData() {
        super.initData()
        //获取全部数据
        allRecordList = DaoImageManager.getDaoImageManager().queryAll().filter {
            it.fileType != 0
        }
            //展示9个数据
        if (allRecordList.size > 8) {
            for (i in 0..8) {
                recordList.add(allRecordList[i])
            }
        }else{
            recordList.addAll(allRecordList)
        }
    }

    inner class UseRecordAdapt : RecyclerView.Adapter<UseRecordViewHolder>() {
        /**
         * The thumbnail target size is converted from 69×66 dp to pixels once per adapter instead
         * of on every bind.
         */
        val w = DimensionUtil.dip2px(mContext, 69f)
        val h = DimensionUtil.dip2px(mContext, 66f)
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UseRecordViewHolder {
            val viewBinding = ItemUseRecordBinding.inflate(layoutInflater, parent, false)
            return UseRecordViewHolder(viewBinding.root, viewBinding)
        }

        override fun onBindViewHolder(holder: UseRecordViewHolder, position: Int) {
            val viewBinding = holder.viewBinding
            val bean = recordList[position]
            loadMoreImage(viewBinding.itemMainIv, getCanUseAdr(bean), w, h)
            viewBinding.itemCreateTime.text = bean.createTime

            val oneRepairType = MainType.GET_ONE_PHOTO.id
            val iconRes: Int = when (bean.editType) {
                // GET_ONE_PHOTO shares the ZN_REPAIR icon, and the click handler below opens it as
                // ZN_REPAIR too.
                oneRepairType, MainType.ZN_REPAIR.id -> R.mipmap.edit_type0
                MainType.DT_REPAIR.id -> R.mipmap.edit_type1
                MainType.ZNS_REPAIR.id -> R.mipmap.edit_type2
                MainType.ZNX_REPAIR.id -> R.mipmap.edit_type3
                MainType.ZPS_REPAIR.id -> R.mipmap.edit_type4
                MainType.ZPJ_REPAIR.id -> R.mipmap.edit_type5
                MainType.WXF_REPAIR.id -> R.mipmap.edit_type6
                MainType.ZPQ_REPAIR.id -> R.mipmap.edit_type7
                MainType.GBX_REPAIR.id -> R.mipmap.edit_type8
                MainType.YJZ_REPAIR.id -> R.mipmap.edit_type9
                MainType.MF_REPAIR.id -> R.mipmap.edit_type10
                MainType.TY_REPAIR.id -> R.mipmap.edit_type11
                MainType.BL_REPAIR.id -> R.mipmap.edit_type12
                MainType.MHLX_REPAIR.id->R.mipmap.edit_type13
                MainType.MHLK_REPAIR.id -> R.mipmap.edit_type13
                MainType.XBZ_REPAIR.id -> R.mipmap.edit_type15
                else -> 0
            }
            viewBinding.editTypeIv.setImageResource(iconRes)
            // Opens the detail screen with the possibly remapped edit type and the same address
            // used for the thumbnail.
            holder.itemView.setOnClickListener {
                val editType = bean.editType
                var itemEditType = editType
                if (editType == oneRepairType) {
                    itemEditType = MainType.ZN_REPAIR.id
                }
                basicStartActivity(
                    UseRecordDetailActivity::class.java,
                    getMainTypeMap(
                        itemEditType, getCanUseAdr(bean)
                    )
                )
            }
        }

        override fun getItemCount() = recordList.size
    }

    /**
     * Uses the local fileAddress unless it holds the "未知" placeholder, in which case it falls back
     * to fileUrlAddress.
     */
    fun getCanUseAdr(bean: ImageSaveBean) =
        if (bean.fileAddress != "未知") bean.fileAddress else bean.fileUrlAddress
}
