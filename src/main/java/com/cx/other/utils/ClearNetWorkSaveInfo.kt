/*
 * Wipes locally cached network data by deleting five fixed SPUtil keys; the private constructor
 * leaves the companion function as the only entry point.
 */
package com.cx.other.utils

import com.cx.base.utils.SPUtil

/**
 * 网络缓存管理
 */
class ClearNetWorkSaveInfo private constructor() {

    companion object {

        /**
         * 清除所有缓存
         */
        fun clearAll() {
            val spu = SPUtil.getInstance()
            spu.remove("localSaveVipPriceInfo")
            spu.remove("localSaveGodPriceInfo")
            spu.remove("SignListObj")
            spu.remove("TaskListObj")
            spu.remove("OneDayDate")
        }

    }

}
