/*
 * Carries one atlas change: a code string, optional ids, and a start index and size that default
 * to -1, the same value as nullData.
 */
package com.cx.repair.bean

//图集改变数据类
data class AtlasChangeBean(
        val codeString: String,
        val idList: List<Long>?,
        var startIndex: Int = -1,
        var size: Int = -1
) {

    companion object {
        const val nullData = -1
    }

}
