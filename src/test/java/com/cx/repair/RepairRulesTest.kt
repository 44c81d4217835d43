/*
 * Checks the edge rules under the repair jobs on RepairBase's fixtures: the gallery provider,
 * drawn photos, fresh users and backend calls. Most tests start a screen with intent() extras, act
 * through clicks and synthetic touches, then compare what the app shows with what the server
 * holds, through serverGold, serverFiles or raw backend queries. Results passed between activities
 * are handed back by hand: the test peeks the started intent, then feeds the child's result code
 * and data to receiveResult. Host system properties moved to local servers are set back before the
 * test ends, so later tests reach their usual hosts.
 */
package com.cx.repair

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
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
import com.cx.repair.activity.MapDepotActivity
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
import com.cx.repair.tool.OpenCvUtils
import com.cx.repair.tool.baidu.FileReadUtil
import com.cx.repair.view.EnhanceShowImageView
import com.cx.repair.view.MaskView
import com.cx.repair.view.PaletteView
import com.cx.repair.view.SyntheticVideoView
import com.cx.repair.view.SyntheticVideoView2
import com.cx.repair.view.crop.PolygonCropImageView
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

/** The rules, branches and error paths that the repair jobs rest on. */
class RepairRulesTest : RepairBase() {

    /**
     * Latest toast text from Robolectric; it may be left over from an earlier step, which is why
     * several waits below first need a dialog closed or a specific text.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()

    /**
     * Opens the confirm screen straight on a type id and a photo path, skipping picker and
     * preview.
     */
    private fun confirm(type: MainType, path: String) = start(ConfirmRepairActivity::class.java, intent(type.id, path))

    @Test
    fun gatesStopUsersWithoutEnoughGoldOrVip() {
        // Ten gold only: the sign-in adds 10, and the app's cached user is refreshed and waited on
        // before the gate is tried.
        val user = newUser()
        backend("repairphoto/taskactivity/clickSign", "user_id" to "${user.user_id}")
        refreshUser(user)
        waitUntil { UserBean.getUserInfo()?.user_usable_goldcoin == 10 }
        val photo = photo("p.jpg")
        val repair = confirm(MainType.ZN_REPAIR, photo)
        repair.click(R.id.confirm_btn)
        // Smart repair costs 20; with 10 the dialog quotes both numbers and nothing starts.
        assertEquals("本次修复需要花费20个金币，\n当前剩余10个金币", dialog().findViewById<TextView>(R.id.tv2).text)
        // every other repair needs VIP, gold or not
        val colourize = confirm(MainType.ZNS_REPAIR, photo)
        colourize.click(R.id.confirm_btn)
        assertTrue(dialog() is OpenVipDialog && dialog().isShowing)
        // Two idle seconds, so a start posted with any delay would already be queued.
        idleFor(2000)
        // The elvis operator makes this null only when neither screen started an activity.
        assertNull(shadowOf(repair).peekNextStartedActivity() ?: shadowOf(colourize).peekNextStartedActivity())
        // Still 10 on the server: neither blocked attempt spent gold.
        assertEquals(10, serverGold(user))
    }

    @Test
    fun failedProcessingOrRefusedGoldOpensNoResult() {
        val user = newUser()
        // 30 gold, enough for one smart repair at 20.
        earnGold(user)
        // A .jpg whose bytes are text, so processing cannot decode it.
        val notAPicture = File(app.getExternalFilesDir(null), "p.jpg").apply { writeText("not a picture") }
        val broken = confirm(MainType.ZN_REPAIR, notAPicture.path)
        broken.click(R.id.confirm_btn)
        waitUntil { toast() == broken.getString(R.string.repair_error) }
        assertNull(shadowOf(broken).peekNextStartedActivity())
        // Still 30: a failed repair charges nothing.
        assertEquals(30, serverGold(user))
        // the gold went elsewhere meanwhile (another phone): the repair is done but the server refuses to charge
        backend("repairphoto/taskactivity/spendGoldcoin", "user_id" to "${user.user_id}", "quantity" to "20")
        val repair = confirm(MainType.ZN_REPAIR, photo("q.jpg"))
        repair.click(R.id.confirm_btn)
        waitUntil { toast() == "金币不足" }
        // One more second after the toast, so a result started later would still be caught.
        idleFor(1000)
        assertNull(shadowOf(repair).peekNextStartedActivity())
        // The refused charge leaves the server at 10.
        assertEquals(10, serverGold(user))
        // one pass of smart repair comes back empty: without the second no result opens, without the first the result has the second alone
        val aip = System.getProperty("hosts.aip.baidubce.com")
        try {
            // A local HTTP server on a free port: token paths get a fixed token, every other path
            // echoes the sent image, except the path ending in `empty`, which answers an empty
            // image.
            fun baidu(empty: String) = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
                createContext("/") { ex ->
                    val image = URLDecoder.decode(String(ex.requestBody.readBytes()).substringAfter("image="), "UTF-8")
                    val path = ex.requestURI.path
                    val answer = if (path.endsWith("token")) "{\"access_token\":\"t\"}" else "{\"image\":\"${if (path.endsWith(empty)) "" else image}\"}"
                    // A length of 0 makes the body chunked, so an answer of any size can follow.
                    ex.sendResponseHeaders(200, 0)
                    ex.responseBody.use { it.write(answer.toByteArray()) }
                }
                start()
                System.setProperty("hosts.aip.baidubce.com", "http://127.0.0.1:${address.port}")
            }
            // A fresh user with 30 gold, so the gate and the charge pass and only the empty pass
            // decides the outcome.
            earnGold(newUser())
            // The contrast pass comes back empty here.
            val noSecond = baidu("contrast_enhance")
            val half = confirm(MainType.ZN_REPAIR, photo("h.jpg"))
            half.click(R.id.confirm_btn)
            // The dialog closing marks the end of processing; by then no result may have started.
            waitUntil { !half.loadingDialog.isShowing }
            assertNull(shadowOf(half).peekNextStartedActivity())
            // stop(0) releases the port at once; the next server takes a new port and points the
            // property at it.
            noSecond.stop(0)
            val noFirst = baidu("image_definition_enhance")
            val other = confirm(MainType.ZN_REPAIR, photo("o.jpg"))
            other.click(R.id.confirm_btn)
            // With the definition pass empty, a result still opens but carries no FileNewPath2Key.
            assertNull(started(other).intent.getStringExtra("FileNewPath2Key"))
            noFirst.stop(0)
        } finally {
            System.setProperty("hosts.aip.baidubce.com", aip)
        }
        // Waits for exactly two stored images, each with its server id, so no upload is still
        // running when the test ends.
        waitForUploads(2)
    }

    @Test
    fun croppedPartIsWhatGetsRepairedForExactlyThePrice() {
        val user = newUser()
        // The daily task alone gives 20, exactly one smart repair.
        backend("repairphoto/taskactivity/shareBonus", "user_id" to "${user.user_id}", "task_type" to "everyday")
        refreshUser(user)
        waitUntil { UserBean.getUserInfo()?.user_usable_goldcoin == 20 }
        val photo = photo("p.jpg")
        val repair = confirm(MainType.ZN_REPAIR, photo)
        repair.click(R.id.cut_tv)
        // Peeked before nextStarted consumes it, so the same intent can serve as the request in
        // receiveResult.
        val cropIntent = shadowOf(repair).peekNextStartedActivity()
        val crop = nextStarted(repair) as RectCropActivity
        waitUntil { crop.cropBmp != null && !crop.loadingDialog.isShowing }
        // A short idle after the bitmap appears, so its width is read once the crop view has
        // settled.
        idleFor(100)
        val shown = crop.cropBmp!!.width
        crop.click(R.id.confirm_btn)
        waitUntil { crop.isFinishing }
        // The crop's result code goes back to the confirm screen with no data intent.
        shadowOf(repair).receiveResult(cropIntent, shadowOf(crop).resultCode, null)
        repair.click(R.id.confirm_btn)
        val result = started(repair)
        val cropped = result.intent.getStringExtra("FilePathKey")!!
        // The cropped copy lives in the cache folder that RepairBase points at the disk cache
        // manager's directory.
        assertTrue(cropped, cropped.startsWith(FileUtil.mCacheFile.path))
        // Narrower than the crop view's bitmap: the repaired input was the cut part, not the whole
        // photo.
        assertTrue(BitmapFactory.decodeFile(cropped).width < shown)
        // 20 - 20 = 0, so the price was charged exactly once.
        assertEquals(0, serverGold(user))
        waitForUploads(3)
    }

    @Test
    fun resultIsSavedToTheGalleryRatedSharedAndLeadsOn() {
        val user = newUser()
        val old = photo("old.jpg")
        val second = photo("second.jpg", 300, 300)
        val first = photo("first.jpg", 280, 280)
        // The two passes differ in size (300 and 280 wide), so the saved file shows which one was
        // taken.
        val result = start(RepairResultActivity::class.java, intent(MainType.ZN_REPAIR.id, old, second).putExtra("FileNewPath2Key", first))
        val images = DaoImageManager.getDaoImageManager()
        waitForUploads(3)
        // the second pass shows first; the tab shows the other result
        result.click(R.id.iv2)
        result.click(R.id.save_gallery_iv)
        waitUntil { toast() == "已保存至图库" }
        // The provider's rows are cleared before each test, so single() means this save inserted
        // one row.
        val row = Gallery.rows.single().second
        // 300 wide, so second.jpg was saved and not first.jpg.
        assertEquals(300, BitmapFactory.decodeFile(row.getAsString(MediaStore.Images.Media.DATA)).width)
        // four stars
        val shown = images.queryAll().single { it.fileAddress == second }
        result.click(R.id.good_ic)
        dialog().findViewById<View>(R.id.star4).performClick()
        dialog().findViewById<View>(R.id.share_link_btn).performClick()
        waitUntil { toast() == "评价成功" }
        val files = serverFiles(user)
        // Finds the server file with that id and reads the star level the rating set.
        assertEquals("4", (0 until files.length()).map { files.getJSONObject(it) }.single { it.getInt("id") == shown.fileListId }.getString("star_level"))
        // a share link to it
        result.click(R.id.share_iv)
        dialog().findViewById<View>(R.id.link_share_layout).performClick()
        dialog().findViewById<EditText>(R.id.share_msg_edit).setText("老照片")
        dialog().findViewById<View>(R.id.share_link_btn).performClick()
        waitUntil { shadowOf(result).peekNextStartedActivity() != null }
        // The started activity is a chooser; the share intent itself is in EXTRA_INTENT.
        val link = shadowOf(result).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val share = backend("repairphoto/processphoto/shareList", "user_id" to "${user.user_id}").getJSONObject("data").getJSONArray("list").getJSONObject(0)
        assertEquals(shown.fileUrlAddress, share.getString("img_url"))
        // The link text ends with the pid of the newest share row, the one pointing at the shown
        // picture.
        assertTrue(link.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("/" + share.getInt("pid")))
        // a video of it, and repair it again by colourizing
        result.click(R.id.make_video_ic)
        val video = shadowOf(result).nextStartedActivity
        // The video screen gets the original and the shown result as its before and after.
        assertEquals(listOf(SyntheticVideoActivity::class.java.name, old, second),
            listOf(video.component!!.className, video.getStringExtra("FilePathKey"), video.getStringExtra("FileNewPathKey")))
        result.click(R.id.smart_repair_btn)
        val again = shadowOf(result).nextStartedActivity
        // Repairing again opens the confirm screen for colourizing, with the shown result as
        // input.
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
        // Both taps meet empty histories and change nothing.
        undo.performClick()
        redo.performClick()
        assertFalse(palette.canUndo() || palette.canRedo())
        // Two short strokes, 40 px apart, each a down, a move and an up at the move's point.
        repeat(2) { touch(palette, 50f + it * 40 to 50f, 70f + it * 40 to 60f, 70f + it * 40 to 60f) }
        // One stroke is undone, so the history holds one path and one redo.
        undo.performClick()
        // a new stroke drops what was undone
        touch(palette, 20f to 150f, 90f to 150f, 90f to 150f)
        // The new stroke left redo off, so the next redo does nothing: 1 + 1 = 2 paths.
        assertTrue(undo.isEnabled && !redo.isEnabled)
        redo.performClick()
        assertEquals(2, palette.drawPathList.size)
        // reset wipes both histories and takes the pen again
        blot.click(R.id.xp_ic)
        blot.click(R.id.reset_iv)
        assertFalse(undo.isEnabled || redo.isEnabled)
        assertEquals(PaletteView.Mode.DRAW, palette.mode)
        // Cancel leaves the painting bar and shows the first bottom bar again.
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
        // The first corners frame the whole 300x400 picture, clockwise from the top left.
        assertEquals(listOf(Point(0, 0), Point(300, 0), Point(300, 400), Point(0, 400)), view.cropPoints.toList())
        // Maps picture coordinates through the image matrix and padding to view coordinates, since
        // touch takes view points.
        fun onView(x: Int, y: Int) = floatArrayOf(x.toFloat(), y.toFloat()).also { view.imageMatrix.mapPoints(it) }
            .let { it[0] + view.paddingLeft to it[1] + view.paddingTop }
        // a corner stops at the picture's edge
        touch(view, onView(300, 0), onView(400, -50), onView(400, -50))
        // Dragged to (400, -50), the top-right corner stays at (300, 0).
        assertEquals(Point(300, 0), view.cropPoints[1])
        // Each corner is dragged, in order, onto the sheet corner with the same index.
        listOf(Point(60, 80), Point(240, 80), Point(240, 320), Point(60, 320)).forEachIndexed { i, p ->
            val from = view.cropPoints[i]
            touch(view, onView(from.x, from.y), onView(p.x, p.y), onView(p.x, p.y))
        }
        crop.click(R.id.confirm_btn)
        val preview = started(crop)
        // The preview gets the same path: the crop writes the straightened sheet over the source
        // file.
        assertEquals(arrayListOf(path), preview.intent.getStringArrayListExtra("FilePathKey"))
        val sheet = BitmapFactory.decodeFile(path)
        // 240 - 60 = 180 wide and 320 - 80 = 240 high, within 3 px.
        assertEquals(180f, sheet.width.toFloat(), 3f)
        assertEquals(240f, sheet.height.toFloat(), 3f)
        // Points 3-4 px inside each corner must be the light sheet (red 230), not the table (red
        // 40).
        listOf(3 to 3, sheet.width - 4 to 3, sheet.width - 4 to sheet.height - 4, 3 to sheet.height - 4)
            .forEach { (x, y) -> assertTrue("$x,$y", Color.red(sheet.getPixel(x, y)) > 150) }
        // the scanner's mask takes a quad only in the same order, else the whole view
        val mask = MaskView(app, null).apply { layout(0, 0, 400, 600) }
        fun quad(vararg xy: Double) = Array(4) { org.opencv.core.Point(xy[2 * it], xy[2 * it + 1]) }
        // Clockwise from the top left: the third point stays (350, 500).
        mask.setPoint(quad(50.0, 60.0, 350.0, 60.0, 350.0, 500.0, 50.0, 500.0))
        assertEquals(350f to 500f, mask.pointList[2].run { x to y })
        // The same corners with left and right swapped: the mask uses the view's corner (400, 600)
        // instead.
        mask.setPoint(quad(350.0, 60.0, 50.0, 60.0, 50.0, 500.0, 350.0, 500.0))
        assertEquals(400f to 600f, mask.pointList[2].run { x to y })
        // a blank picture has no edges: its largest rectangle is the whole of it
        assertEquals(org.opencv.core.Rect(0, 0, 300, 400), OpenCvUtils.getInstance().findMaxRect(Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888)))
        // a tap while the picture turns is let go; five quarter turns right hand back one
        val turn = start(PolygonCropActivity::class.java, intent(MainType.ZPS_REPAIR.id, photo("turn.jpg")))
        waitUntil { turn.findViewById<PolygonCropImageView>(R.id.crop_view).bitmap != null && !turn.loadingDialog.isShowing }
        // This tap starts a turn; the loop's first tap comes while it runs and is dropped, so six
        // taps make five quarter turns, 450 degrees, which is 90 modulo 360.
        turn.click(R.id.right_rotate_ic)
        repeat(5) {
            turn.click(R.id.right_rotate_ic)
            waitUntil { !turn.loadingDialog.isShowing }
        }
        turn.click(R.id.confirm_btn)
        waitUntil { turn.isFinishing }
        assertEquals(90, ScanPhotoActivity.bmpRorate)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // only Skia's canvas counts its saves
    fun videoAndResultViewsDrawOnePictureAloneAndFollowTheirSize() {
        val photo = BitmapFactory.decodeFile(photo("v.jpg"))
        fun canvas() = Canvas(Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888))
        // a picture without its repaired one is drawn alone, by both versions of the video view
        val view = SyntheticVideoView(app, null).apply { layout(0, 0, 400, 600); setBitmap(photo, null) }
        view.draw(canvas())
        val rows = mutableListOf<String>()
        // 150 narrow and 60 wide letters, so the wrapping depends on measured width rather than on
        // letter count.
        val view2 = SyntheticVideoView2(app, null).apply { layout(0, 0, 400, 600); setBitmap(photo, null); setVideoMsg("i".repeat(150) + "W".repeat(60)) }
        // A canvas that records each drawn text, so the rows can be measured afterwards.
        view2.draw(object : Canvas(Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888)) {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) { rows += text }
        })
        // the message breaks into rows that each fit the view
        val paint = SyntheticVideoView2::class.java.getDeclaredField("mPaint").apply { isAccessible = true }.get(view2) as Paint
        // More than two rows, each measured by the view's own paint at no more than the 400 px
        // width.
        assertTrue(rows.toString(), rows.size > 2 && rows.all { paint.measureText(it) <= 400 })
        // a new size gets a dashed frame of its own
        listOf(view, view2).forEach {
            it.layout(0, 0, 500, 700)
            // Relaid out at 500x700, each view's dashed frame bitmap is rebuilt at width 500.
            assertEquals(500, (it.javaClass.getDeclaredField("frame2Bitmap").apply { isAccessible = true }.get(it) as Bitmap).width)
        }
        // a new pair after the sweep stopped sweeps again
        view.stopAnim()
        view.setBitmap(photo, photo)
        // The sweep restarts once its rectangle grows past 12 px.
        waitUntil { view.layerRect.right > view.layerRect.left + 12 }
        view.close()
        // the slider's handle stops at the edges of a picture narrower than the view
        val slider = EnhanceShowImageView(app).also { FrameLayout(app).apply { addView(it); layout(0, 0, 400, 400) } }
        slider.layout(0, 0, 400, 400)
        // Pictures of 600x1000 scaled into a 400x400 view are narrower than the view.
        slider.setBitmap(Bitmap.createBitmap(600, 1000, Bitmap.Config.ARGB_8888), Bitmap.createBitmap(600, 1000, Bitmap.Config.ARGB_8888))
        touch(slider, 200f to 100f, 0f to 100f, 0f to 100f)
        val handle = EnhanceShowImageView::class.java.getDeclaredField("moveLineRect").apply { isAccessible = true }.get(slider) as RectF
        // Dragged to x 0, the handle stays centred at 128 within 1 px.
        assertEquals(128f, handle.centerX(), 1f)
        // a smart repair without its second pass: that tab has nothing to save, and saving says so
        val result = start(RepairResultActivity::class.java, intent(MainType.ZN_REPAIR.id, photo("old.jpg"), photo("new.jpg")))
        result.click(R.id.iv1)
        result.click(R.id.save_gallery_iv)
        // Saving the empty second-pass tab ends in the failure toast.
        waitUntil { toast() == "保存失败" }
    }

    @Test
    fun faceEffectsComeBackFromTencent() {
        val path = photo("face.jpg")
        val face = TencentModule.imageToBase64(path)
        // (160, 200) lies on the sheet, which spans x 64-256 and y 80-320.
        val src = BitmapFactory.decodeFile(path).getPixel(160, 200)
        val swapped = LocationNetworkUtil.loadHttpImage(TencentModule.toSex(1, face))!!.getPixel(160, 200)
        // Sex change: the source's red and blue come back swapped.
        assertEquals(listOf(Color.blue(src), Color.red(src)), listOf(Color.red(swapped), Color.blue(swapped)))
        val old = LocationNetworkUtil.loadHttpImage(TencentModule.toOld(60, face))!!.getPixel(160, 200)
        // Aging returns a grey pixel: red, green and blue are equal.
        assertTrue(Color.red(old) == Color.green(old) && Color.green(old) == Color.blue(old))
        val comic = LocationNetworkUtil.loadHttpImage(TencentModule.toComic(face))!!.getPixel(160, 200)
        // The comic red lands on 32 modulo 64.
        assertEquals(32, Color.red(comic) % 64)
        // a picture Tencent can't read gives no result to show
        assertEquals("", TencentModule.toComic(android.util.Base64.encodeToString("no".toByteArray(), 0)))
    }

    @Test
    fun inpaintingFillsThePaintedRegion() {
        // A dark 200x200 picture with a light 20x20 square at 90-110.
        val path = photo("stain.jpg", 200, 200, Rect(90, 90, 110, 110))
        val module = EnhanceModule.getEnhanceModuleInstance(path)
        // The painted box 80-120 covers the square wholly.
        val out = module.base64ToPicture(module.painting(listOf(Rect(80, 80, 120, 120))))
        assertTrue(Color.red(out.getPixel(100, 100)) < 80)
        // The source file still holds the light square; only the returned bitmap is changed.
        assertTrue(Color.red(BitmapFactory.decodeFile(path).getPixel(100, 100)) > 200)
        // a UTF-8 text longer than the read buffer comes back whole
        val text = File(app.getExternalFilesDir(null), "t.txt").apply { writeText("很".repeat(4000)) }
        // 4000 three-byte characters make 12000 bytes, so a character split between reads would
        // garble the text.
        assertEquals("很".repeat(4000), FileReadUtil.readFileAsString(text.path))
    }

    @Test
    fun pickerSendsEightyPhotosAroundTheTappedOne() {
        // Names only; no file is written, and the grid lists the rows without reading the files.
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
        // A tap on 100 sends 80 paths starting 40 before it: 60..139, with the tapped photo at
        // index 40.
        assertEquals(paths.subList(60, 140) to 40, tap(100))
        // Near the start the window cannot begin before 0: paths 0..79, tapped at index 5.
        assertEquals(paths.subList(0, 80) to 5, tap(5))
        // Near the end it starts at 190 - 40 = 150 and is cut at 200: 50 paths, tapped at index
        // 40.
        assertEquals(paths.subList(150, 200) to 40, tap(190))
        // the older picker, past 500 photos: the 81 up to the tapped one, and a row without a file is left out
        val more = paths + (200 until 600).map { File(app.getExternalFilesDir(null), "p$it.jpg").path }
        gallery(*more.drop(200).map { it to "Camera" }.toTypedArray())
        // A row with no values at all, so it has no file path.
        Gallery.rows += MediaStore.Images.Media.EXTERNAL_CONTENT_URI to android.content.ContentValues()
        val old = start(MapDepotActivity::class.java, intent(MainType.ZN_REPAIR.id))
        val list = old.findViewById<RecyclerView>(R.id.map_depot_rv)
        // 601 provider rows in all: 200 + 400 photos and the empty one.
        waitUntil { list.adapter?.itemCount == 601 }
        // Drops starts queued so far, so the next read is this tap's.
        shadowOf(old).clearNextStartedActivities()
        list.item(551).performClick()
        val preview = shadowOf(old).nextStartedActivity
        // Tap 551 sends the 81 paths 470..550, ending at the tapped one, which sits at index 80.
        assertEquals(more.subList(470, 551) to 80, preview.getStringArrayListExtra("FilePathKey")!! to preview.getIntExtra("FileIdKey", -1))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // a file that is no picture decodes to nothing
    fun scanImportsFromTheGalleryAndSavesWithoutAUser() {
        // Text in a .jpg, which cannot decode to a picture.
        val broken = File(app.getExternalFilesDir(null), "c.jpg").apply { writeText("not a picture") }.path
        gallery(photo("a.jpg") to "Camera", photo("b.jpg") to "Camera", broken to "Camera")
        val scan = start(ScanPhotoActivity::class.java, intent(MainType.ZPS_REPAIR.id))
        scan.click(R.id.export_tv)
        val pickIntent = shadowOf(scan).peekNextStartedActivity()
        val picker = nextStarted(scan)!!
        val grid = picker.findViewById<RecyclerView>(R.id.map_depot_rv)
        waitUntil { grid.adapter!!.itemCount == 3 }
        picker.click(R.id.import_btn)
        // Importing with nothing chosen only toasts; the picker stays open.
        assertEquals("还没有选择图片", toast())
        assertFalse(picker.isFinishing)
        (0..2).forEach { grid.item(it).performClick() }
        picker.click(R.id.import_btn)
        // The picker's result, with its chosen paths, goes back to the scan screen by hand.
        shadowOf(scan).receiveResult(pickIntent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        val strip = scan.findViewById<ViewGroup>(R.id.item_view_list_layout)
        assertEquals(3, strip.childCount)
        // The first strip photo is deleted, leaving b.jpg and the unreadable c.jpg.
        strip.getChildAt(0).findViewById<View>(R.id.camera_photo_delete_iv).performClick()
        // the one that can't be read is left out of the save
        assertEquals(2, strip.childCount)
        scan.click(R.id.save_btn)
        waitUntil { toast() == scan.getString(R.string.save_success2) }
        val album = DaoAtlasManager.instance.queryAll().single().fileTypeId
        // The one saved image has a non-empty file, with no user signed in since the setup logs
        // out.
        assertTrue(File(DaoImageManager.getDaoImageManager().queryImageList(album).single().fileAddress).length() > 0)
    }

    @Test
    fun videoTextIsCappedAndTheMusicIsDownloadedUsedOrDropped() {
        val edit = start(EditSyntheticContentActivity::class.java)
        edit.findViewById<EditText>(R.id.share_msg_edit).setText("很".repeat(40))
        val counter = edit.findViewById<TextView>(R.id.limit_text_tv)
        // Forty characters typed, but the counter reads 35/35 in red.
        assertEquals("35/35", counter.text.toString())
        assertEquals(Color.RED, counter.currentTextColor)
        edit.click(R.id.right_text)
        // Only the first 35 characters are handed back.
        assertEquals("很".repeat(35), shadowOf(edit).resultIntent.getStringExtra("MsgKey"))
        // no text: nothing to hand back
        val empty = start(EditSyntheticContentActivity::class.java)
        empty.click(R.id.right_text)
        // With no text, the result is cancelled.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(empty).resultCode)
        // a tune from the server's list is downloaded once and used; the one in use before is let go
        SPUtil.getInstance().putString("useMusicKey", File(FileUtil.mMusicSaveFile, "欢乐.mp3").path)
        val music = start(UpdateMusicActivity::class.java)
        val list = music.findViewById<RecyclerView>(R.id.music_list_rv)
        waitUntil { list.adapter?.itemCount == 3 }
        fun label(i: Int) = list.item(i).findViewById<TextView>(R.id.use_music_tv).text.toString()
        assertEquals("使用中", label(2))
        // Tapping a tune downloads it and switches the in-use label from row 2 to row 1.
        list.item(1).findViewById<View>(R.id.use_music_tv).performClick()
        waitUntil { label(1) == "使用中" }
        assertEquals("使用", label(2))
        val tune = File(FileUtil.mMusicSaveFile, "舒缓.mp3")
        assertEquals(tune.path, SPUtil.getInstance().getString("useMusicKey"))
        // The tune was downloaded to the music folder, not just named.
        assertTrue(tune.length() > 1000)
        // the list is kept from the first visit; "取消音乐" leaves no music
        val again = start(UpdateMusicActivity::class.java)
        val list2 = again.findViewById<RecyclerView>(R.id.music_list_rv)
        // Three rows at once, with no wait, so the list from the first visit is reused.
        assertEquals(3, list2.adapter!!.itemCount)
        // the file host can't be reached: the download ends and the tune in use stays
        System.setProperty("hosts.files.example", "http://127.0.0.1:1")
        list2.item(0).findViewById<View>(R.id.use_music_tv).performClick()
        waitUntil { !again.loadingDialog.isShowing }
        // The file host goes back to the server's own address before the checks.
        System.setProperty("hosts.files.example", server.hosts()["hosts.files.example"]!!)
        // The failed download leaves the earlier tune in use.
        assertEquals(tune.path, SPUtil.getInstance().getString("useMusicKey"))
        again.click(R.id.right_text)
        // Confirming the screen now stores an empty tune path and closes it.
        assertEquals("", SPUtil.getInstance().getString("useMusicKey"))
        assertTrue(again.isFinishing)
    }
}
