/*
 * Wraps AtlasSaveBean records with per-item update and selection flags for the edit list, and
 * converts between wrapped and plain lists.
 */
package com.cx.repair.bean

import com.cx.base.data.AtlasSaveBean

//图集编辑界面item bean
data class AtlasItemBean(
        var atlasSaveBean: AtlasSaveBean,
        var isUpdate: Boolean = false,//用于记录是否更新过
        var isSelect: Boolean = false,//为编辑界面 item状态是否勾选
) {


    companion object {
        //将 dataList 中的 bean 包装后添加到 dList
        fun setItemBeanList(dataList: List<AtlasSaveBean>, dList: ArrayList<AtlasItemBean>): ArrayList<AtlasItemBean> {
            // Appends to the caller's dList in place and returns that same list, so entries
            // already in it stay; each new item starts with both flags false.
            dataList.forEach { bean ->
                dList.add(AtlasItemBean(bean, false, false))
            }
            return dList
        }

        /**
         * Unwraps into a new list in the same order, dropping both flags.
         */
        fun getAtlasBeanList(dataList: List<AtlasItemBean>): ArrayList<AtlasSaveBean> {
            val list = ArrayList<AtlasSaveBean>()
            dataList.forEach {
                list.add(it.atlasSaveBean)
            }
            return list
        }
    }

}
