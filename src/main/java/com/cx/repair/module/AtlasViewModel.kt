/*
 * Keeps a process-wide in-memory cache of atlas items and their images, and broadcasts each change
 * through LiveData. Callers pass an AtlasChangeBean to setValue, which dispatches on its
 * codeString to edit atlasItemList and atlasMap. It then writes startIndex and size back into that
 * same bean and posts it, so observers registered through observe can refresh the affected range.
 * Both collections live in the companion object, so every caller shares one copy. Map entries are
 * keyed by the same fileTypeId that identifies list items.
 */
package com.cx.repair.module

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.cx.base.dao.DaoAtlasManager
import com.cx.base.dao.DaoImageManager
import com.cx.base.data.ImageSaveBean
import com.cx.base.utils.LogUtils
import com.cx.repair.bean.AtlasChangeBean
import com.cx.repair.bean.AtlasItemBean

class AtlasViewModel {
    companion object {
        /**
         * 图集 BO Bean 集合
         */
         val atlasItemList: ArrayList<AtlasItemBean> = ArrayList()

        /**
         * 图片映射集合
         */
         val atlasMap: HashMap<Long?, List<ImageSaveBean>?> = HashMap()

        /**
         * 定义 [AtlasLiveData] [AtlasChangeBean]
         */
        private val AtlasLiveData = MutableLiveData<AtlasChangeBean>(null)


        /**
         * 设置值到 [AtlasLiveData]
         */
        fun setValue(atlasListUpdate: AtlasChangeBean?) {
            // A null change is dropped without touching the caches or notifying observers.
            if (null == atlasListUpdate) {
                return
            }

            // "UPDATE" and any code not matched here leave the caches unchanged, but the bean is
            // still posted below.
            when (atlasListUpdate.codeString) {

                "DELETE" -> {
                    // Passing true makes removeData write the removed block's startIndex and size
                    // into the bean.
                    removeData(atlasListUpdate,true)
                }

                "ADD" -> {
                    addAtlasInDetail(atlasListUpdate)
                }

                "UPDATE" -> {
                }

                "CLEAR" -> {
                    atlasItemList.clear()
                    atlasMap.clear()
                }
                "UPDATE_DELETE" -> {
                    // Removes the same entries as "DELETE" but leaves startIndex and size on the
                    // bean as the caller set them.
                    removeData(atlasListUpdate,false)
                }
                "ADD_IMAGE" ->{
                    addImageToDetail(atlasListUpdate)
                }
                "SCAN_ADD" ->{
                    addAtlasInDetail(atlasListUpdate)
                }
            }
            LogUtils.d("更新数据>$atlasListUpdate")
            // Assigning value is LiveData's setValue, which must run on the main thread; observers
            // receive the bean as mutated above.
            AtlasLiveData.value = atlasListUpdate
        }

        /**
         * [isDelete]
         *  true   删除后记录起始位置和删除数量
         *  false  只删除数据
         */
        private fun removeData(atlasListUpdate: AtlasChangeBean,isDelete:Boolean) {
            // Each entry is the item's position at the moment it was removed, so it already
            // reflects shifts from earlier removals in the same call.
            val removedIndexes = arrayListOf<Int>()
            //删除数据
            atlasListUpdate.idList?.forEach { it ->
                val size = atlasItemList.size
                for (i in 0 until size) {
                    val atlasItemBean = atlasItemList[i]
                    // Only the first item with a matching fileTypeId is removed for each id, and
                    // the break ends the scan before the shortened list is indexed again.
                    if (atlasItemBean.atlasSaveBean.fileTypeId == it) {
                        atlasItemList.remove(atlasItemBean)
                        atlasMap.remove(it)
                        //缓存列表需要删除的Item
                        removedIndexes.add(i)
                        break
                    }
                }
                LogUtils.d("删除 idList=$it")
            }
            // Example: items found at positions 3 and 5 give startIndex 4 and size 2.
            if (removedIndexes.isNotEmpty() && isDelete) {
                //查询最小位置
                val removeIndex = removedIndexes.minOrNull()
                //指向最小
                atlasListUpdate.startIndex = (removeIndex ?: 0) + 1
                atlasListUpdate.size = removedIndexes.size
            } else {
                LogUtils.d("更新Item")
            }
        }

        /**
         * 添加Atlas到详情
         */
        private fun addAtlasInDetail(atlasListUpdate: AtlasChangeBean) {
            val daoAtlasManager = DaoAtlasManager.getInstance()
            val daoImageManager = DaoImageManager.getDaoImageManager()
            // Each id is inserted at position 0, so ids [a, b] end up as b then a, ahead of the
            // older items, and the new block starts at position 0.
            atlasListUpdate.idList?.forEach {
                //查询数据库
                val atlasBean = daoAtlasManager.queryByAtlasBean(it)
                //添加首位
                atlasItemList.add(0, AtlasItemBean(atlasBean, true))
                //查询图片集合
                val imageList = daoImageManager.queryImageList(it)
                //添加映射
                atlasMap[it] = imageList
                LogUtils.d("添加数据=$atlasBean")
            }
            //指向开始位置
            atlasListUpdate.startIndex = 0
            // A null idList leaves size unchanged.
            atlasListUpdate.idList?.let { atlasListUpdate.size = it.size }
        }


        /**
         * 更新Item增加新图片
         */
        private fun addImageToDetail(atlasListUpdate: AtlasChangeBean) {
            //更新同Item
            atlasListUpdate.idList?.let {
                val daoImageManager = DaoImageManager.getDaoImageManager()
                //只取第一个Id
                val fileTypeId = it[0]
                //查询新图片数据
                val imageList = daoImageManager.queryImageList(fileTypeId)
                //更新图片
                atlasMap[fileTypeId] = imageList
                //标记Item
                val atlasItemBean: AtlasItemBean? =
                    atlasItemList.firstOrNull { atlasItemBean -> atlasItemBean.atlasSaveBean.fileTypeId == fileTypeId }
                // Expects a non-empty idList, since only it[0] is read. If no item matches,
                // nothing is flagged and indexOf(null) returns -1, which makes startIndex 0; size
                // is left as the caller set it.
                atlasItemBean?.isUpdate = true
                //下标加1
                atlasListUpdate.startIndex = atlasItemList.indexOf(atlasItemBean) + 1
            }
        }


        /**
         * 提供一个公开的 `observe()` 函数接受外部自定义观察者
         *
         * @param owner
         * @param observer
         */
        fun observe(owner: LifecycleOwner, observer: Observer<AtlasChangeBean?>) {
            // Observers follow owner's lifecycle; the LiveData starts as null, which is why the
            // observer type is nullable.
            AtlasLiveData.observe(owner, observer)
        }
    }
}
