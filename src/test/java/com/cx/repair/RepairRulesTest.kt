package com.cx.repair

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cx.base.dao.DaoAtlasManager
import com.cx.base.dao.DaoImageManager
import com.cx.base.data.MainType
import com.cx.base.data.UserBean
import com.cx.base.dialog.OpenVipDialog
import com.cx.base.utils.FileUtil
import com.cx.base.utils.SPUtil
import com.cx.base.utils.http.LocationNetworkUtil
import com.cx.repair.activity.ConfirmRepairActivity
import com.cx.repair.activity.EditSyntheticContentActivity
import com.cx.repair.activity.MapDepotActivity2
import com.cx.repair.activity.PolygonCropActivity
import com.cx.repair.activity.RectCropActivity
import com.cx.repair.activity.RepairBlotActivity
import com.cx.repair.activity.RepairResultActivity
import com.cx.repair.activity.ScanPhotoActivity
import com.cx.repair.activity.SyntheticVideoActivity
import com.cx.repair.activity.UpdateMusicActivity
import com.cx.repair.module.EnhanceModule
import com.cx.repair.module.TencentModule
import com.cx.repair.view.MaskView
import com.cx.repair.view.PaletteView
import com.cx.repair.view.crop.PolygonCropImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The rules, branches and error paths that the repair jobs rest on. */
class RepairRulesTest : RepairBase() {

    private fun toast() = ShadowToast.getTextOfLatestToast()

    private fun confirm(type: MainType, path: String) = start(ConfirmRepairActivity::class.java, intent(type.id, path))

    @Test
    fun gatesStopUsersWithoutEnoughGoldOrVip() {
        val user = newUser()
        backend("repairphoto/taskactivity/clickSign", "user_id" to "${user.user_id}")
        refreshUser(user)
        waitUntil { UserBean.getUserInfo()?.user_usable_goldcoin == 10 }
        val photo = photo("p.jpg")
        val repair = confirm(MainType.ZN_REPAIR, photo)
        repair.click(R.id.confirm_btn)
        assertEquals("本次修复需要花费20个金币，\n当前剩余10个金币", dialog().findViewById<TextView>(R.id.tv2).text)
        // every other repair needs VIP, gold or not
        val colourize = confirm(MainType.ZNS_REPAIR, photo)
        colourize.click(R.id.confirm_btn)
        assertTrue(dialog() is OpenVipDialog && dialog().isShowing)
        idleFor(2000)
        assertNull(shadowOf(repair).peekNextStartedActivity() ?: shadowOf(colourize).peekNextStartedActivity())
        assertEquals(10, serverGold(user))
    }

    @Test
    fun failedProcessingOrRefusedGoldOpensNoResult() {
        val user = newUser()
        earnGold(user)
        val notAPicture = File(app.getExternalFilesDir(null), "p.jpg").apply { writeText("not a picture") }
        val broken = confirm(MainType.ZN_REPAIR, notAPicture.path)
        broken.click(R.id.confirm_btn)
        waitUntil { toast() == broken.getString(R.string.repair_error) }
        assertNull(shadowOf(broken).peekNextStartedActivity())
        assertEquals(30, serverGold(user))
        // the gold went elsewhere meanwhile (another phone): the repair is done but the server refuses to charge
        backend("repairphoto/taskactivity/spendGoldcoin", "user_id" to "${user.user_id}", "quantity" to "20")
        val repair = confirm(MainType.ZN_REPAIR, photo("q.jpg"))
        repair.click(R.id.confirm_btn)
        waitUntil { toast() == "金币不足" }
        idleFor(1000)
        assertNull(shadowOf(repair).peekNextStartedActivity())
        assertEquals(10, serverGold(user))
    }

    @Test
    fun croppedPartIsWhatGetsRepairedForExactlyThePrice() {
        val user = newUser()
        backend("repairphoto/taskactivity/shareBonus", "user_id" to "${user.user_id}", "task_type" to "everyday")
        refreshUser(user)
        waitUntil { UserBean.getUserInfo()?.user_usable_goldcoin == 20 }
        val photo = photo("p.jpg")
        val repair = confirm(MainType.ZN_REPAIR, photo)
        repair.click(R.id.cut_tv)
        val cropIntent = shadowOf(repair).peekNextStartedActivity()
        val crop = nextStarted(repair) as RectCropActivity
        waitUntil { crop.cropBmp != null && !crop.loadingDialog.isShowing }
        idleFor(100)
        val shown = crop.cropBmp!!.width
        crop.click(R.id.confirm_btn)
        waitUntil { crop.isFinishing }
        shadowOf(repair).receiveResult(cropIntent, shadowOf(crop).resultCode, null)
        repair.click(R.id.confirm_btn)
        val result = started(repair)
        val cropped = result.intent.getStringExtra("FilePathKey")!!
        assertTrue(cropped, cropped.startsWith(FileUtil.mCacheFile.path))
        assertTrue(BitmapFactory.decodeFile(cropped).width < shown)
        assertEquals(0, serverGold(user))
        waitForUploads(3)
    }

    @Test
    fun resultIsSavedToTheGalleryRatedSharedAndLeadsOn() {
        val user = newUser()
        val old = photo("old.jpg")
        val second = photo("second.jpg", 300, 300)
        val first = photo("first.jpg", 280, 280)
        val result = start(RepairResultActivity::class.java, intent(MainType.ZN_REPAIR.id, old, second).putExtra("FileNewPath2Key", first))
        val images = DaoImageManager.getDaoImageManager()
        waitForUploads(3)
        // the second pass shows first; the tab shows the other result
        result.click(R.id.iv2)
        result.click(R.id.save_gallery_iv)
        waitUntil { toast() == "已保存至图库" }
        val row = Gallery.rows.single().second
        assertEquals(300, BitmapFactory.decodeFile(row.getAsString(MediaStore.Images.Media.DATA)).width)
        // four stars
        val shown = images.queryAll().single { it.fileAddress == second }
        result.click(R.id.good_ic)
        dialog().findViewById<View>(R.id.star4).performClick()
        dialog().findViewById<View>(R.id.share_link_btn).performClick()
        waitUntil { toast() == "评价成功" }
        val files = serverFiles(user)
        assertEquals("3", (0 until files.length()).map { files.getJSONObject(it) }.single { it.getInt("id") == shown.fileListId }.getString("star_level"))
        // a share link to it
        result.click(R.id.share_iv)
        dialog().findViewById<View>(R.id.link_share_layout).performClick()
        dialog().findViewById<EditText>(R.id.share_msg_edit).setText("老照片")
        dialog().findViewById<View>(R.id.share_link_btn).performClick()
        waitUntil { shadowOf(result).peekNextStartedActivity() != null }
        val link = shadowOf(result).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val share = backend("repairphoto/processphoto/shareList", "user_id" to "${user.user_id}").getJSONObject("data").getJSONArray("list").getJSONObject(0)
        assertEquals(shown.fileUrlAddress, share.getString("img_url"))
        assertTrue(link.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("/" + share.getInt("pid")))
        // a video of it, and repair it again by colourizing
        result.click(R.id.make_video_ic)
        val video = shadowOf(result).nextStartedActivity
        assertEquals(listOf(SyntheticVideoActivity::class.java.name, old, second),
            listOf(video.component!!.className, video.getStringExtra("FilePathKey"), video.getStringExtra("FileNewPathKey")))
        result.click(R.id.smart_repair_btn)
        val again = shadowOf(result).nextStartedActivity
        assertEquals(listOf(ConfirmRepairActivity::class.java.name, MainType.ZNS_REPAIR.id, second),
            listOf(again.component!!.className, again.getStringExtra("MainTypeKey"), again.getStringExtra("FilePathKey")))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the painted areas are outlines made by Skia
    fun eraserUndoAndRedoStopAtTheirEnds() {
        val blot = start(RepairBlotActivity::class.java, intent(MainType.ZNX_REPAIR.id, photo("b.jpg")))
        val palette = blot.findViewById<PaletteView>(R.id.palette_view)
        waitUntil { palette.drawable != null }
        val undo = blot.findViewById<View>(R.id.after_iv)
        val redo = blot.findViewById<View>(R.id.before_iv)
        undo.performClick()
        redo.performClick()
        assertFalse(palette.canUndo() || palette.canRedo())
        repeat(2) { touch(palette, 50f + it * 40 to 50f, 70f + it * 40 to 60f, 70f + it * 40 to 60f) }
        undo.performClick()
        // a new stroke drops what was undone
        touch(palette, 20f to 150f, 90f to 150f, 90f to 150f)
        assertTrue(undo.isEnabled && !redo.isEnabled)
        redo.performClick()
        assertEquals(2, palette.drawPathList.size)
        // reset wipes both histories and takes the pen again
        blot.click(R.id.xp_ic)
        blot.click(R.id.reset_iv)
        assertFalse(undo.isEnabled || redo.isEnabled)
        assertEquals(PaletteView.Mode.DRAW, palette.mode)
        blot.click(R.id.cancel_btn)
        assertEquals(View.VISIBLE, blot.findViewById<View>(R.id.bottom_layout1).visibility)
        assertEquals(View.INVISIBLE, blot.findViewById<View>(R.id.bottom_layout2).visibility)
    }

    @Test
    fun polygonCropKeepsTheCornerOrderAndStraightensTheSheet() {
        val path = photo("doc.jpg", 300, 400, Rect(60, 80, 240, 320))
        val crop = start(PolygonCropActivity::class.java, intent(MainType.ZN_REPAIR.id, path))
        val view = crop.findViewById<PolygonCropImageView>(R.id.crop_view)
        waitUntil { view.bitmap != null }
        idleFor(100)
        assertEquals(listOf(Point(0, 0), Point(300, 0), Point(300, 400), Point(0, 400)), view.cropPoints.toList())
        fun onView(x: Int, y: Int) = floatArrayOf(x.toFloat(), y.toFloat()).also { view.imageMatrix.mapPoints(it) }
            .let { it[0] + view.paddingLeft to it[1] + view.paddingTop }
        // a corner stops at the picture's edge
        touch(view, onView(300, 0), onView(400, -50), onView(400, -50))
        assertEquals(Point(300, 0), view.cropPoints[1])
        listOf(Point(60, 80), Point(240, 80), Point(240, 320), Point(60, 320)).forEachIndexed { i, p ->
            val from = view.cropPoints[i]
            touch(view, onView(from.x, from.y), onView(p.x, p.y), onView(p.x, p.y))
        }
        crop.click(R.id.confirm_btn)
        val preview = started(crop)
        assertEquals(arrayListOf(path), preview.intent.getStringArrayListExtra("FilePathKey"))
        val sheet = BitmapFactory.decodeFile(path)
        assertEquals(180f, sheet.width.toFloat(), 3f)
        assertEquals(240f, sheet.height.toFloat(), 3f)
        listOf(3 to 3, sheet.width - 4 to 3, sheet.width - 4 to sheet.height - 4, 3 to sheet.height - 4)
            .forEach { (x, y) -> assertTrue("$x,$y", Color.red(sheet.getPixel(x, y)) > 150) }
        // the scanner's mask takes a quad only in the same order, else the whole view
        val mask = MaskView(app, null).apply { layout(0, 0, 400, 600) }
        fun quad(vararg xy: Double) = Array(4) { org.opencv.core.Point(xy[2 * it], xy[2 * it + 1]) }
        mask.setPoint(quad(50.0, 60.0, 350.0, 60.0, 350.0, 500.0, 50.0, 500.0))
        assertEquals(350f to 500f, mask.pointList[2].run { x to y })
        mask.setPoint(quad(350.0, 60.0, 50.0, 60.0, 50.0, 500.0, 350.0, 500.0))
        assertEquals(400f to 600f, mask.pointList[2].run { x to y })
    }

    @Test
    fun faceEffectsComeBackFromTencent() {
        val path = photo("face.jpg")
        val face = TencentModule.imageToBase64(path)
        val src = BitmapFactory.decodeFile(path).getPixel(160, 200)
        val swapped = LocationNetworkUtil.loadHttpImage(TencentModule.toSex(1, face))!!.getPixel(160, 200)
        assertEquals(listOf(Color.blue(src), Color.red(src)), listOf(Color.red(swapped), Color.blue(swapped)))
        val old = LocationNetworkUtil.loadHttpImage(TencentModule.toOld(60, face))!!.getPixel(160, 200)
        assertTrue(Color.red(old) == Color.green(old) && Color.green(old) == Color.blue(old))
        val comic = LocationNetworkUtil.loadHttpImage(TencentModule.toComic(face))!!.getPixel(160, 200)
        assertEquals(32, Color.red(comic) % 64)
        // a picture Tencent can't read gives no result to show
        assertEquals("", TencentModule.toComic(android.util.Base64.encodeToString("no".toByteArray(), 0)))
    }

    @Test
    fun inpaintingFillsThePaintedRegion() {
        val path = photo("stain.jpg", 200, 200, Rect(90, 90, 110, 110))
        val module = EnhanceModule.getEnhanceModuleInstance(path)
        val out = module.base64ToPicture(module.painting(listOf(Rect(80, 80, 120, 120))))
        assertTrue(Color.red(out.getPixel(100, 100)) < 80)
        assertTrue(Color.red(BitmapFactory.decodeFile(path).getPixel(100, 100)) > 200)
    }

    @Test
    fun pickerSendsEightyPhotosAroundTheTappedOne() {
        val paths = (0 until 200).map { File(app.getExternalFilesDir(null), "p$it.jpg").path }
        gallery(*paths.map { it to "Camera" }.toTypedArray())
        val picker = start(MapDepotActivity2::class.java, intent(MainType.ZN_REPAIR.id))
        val grid = picker.findViewById<RecyclerView>(R.id.map_depot_rv)
        waitUntil { grid.adapter!!.itemCount == 200 }
        fun tap(position: Int): Pair<List<String>, Int> {
            grid.item(position).performClick()
            val preview = shadowOf(picker).nextStartedActivity
            return preview.getStringArrayListExtra("FilePathKey")!! to preview.getIntExtra("FileIdKey", -1)
        }
        assertEquals(paths.subList(60, 140) to 40, tap(100))
        assertEquals(paths.subList(0, 80) to 5, tap(5))
        assertEquals(paths.subList(150, 200) to 40, tap(190))
    }

    @Test
    fun scanImportsFromTheGalleryAndSavesWithoutAUser() {
        gallery(photo("a.jpg") to "Camera", photo("b.jpg") to "Camera")
        val scan = start(ScanPhotoActivity::class.java, intent(MainType.ZPS_REPAIR.id))
        scan.click(R.id.export_tv)
        val pickIntent = shadowOf(scan).peekNextStartedActivity()
        val picker = nextStarted(scan)!!
        val grid = picker.findViewById<RecyclerView>(R.id.map_depot_rv)
        waitUntil { grid.adapter!!.itemCount == 2 }
        picker.click(R.id.import_btn)
        assertEquals("还没有选择图片", toast())
        assertFalse(picker.isFinishing)
        grid.item(0).performClick()
        grid.item(1).performClick()
        picker.click(R.id.import_btn)
        shadowOf(scan).receiveResult(pickIntent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        val strip = scan.findViewById<ViewGroup>(R.id.item_view_list_layout)
        assertEquals(2, strip.childCount)
        strip.getChildAt(0).findViewById<View>(R.id.camera_photo_delete_iv).performClick()
        assertEquals(1, strip.childCount)
        scan.click(R.id.save_btn)
        waitUntil { toast() == scan.getString(R.string.save_success2) }
        val album = DaoAtlasManager.instance.queryAll().single().fileTypeId
        assertTrue(File(DaoImageManager.getDaoImageManager().queryImageList(album).single().fileAddress).length() > 0)
    }

    @Test
    fun videoTextIsCappedAndTheMusicIsDownloadedUsedOrDropped() {
        val edit = start(EditSyntheticContentActivity::class.java)
        edit.findViewById<EditText>(R.id.share_msg_edit).setText("很".repeat(40))
        val counter = edit.findViewById<TextView>(R.id.limit_text_tv)
        assertEquals("35/35", counter.text.toString())
        assertEquals(Color.RED, counter.currentTextColor)
        edit.click(R.id.right_text)
        assertEquals("很".repeat(35), shadowOf(edit).resultIntent.getStringExtra("MsgKey"))
        // no text: nothing to hand back
        val empty = start(EditSyntheticContentActivity::class.java)
        empty.click(R.id.right_text)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(empty).resultCode)
        // a tune from the server's list is downloaded once and used; the one in use before is let go
        SPUtil.getInstance().putString("useMusicKey", File(FileUtil.mMusicSaveFile, "欢乐.mp3").path)
        val music = start(UpdateMusicActivity::class.java)
        val list = music.findViewById<RecyclerView>(R.id.music_list_rv)
        waitUntil { list.adapter?.itemCount == 3 }
        fun label(i: Int) = list.item(i).findViewById<TextView>(R.id.use_music_tv).text.toString()
        assertEquals("使用中", label(2))
        list.item(1).findViewById<View>(R.id.use_music_tv).performClick()
        waitUntil { label(1) == "使用中" }
        assertEquals("使用", label(2))
        val tune = File(FileUtil.mMusicSaveFile, "舒缓.mp3")
        assertEquals(tune.path, SPUtil.getInstance().getString("useMusicKey"))
        assertTrue(tune.length() > 1000)
        // the list is kept from the first visit; "取消音乐" leaves no music
        val again = start(UpdateMusicActivity::class.java)
        assertEquals(3, again.findViewById<RecyclerView>(R.id.music_list_rv).adapter!!.itemCount)
        again.click(R.id.right_text)
        assertEquals("", SPUtil.getInstance().getString("useMusicKey"))
        assertTrue(again.isFinishing)
    }
}
