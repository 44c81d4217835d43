package com.cx.restoration.ui.atlas

import android.graphics.BitmapFactory
import androidx.lifecycle.lifecycleScope
import com.cx.base.utils.GalleryFileSaver
import com.cx.base.utils.GlobalCoroutineExceptionHandler
import com.cx.base.utils.LogUtils
import com.cx.base.utils.TimeUtils
import com.cx.base.utils.overall.toast
import com.cx.repair.module.NetWorkModule
import com.cx.restoration.R
import kotlinx.coroutines.launch

internal fun AtlasFragment.saveCheckedImages() {
    // Each download, decode and gallery save runs on the calling thread, one item after another.
    checkItemList.forEach { item ->
        val fileTypeId = item.atlasSaveBean.fileTypeId
        // Stops the whole save when an item has no shown image
        val showBean = atlasMap[fileTypeId]?.firstOrNull { it.isShow == true } ?: return
        //下载 -> 保存到相册
        val canUseAdr = getCanUseAdr(showBean)
        val endWith = showBean.fileEndWith
        val downloadFilePath = NetWorkModule.downloadFile(canUseAdr, endWith, showBean.id)
        val decodeFile = BitmapFactory.decodeFile(downloadFilePath)

        val fileName = TimeUtils.getSaveName() + ".$endWith"
        GalleryFileSaver.saveBitmapToGallery(requireContext(), fileName, decodeFile)

        LogUtils.d("name=$fileName")
        LogUtils.d("path=$downloadFilePath")
    }

    // Toast and dialog dismissal run only after every item is handled; an item with no shown image
    // returns early and skips both.
    lifecycleScope.launch(GlobalCoroutineExceptionHandler(-1, "", false)) {
        requestMain {
            toast(getString(R.string.save_success))
            dismissLoadingDialog()
        }
    }
}
