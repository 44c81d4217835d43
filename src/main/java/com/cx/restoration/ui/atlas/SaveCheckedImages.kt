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
    var saved = true
    checkItemList.forEach { item ->
        val fileTypeId = item.atlasSaveBean.fileTypeId
        // Skips an item that has no shown image
        val showBean = atlasMap[fileTypeId]?.firstOrNull { it.isShow == true } ?: return@forEach
        //下载 -> 保存到相册
        val canUseAdr = getCanUseAdr(showBean)
        val endWith = showBean.fileEndWith
        val downloadFilePath = NetWorkModule.downloadFile(canUseAdr, endWith, showBean.id)
        val decodeFile = BitmapFactory.decodeFile(downloadFilePath)

        val fileName = TimeUtils.getSaveName() + ".$endWith"
        // A picture that could not be loaded is not written, and the save is reported failed.
        if (GalleryFileSaver.saveBitmapToGallery(requireContext(), fileName, decodeFile) == null) saved = false

        LogUtils.d("name=$fileName")
        LogUtils.d("path=$downloadFilePath")
    }

    // Toast and dialog dismissal run only after every item is handled.
    lifecycleScope.launch(GlobalCoroutineExceptionHandler(-1, "", false)) {
        requestMain {
            toast(if (saved) getString(R.string.save_success) else "保存失败")
            dismissLoadingDialog()
        }
    }
}
