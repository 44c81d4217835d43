package com.cx.restoration.ui.atlas

import androidx.lifecycle.lifecycleScope
import com.cx.base.utils.GlobalCoroutineExceptionHandler
import com.cx.base.utils.share.ShareManage
import com.cx.repair.module.NetWorkModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Requires at least one checked item, or indexing throws. Only the first item's file type picks
 * the image, and nothing is shared when no image of that type is shown.
 */
suspend fun AtlasFragment.shareAtlasImage() {
    val fileTypeId = checkItemList[0].atlasSaveBean.fileTypeId
    // the image currently shown for the selected file type
    val tempSaveBean = atlasMap[fileTypeId]?.find { it.isShow == true }
    tempSaveBean?.let {
        val url = getCanUseAdr(it)
        val fileEndWith = it.fileEndWith
        val uniCode = it.id
        val file = NetWorkModule.downloadFile(url, fileEndWith, uniCode)
        ShareManage.instant.shareImage(requireContext(), file)
    }
    // The completion callback runs on the main thread after sharing has been requested, or at
    // once when no image is shown.
    lifecycleScope.launch(GlobalCoroutineExceptionHandler(-1, "", false)) {
        withContext(Dispatchers.Main) { shareCompletion() }
    }
}
