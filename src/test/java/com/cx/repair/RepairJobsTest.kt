package com.cx.repair

import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.media.ExifInterface
import android.media.MediaMetadataRetriever
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.cx.base.dao.DaoAtlasManager
import com.cx.base.dao.DaoImageManager
import com.cx.base.data.MainType
import com.cx.base.data.UserBean
import com.cx.base.dialog.OpenVipDialog
import com.cx.base.utils.FileUtil
import com.cx.base.utils.GalleryFileSaver
import com.cx.base.utils.SPUtil
import com.cx.base.utils.http.Hosts
import com.cx.repair.activity.DemonstrateActivity
import com.cx.repair.activity.MapDepotActivity2
import com.cx.repair.activity.RepairBlotActivity
import com.cx.repair.activity.ScanPhotoActivity
import com.cx.repair.activity.SyntheticVideoActivity
import com.cx.repair.tool.camera.Camera1Control
import com.cx.repair.tool.camera.CameraView
import com.cx.repair.view.MaskView
import com.cx.repair.view.PaletteView
import com.cx.repair.view.SyntheticVideoView
import com.cx.repair.view.crop.PolygonCropImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL

/** One test per job of the repair layer (GUIDE jobs 14-19). */
class RepairJobsTest : RepairBase() {

    /** Robolectric's retriever reads no file; a device reads the saved video's size and length. */
    @Implements(MediaMetadataRetriever::class)
    class VideoMetadata : ShadowMediaMetadataRetriever() {
        @Implementation
        public override fun extractMetadata(keyCode: Int): String? = super.extractMetadata(keyCode) ?: "2"
    }

    /** Gallery → folder → preview → confirm → processing → result, for the gallery's photo. */
    private fun pickAndConfirm(type: MainType, photo: String): android.app.Activity {
        gallery(photo("cat.jpg") to "Camera", photo to "老照片")
        val picker = start(MapDepotActivity2::class.java, intent(type.id))
        val grid = picker.findViewById<RecyclerView>(R.id.map_depot_rv)
        waitUntil { grid.adapter!!.itemCount == 2 }
        picker.click(R.id.classify_photo_cv)
        dialog().findViewById<RecyclerView>(R.id.pw_map_depot_rv).item(2).performClick()
        waitUntil { grid.adapter!!.itemCount == 1 }
        assertEquals("老照片", picker.findViewById<TextView>(R.id.dir_info).text)
        grid.item(0).performClick()
        val preview = nextStarted(picker)!!
        preview.click(R.id.confirm_btn)
        return nextStarted(preview)!!
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the result is drawn (watermark) before it is saved
    fun photoRepairIsSavedToTheAtlasAndUploaded() { // job 14
        val user = newUser()
        earnGold(user)
        val old = photo("old.jpg")
        val confirm = pickAndConfirm(MainType.ZN_REPAIR, old)
        assertEquals("30", confirm.findViewById<TextView>(R.id.gold_tv).text.toString())
        confirm.click(R.id.confirm_btn)
        val result = started(confirm)
        assertEquals("智能修复", result.findViewById<TextView>(R.id.titleText).text)
        val images = DaoImageManager.getDaoImageManager()
        waitForUploads(3)
        assertEquals(3, serverFiles(user).length())
        // one album: the hidden original, the shown result and the second pass
        val album = DaoAtlasManager.instance.queryAll().single().fileTypeId
        val saved = images.queryImageList(album)
        assertEquals(listOf(old, false), listOf(saved[0].fileAddress, saved[0].isShow))
        val shown = saved.single { it.isShow }
        // the picture came back processed (more contrast: the dark table darker) and is stored on BOS as well
        val before = BitmapFactory.decodeFile(old).getPixel(10, 10)
        val after = BitmapFactory.decodeFile(shown.fileAddress).getPixel(10, 10)
        assertTrue("${Color.red(before)} ${Color.red(after)}", Color.red(after) < Color.red(before) - 10)
        assertTrue(URL(Hosts.url(shown.fileUrlAddress)).readBytes().contentEquals(File(shown.fileAddress).readBytes()))
        assertEquals(10, serverGold(user))
        waitUntil { UserBean.getUserInfo()!!.user_usable_goldcoin == 10 }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun faceEffectAsksTheSexStopsAtTheVipGateUntilPaid() { // job 15
        val user = newUser()
        val face = photo("face.jpg")
        val confirm = pickAndConfirm(MainType.XBZ_REPAIR, face)
        assertEquals("确定处理", (confirm.findViewById<TextView>(R.id.confirm_btn)).text)
        confirm.click(R.id.confirm_btn)
        val sex = dialog()
        sex.findViewById<View>(R.id.vn_iv).performClick()
        assertTrue(sex.findViewById<View>(R.id.v_n_cb).isSelected)
        sex.findViewById<View>(R.id.next).performClick()
        assertFalse(sex.isShowing)
        val vip = dialog()
        assertTrue(vip is OpenVipDialog && vip.isShowing)
        idleFor(2000)
        assertNull(shadowOf(confirm).peekNextStartedActivity())
        // a member: the Tencent stand-in swaps the sex (red and blue swapped) and the result is kept in the atlas
        vip.findViewById<View>(R.id.cancel_btn).performClick()
        payVip(user)
        confirm.click(R.id.confirm_btn)
        sex.findViewById<View>(R.id.next).performClick()
        val result = started(confirm)
        assertEquals("性别转换", result.findViewById<TextView>(R.id.titleText).text)
        waitForUploads(2)
        val shown = DaoImageManager.getDaoImageManager().queryAll().single { it.isShow }
        val before = BitmapFactory.decodeFile(face).getPixel(10, 10)
        val after = BitmapFactory.decodeFile(shown.fileAddress).getPixel(10, 10)
        assertTrue("$before $after", Color.red(before) < Color.blue(before) && Color.red(after) > Color.blue(after))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun eraserPaintsUndoesAndRedoesStopsAtTheVipGateUntilPaid() { // job 16
        val user = newUser()
        val original = photo("blot.jpg", sheet = Rect(112, 0, 320, 400)) // the painted strokes cross the sheet's edge
        val blot = start(RepairBlotActivity::class.java, intent(MainType.ZNX_REPAIR.id, original))
        val palette = blot.findViewById<PaletteView>(R.id.palette_view)
        waitUntil { palette.drawable != null }
        touch(palette, 100f to 150f, 160f to 170f, 160f to 170f)
        assertEquals(View.VISIBLE, blot.findViewById<View>(R.id.bottom_layout2).visibility)
        val undo = blot.findViewById<View>(R.id.after_iv)
        val redo = blot.findViewById<View>(R.id.before_iv)
        assertTrue(undo.isEnabled && !redo.isEnabled)
        undo.performClick()
        assertTrue(palette.drawPathList.isEmpty() && redo.isEnabled)
        redo.performClick()
        assertEquals(1, palette.drawPathList.size)
        // a second stroke, rubbed out wholly: only the first one's place is repaired
        touch(palette, 100f to 300f, 160f to 300f, 160f to 300f)
        blot.click(R.id.xp_ic)
        touch(palette, 90f to 300f, 170f to 300f, 170f to 300f)
        assertEquals(PaletteView.Mode.ERASER, palette.mode)
        assertEquals(1, palette.drawPathList.size)
        blot.click(R.id.confirm_btn)
        val vip = dialog()
        assertTrue(vip is OpenVipDialog && vip.isShowing)
        // a member: the Baidu stand-in fills the painted box with the colour around it; saved, it joins the atlas
        vip.findViewById<View>(R.id.cancel_btn).performClick()
        payVip(user)
        blot.click(R.id.confirm_btn)
        val save = blot.findViewById<TextView>(R.id.right_text)
        waitUntil { save.text == "保存" }
        assertTrue(palette.drawPathList.isEmpty())
        save.performClick()
        val result = started(blot)
        assertEquals(MainType.ZNX_REPAIR.typeName, result.findViewById<TextView>(R.id.titleText).text)
        waitForUploads(2)
        val shown = BitmapFactory.decodeFile(DaoImageManager.getDaoImageManager().queryAll().single { it.isShow }.fileAddress)
        val before = BitmapFactory.decodeFile(original)
        // shown from view y 104.5 at 387/320 of its size: the first stroke's band (at brush width, file rows 30..63) is repaired, the rubbed-out one (row 161) is not
        val rows = (0 until 320 * 400).filter { Math.abs(Color.red(shown.getPixel(it % 320, it / 320)) - Color.red(before.getPixel(it % 320, it / 320))) > 40 }.map { it / 320 }
        assertTrue("${rows.size} ${rows.minOrNull()}..${rows.maxOrNull()}", rows.size > 500 && rows.all { it in 30..80 })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // edge detection works on a frame drawn upright
    fun scanDetectsTheSheetCropsAndSavesToTheAtlas() { // job 17
        val user = newUser()
        val scan = start(ScanPhotoActivity::class.java, intent(MainType.ZPS_REPAIR.id))
        val camera = scan.findViewById<ViewGroup>(R.id.camera_layout).getChildAt(0) as CameraView
        val control = CameraView::class.java.getDeclaredField("mCameraControl").apply { isAccessible = true }.get(camera) as Camera1Control
        val mask = camera.getChildAt(1) as MaskView
        // a landscape sensor frame that asks to be turned a quarter right, as a portrait shot does;
        // shown upright the sheet spans x 120..270 and y 100..300 of 300x400
        val frame = File(photo("frame.jpg", 400, 300, Rect(100, 30, 300, 180))).apply {
            ExifInterface(path).run { setAttribute(ExifInterface.TAG_ORIENTATION, "${ExifInterface.ORIENTATION_ROTATE_90}"); saveAttributes() }
        }.readBytes()
        waitUntil { control.onPreviewFrame(frame, null); mask.pointList[0].x > 0 }
        val sx = mask.width / 300f
        val sy = mask.height / 400f
        listOf(120 to 100, 270 to 100, 270 to 300, 120 to 300).forEachIndexed { i, (x, y) ->
            assertEquals(x * sx, mask.pointList[i].x, 4 * sx)
            assertEquals(y * sy, mask.pointList[i].y, 4 * sy)
        }
        // take it: the shot joins the strip and opens in the polygon crop
        scan.click(R.id.take_camera_photo_iv)
        waitUntil { shadowOf(scan).peekNextStartedActivity() != null }
        val strip = scan.findViewById<ViewGroup>(R.id.item_view_list_layout)
        assertEquals(1, strip.childCount)
        val cropIntent = shadowOf(scan).peekNextStartedActivity()
        val crop = nextStarted(scan)!!
        waitUntil { crop.findViewById<PolygonCropImageView>(R.id.crop_view).bitmap != null }
        crop.click(R.id.confirm_btn)
        waitUntil { crop.isFinishing }
        shadowOf(scan).receiveResult(cropIntent, shadowOf(crop).resultCode, null)
        scan.click(R.id.save_btn)
        waitUntil { ShadowToast.getTextOfLatestToast() == scan.getString(R.string.save_success2) }
        assertEquals(0, strip.childCount)
        val album = DaoAtlasManager.instance.queryAll().single().fileTypeId
        val image = DaoImageManager.getDaoImageManager().queryImageList(album).single()
        assertEquals(MainType.ZPS_REPAIR.id, image.editType)
        // the shot is cut to the sheet, upright
        val sheet = BitmapFactory.decodeFile(image.fileAddress)
        assertEquals(150f, sheet.width.toFloat(), 8f)
        assertEquals(200f, sheet.height.toFloat(), 8f)
        listOf(6 to 6, sheet.width - 7 to 6, sheet.width - 7 to sheet.height - 7, 6 to sheet.height - 7)
            .forEach { (x, y) -> assertTrue("$x,$y", Color.red(sheet.getPixel(x, y)) > 150) }
        waitForUploads(1)
        assertEquals(1, serverFiles(user).length())
        // go to the atlas
        scan.click(R.id.atlas_layout)
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == "com.selvanor.oldphotorestoration.AtlasBroadcast" })
        assertTrue(scan.isFinishing)
    }

    @Test
    fun demonstrationShowsThePairsOfTheChosenRepair() { // job 18
        val picker = start(MapDepotActivity2::class.java, intent(MainType.ZPQ_REPAIR.id))
        picker.click(R.id.right_image)
        val demo = nextStarted(picker)!!
        assertEquals("照片去雾", demo.findViewById<TextView>(R.id.titleText).text)
        val pager = demo.findViewById<ViewPager>(R.id.demonstrate_viewpager)
        assertEquals(3, pager.adapter!!.count)
        pager.setCurrentItem(2, false)
        assertEquals(R.drawable.point_item, shadowOf(demo.findViewById<View>(R.id.item3_view).background).createdFromResId)
        assertEquals(R.drawable.point_no_item, shadowOf(demo.findViewById<View>(R.id.item1_view).background).createdFromResId)
        demo.click(R.id.right_image)
        assertTrue(demo.isFinishing)
        // the eraser shows an animation instead of pairs
        val eraser = start(DemonstrateActivity::class.java, intent(MainType.ZNX_REPAIR.id))
        assertEquals(View.GONE, eraser.findViewById<View>(R.id.demonstrate_viewpager).visibility)
        assertEquals(View.VISIBLE, eraser.findViewById<View>(R.id.gif_show_iv).visibility)
    }

    @Test
    @Config(shadows = [VideoMetadata::class])
    fun beforeAfterVideoWithItsTextIsSavedToTheGallery() { // job 19
        GalleryFileSaver.mVideoDir.deleteRecursively()
        val video = start(SyntheticVideoActivity::class.java, intent("0", photo("before.jpg"), photo("after.jpg", sheet = Rect(0, 0, 320, 200))))
        val view = video.findViewById<SyntheticVideoView>(R.id.synthetic_video_view)
        waitUntil { !video.loadingDialog.isShowing }
        video.click(R.id.logo_btn)
        assertEquals("显示logo", video.findViewById<TextView>(R.id.logo_btn).text)
        assertFalse(view.getIsShowLogo())
        // the text under the pictures
        video.click(R.id.edit_msg_btn)
        val editIntent = shadowOf(video).peekNextStartedActivity()
        val edit = nextStarted(video)!!
        edit.findViewById<EditText>(R.id.share_msg_edit).setText("爷爷奶奶的老照片")
        edit.click(R.id.right_text)
        shadowOf(video).receiveResult(editIntent, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        assertEquals("爷爷奶奶的老照片", SyntheticVideoView::class.java.getDeclaredField("videoMsg").apply { isAccessible = true }.get(view))
        // save: the sweep is drawn frame by frame, ffmpeg makes an MP4 with the bundled tune, the gallery gets it
        video.click(R.id.right_text)
        idleFor(200)
        waitUntil(60000) { ShadowToast.getTextOfLatestToast() == "视频已保存至图库" }
        val mp4 = GalleryFileSaver.mVideoDir.listFiles().orEmpty().single { it.name.endsWith(".mp4") }
        val box = String(mp4.readBytes(), Charsets.ISO_8859_1)
        assertTrue(box.contains("avc1") && box.contains("mp4a"))
        // the sweep crossed the centred frame and stopped at its right edge
        assertTrue("${view.layerRect}", view.layerRect.right <= view.width - view.layerRect.left + 8)
        // a tune whose download broke off: no video is made, and the user is told so
        SPUtil.getInstance().putString("useMusicKey", File(FileUtil.mMusicSaveFile, "断了.mp3").apply { writeText("not music") }.path)
        val again = start(SyntheticVideoActivity::class.java, video.intent)
        waitUntil { !again.loadingDialog.isShowing }
        again.click(R.id.right_text)
        idleFor(200)
        waitUntil(60000) { ShadowToast.getTextOfLatestToast() == "视频保存失败" }
    }
}
