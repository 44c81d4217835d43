/*
 * Drives the use-record screens through OtherTest's helpers. A detail screen opened on a path with
 * no file must end its save with a failure toast. Eleven stored restorations must list nine at
 * first and the other two after load-more, open the newest in the detail screen, and reach
 * MediaStore as one row.
 */
package com.cx.other

import android.content.Intent
import android.provider.MediaStore
import com.cx.base.utils.FileUtil
import com.cx.base.dao.SaveImageUtils
import com.cx.base.data.MainType
import com.cx.other.activity.UseRecordActivity
import com.cx.other.activity.UseRecordDetailActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.File

class UseRecordJobTest : OtherTest() {

    @Test
    fun aPictureThatCannotBeLoadedIsNotReportedSaved() {
        // Only a path under the save folder; nothing is ever written there, so the save has no
        // picture to load.
        val gone = File(FileUtil.mImageSaveFile, "gone.png").path
        val detail = start(UseRecordDetailActivity::class.java, Intent(app, UseRecordDetailActivity::class.java).putExtra("FilePathKey", gone))
        click(detail, R.id.save_btn)
        // The toast is read only after the loading dialog closes, so it is this save's outcome.
        waitUntil { !detail.loadingDialog.isShowing }
        assertEquals("保存失败", toast())
    }

    @Test
    fun repairedImagesListedOpenedAndSaved() {
        // eleven restorations, each kept beside its original (originals are no records)
        val paths = (1..11).map { i ->
            SaveImageUtils.builder.reset().setFileAddress(png("o$i.png").path).setFileType(0).create().saveImage(i.toLong())
            png("r$i.png").path.also {
                SaveImageUtils.builder.reset().setFileAddress(it).setIsShow(true).setFileType(1)
                    .setEditType(MainType.ZNS_REPAIR.id).setCreateTime(null).create().saveImage(i.toLong())
            }
        }
        val list = start(UseRecordActivity::class.java)
        // The first page holds nine rows, so 11 - 9 = 2 arrive with load-more.
        assertEquals(9, count(list, R.id.record_rv))
        list.findViewById<SmartRefreshLayout>(R.id.smart_refresh)!!.autoLoadMore()
        waitUntil { count(list, R.id.record_rv) == 11 }

        // the newest first
        click(row(list, R.id.record_rv, 0))
        val detail = nextStarted(list) as UseRecordDetailActivity
        assertEquals(paths.last(), detail.intent.getStringExtra("FilePathKey"))
        assertEquals(MainType.ZNS_REPAIR.typeName, text(detail, R.id.titleText))
        click(detail, R.id.save_btn)
        waitUntil { toast() == "已保存至图库" }
        val name = MediaStore.Images.Media.DISPLAY_NAME
        app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(name), null, null, null)!!.use {
            assertEquals(1, it.count)
            it.moveToFirst()
            assertEquals("r11.png", it.getString(0))
        }
    }
}
