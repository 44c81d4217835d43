/*
 * Deletes the checked albums: each is removed from the in-memory list, its database row and its
 * mapped files are deleted, and one delete request is posted per file, 200 ms apart. Original list
 * positions are recorded first, and deleteDataDone later receives them on the main thread.
 */
package com.cx.restoration.ui.atlas

import androidx.lifecycle.lifecycleScope
import com.cx.base.dao.DaoAtlasManager
import com.cx.base.utils.GlobalCoroutineExceptionHandler
import com.cx.base.utils.http.ApiMapUtils
import com.cx.base.utils.http.LocationNetworkUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun AtlasFragment.runDeleteData() {
    val removeIndexList = ArrayList<Int>()
    checkItemList.forEach {
        // Indices are taken before any removal so they point at the original positions; for
        // example, checked items at 2 and 5 give [2, 5] and minIndex 2.
        removeIndexList.add(atlasItemList.indexOf(it))
    }
    checkItemList.forEach { atlasItemBean ->
        val saveBean = atlasItemBean.atlasSaveBean
        atlasItemList.remove(atlasItemBean)
        DaoAtlasManager.instance.deleteById(saveBean.id)
        atlasMap.remove(saveBean.fileTypeId)?.forEach {
            it.delete()
            val fileListId = it.fileListId
            val userId = it.userId
            val paramsMap = ApiMapUtils.getDeleteFileMap(fileListId, userId)
            LocationNetworkUtil.sendPostSecret(
                "repairphoto/processphoto/deleteFile",
                paramsMap,
                { },
                { }
            )
            // Space out the delete requests
            delay(200)
        }
    }
    checkItemList.clear()
    val minIndex = removeIndexList.min()
    lifecycleScope.launch(GlobalCoroutineExceptionHandler(-1, "", false)) {
        withContext(Dispatchers.Main) {
            deleteDataDone(minIndex, removeIndexList)
        }
    }
}
