/*
 * Shows a bottom-anchored list of photo-folder tabs built from mapDepotList and reports the tapped
 * tab's dirName through itemClick. onCreate copies the beans, drops a leading entry whose dirName
 * is empty, and prepends an AllPhoto entry that borrows the next entry's uri. It then groups the
 * result by dirName into tabList. TabMapDepotAdapt copies tabList's keys once and draws one row
 * per key, using the first bean of each group for the thumbnail and the label.
 */
package com.cx.repair.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cx.base.utils.overall.setImageRoundedCorners
import com.cx.repair.adapt.BaseViewHolder
import com.cx.repair.bean.MapDepotBean
import com.cx.repair.databinding.DialogMapDepotBinding
import com.cx.repair.databinding.ItemPhotoTabTypeBinding

class MapDepotClassifyDialog(
    context: Context,
    val itemClick: ((String?)->Unit),
    val mapDepotList:List<MapDepotBean>,
) : Dialog(context) {
    companion object{
        const val AllPhoto = "全部照片"
    }
   private var tabList: Map<String,List<MapDepotBean>> = hashMapOf()//页签列表

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DialogMapDepotBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        val pwMapDepotRv = binding.pwMapDepotRv
        //克隆测绘仓库数据
        val tempList = arrayListOf<MapDepotBean>().apply { addAll(mapDepotList) }

        //若有相册页签，则剔除
        if (tempList[0].dirName.isEmpty())
            tempList.removeAt(0)

        //手动添加一个 全部照片页签
        tempList.add(0, MapDepotBean(
            tempList[0].uri,
            dirName = AllPhoto)
        )

        //页签分类
        tabList = tempList.groupBy {
            it.dirName
        }

        //配置页签适配器
        pwMapDepotRv.layoutManager = LinearLayoutManager(pwMapDepotRv.context)
        // The adapter is created only after tabList is assigned, because its init copies the keys
        // just once.
        pwMapDepotRv.adapter = TabMapDepotAdapt()
        val layoutParams = window?.attributes
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams?.gravity = Gravity.BOTTOM
    }
    class TabBasicAdapt(itemView: View, mViewBinding: ItemPhotoTabTypeBinding) :
        BaseViewHolder<ItemPhotoTabTypeBinding>(itemView, mViewBinding)
    inner class TabMapDepotAdapt : RecyclerView.Adapter<TabBasicAdapt>(){
        private val tabKeyList = ArrayList<String>()
        init {
            //把键放入key
            tabList.keys.forEach {
                tabKeyList.add(it)
            }
        }
        //页签选择器
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabBasicAdapt {
            val inflater = LayoutInflater.from(context)
            val vb = ItemPhotoTabTypeBinding.inflate(inflater)
            val root = vb.root
            return TabBasicAdapt(root, vb)
        }

        override fun onBindViewHolder(holder: TabBasicAdapt, position: Int) {
            val url =  tabList[tabKeyList[position]]?.get(0)?.uri
            val viewBinding = holder.viewBinding
            setImageRoundedCorners(viewBinding.photoTabIv,url,8)
            val dirName = tabList[tabKeyList[position]]?.get(0)?.dirName
            viewBinding.textTabTv.text =dirName
            holder.itemView.setOnClickListener {
                // The reported value is the group's dirName, which equals the tab key, so the
                // first tab reports the AllPhoto constant itself.
                itemClick.invoke(dirName)
            }
        }

        override fun getItemCount(): Int {
            return tabList.size
        }

    }
}
