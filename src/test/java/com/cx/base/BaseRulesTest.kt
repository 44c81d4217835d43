/*
 * Robolectric tests for the app's base layer: the atlas and image stores, storing and restoring
 * the signed-in user, bitmap scaling, rotating and fitting, the app's folders, the box dialog,
 * rewarded-video callbacks, and an ad config reply without data. Most tests call the code directly
 * and check its results. The user, reward and ad config tests idle the main looper before
 * checking, because part of their results may arrive through posted work. The ad config test
 * starts a local HTTP server and points the app's config host at it through a system property.
 */
package com.cx.base

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.cx.ad.AdManageController
import com.cx.ad.manager.TTAdManage
import com.cx.ad.util.AdUtil
import com.cx.base.dao.DaoAtlasManager
import com.cx.base.dao.DaoImageManager
import com.cx.base.dao.SaveImageUtils
import com.cx.base.data.UserBean
import com.cx.base.dialog.BoxDialog
import com.cx.base.utils.BitmapUtil
import com.cx.base.utils.FileUtil
import com.cx.base.utils.GalleryFileSaver
import com.cx.base.utils.SPUtil
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Does not extend JobTest, so none of its per-test resets, stub server or screen qualifiers apply
 * here.
 */
@RunWith(RobolectricTestRunner::class)
class BaseRulesTest {

    /**
     * Goes through the shared SaveImageUtils.builder, calling reset() first each time, then stores
     * one visible image for typeId. The Boolean from saveImage is what the callers assert.
     */
    private fun image(typeId: Long, path: String) = SaveImageUtils.builder.reset()
        .setFileAddress(path).setIsShow(true).setCreateTime(null).create().saveImage(typeId)

    @Test
    fun atlasStoreKeepsAlbumsAndTheirImages() {
        // Album 7 gets two images and album 8 one, so the per-album query must return exactly the
        // two paths of album 7.
        val atlas = DaoAtlasManager.instance.createSaveBean(fileTypeId = 7L)
        assertTrue(atlas.add())
        assertTrue(image(7L, "/a.png"))
        assertTrue(image(7L, "/b.png"))
        assertTrue(image(8L, "/c.png"))

        val images = DaoImageManager.getDaoImageManager()
        assertEquals(setOf("/a.png", "/b.png"), images.queryImageList(7L).map { it.fileAddress }.toSet())
        assertEquals(7L, DaoAtlasManager.instance.queryByAtlasBean(7L).fileTypeId)
        assertEquals(images.queryAll().first().id, images.queryEndId())

        // an entity's own delete() removes its row, as the atlas screens use it
        val gone = images.queryImageList(8L).single()
        // Deletes through the entity itself, not the manager; afterwards both the album query and
        // queryById must miss it.
        gone.delete()
        assertTrue(images.queryImageList(8L).isEmpty())
        assertNull(images.queryById(gone.id))
        // Removing album 7 must leave queryAll empty, so this test expects no other atlas rows in
        // the store.
        DaoAtlasManager.instance.queryByAtlasBean(7L).delete()
        assertTrue(DaoAtlasManager.instance.queryAll().isEmpty())
    }

    @Test
    fun signedInUserIsStoredAndRestored() {
        val json = """{"user_id":42,"user_mobile":"13800000000","user_vipLevel":1,"user_vipExpire":"2030-01-01",
            |"user_openid":"o","user_avatar":"","user_nick":"张三","access_token":null,"refresh_token":null,
            |"server_time":null,"create_time":null,"user_usable_goldcoin":30}""".trimMargin()
        UserBean.updateUserInfo(json)
        // Idles the looper so any work that updateUserInfo posts to the main thread has run before
        // userInfo is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(42L, UserBean.userInfo?.user_id)
        // a new process restores the stored user
        UserBean.logOut()
        assertNull(UserBean.getUserInfo())
        // Still null after logOut even when read back from storage, so logging out must clear the
        // stored copy and not just the one in memory.
        UserBean.initLocalUserInfo()
        assertNull(UserBean.getUserInfo())
        UserBean.updateUserInfo(json)
        shadowOf(Looper.getMainLooper()).idle()
        // Reads the stored user back; a gold count of 30 shows that fields beyond the id survive
        // the round trip.
        UserBean.initLocalUserInfo()
        assertEquals(30, UserBean.getUserInfo()?.user_usable_goldcoin)
        // the atlas records its owner
        assertEquals(42L, DaoAtlasManager.instance.createSaveBean(1L).run { add(); queryAll().first().userId })
    }

    @Test
    fun imageZoomShrinksToTheSizeLimit() {
        // Pixels follow a sparse, varied pattern so the JPEG keeps a real size, and a quarter of
        // it is a meaningful limit.
        val bmp = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888)
        for (x in 0 until 800 step 3) for (y in 0 until 600 step 2) bmp.setPixel(x, y, Color.rgb(x % 255, y % 255, (x * y) % 255))
        val file = File(FileUtil.mCacheFile, "big.jpg").apply { parentFile!!.mkdirs() }
        FileOutputStream(file).use { bmp.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        val kb = file.length() / 1024.0
        // The limit is the file's size in kilobytes divided by 4 and then by 1024; for example, a
        // 204.8 KB file gives 0.05. Both sides of the result must come out smaller.
        val zoomed = BitmapUtil.imageZoom(file.absolutePath, kb / 4 / 1024)!!
        assertTrue("${zoomed.width}", zoomed.width < 800 && zoomed.height < 600)
        // under the limit the picture is left as it is
        assertEquals(800, BitmapUtil.imageZoom(file.absolutePath, kb * 2 / 1024)!!.width)
    }

    @Test
    fun foldersAreMadeUnderTheAppFilesAndCleared() {
        // Must run first: the checks and writes below need the cache, repair and image-save
        // folders to exist.
        FileUtil.createInitDir()
        assertTrue(FileUtil.mCacheFile.isDirectory && FileUtil.mRepairFile.isDirectory)
        File(FileUtil.mCacheFile, "a.png").writeText("x")
        // After clearing, listFiles may return null or an empty array, and the assertion counts
        // both as zero.
        FileUtil.deleteAllFiles(FileUtil.mCacheFile)
        assertEquals(0, FileUtil.mCacheFile.listFiles()?.size ?: 0)
        // saveFile copies the stream into the given file and answers whether it did; reading the
        // file back confirms the bytes.
        val saved = GalleryFileSaver.saveFile(File(FileUtil.mImageSaveFile, "c.png"), "abc".byteInputStream())
        assertTrue(saved)
        assertEquals("abc", File(FileUtil.mImageSaveFile, "c.png").readText())
    }

    @Test
    fun boxDialogMeantToStayOpenIgnoresBack() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        val dialog = BoxDialog(activity, View(activity))
        // Both cancel paths are switched off; the test then checks that a back press leaves the
        // dialog showing.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)
    }

    @Test
    fun rewardedVideoGivesOneSuccessAndAlwaysEnds() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val calls = mutableListOf<String>()
        // the video is watched to the end: completion and reward both arrive
        TTAdManage(activity).showJiliAd({ calls.add("success") }, { calls.add("error") }) { calls.add("final") }
        // Idles the looper so callbacks posted to the main thread have run. The list must then
        // read success, final, with no error.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("success", "final"), calls)
        // a page without ad config still ends the caller's wait
        calls.clear()
        // There is no idle here, so for a page without ad config, error and final must both be
        // called before showJiliAd returns.
        AdManageController(activity, "no_config_page").showJiliAd({ calls.add("success") }, { calls.add("error") }) { calls.add("final") }
        assertEquals(listOf("error", "final"), calls)
    }

    @Test
    fun adConfigReplyWithoutDataIsIgnored() {
        val answered = CountDownLatch(1)
        // Port 0 lets the system pick a free port. The handler answers every path with HTTP 200
        // and a body whose code is 500 and has no data field.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            val body = """{"code":500,"msg":"无配置"}""".toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
            answered.countDown()
        }
        server.start()
        // Points the host key that askADConfig uses at this local server.
        System.setProperty("hosts.203.0.113.10:8080", "http://127.0.0.1:${server.address.port}")
        AdUtil.askADConfig()
        // Waits up to ten seconds for the request to arrive; the test fails if askADConfig never
        // calls out.
        assertTrue(answered.await(10, TimeUnit.SECONDS))
        // The reply is handled off the main thread, so fifty rounds of a 20 ms sleep plus an idle,
        // about one second in all, give it time to land.
        repeat(50) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        // A reply without data must leave no start_page entry in preferences.
        assertFalse(SPUtil.getInstance().exists("start_page"))
        server.stop(0)
    }

    /**
     * Native graphics mode, so pixel reads after rotating and scaling reflect real drawing.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun turnedAndFittedPicturesKeepWhatTheyShow() {
        // left half red, right half blue
        fun picture() = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.RED)
            for (x in 20 until 40) for (y in 0 until 20) setPixel(x, y, Color.BLUE)
        }
        // A 180-degree turn keeps the size at 40x20 and swaps the halves, so a pixel on the left
        // now reads blue.
        val turned = BitmapUtil.rotate(180, picture())!!
        assertEquals(40 to 20, turned.width to turned.height)
        assertEquals(Color.BLUE, turned.getPixel(5, 10))
        assertEquals(Color.RED, turned.getPixel(35, 10))
        // in a wide frame the height sets the scale, and the picture starts at the left edge
        val fitted = BitmapUtil.loadSizeBitmap(400, 40, picture())!!
        assertEquals(80 to 40, fitted.width to fitted.height)
        assertEquals(Color.RED, fitted.getPixel(5, 20))
        // a file that is no picture gives no bitmap
        val text = File(FileUtil.mCacheFile, "note.jpg").apply { parentFile!!.mkdirs(); writeText("x") }
        // A text file named .jpg cannot be decoded, so imageZoom answers null rather than
        // throwing.
        assertNull(BitmapUtil.imageZoom(text.absolutePath, 1.0))
    }
}
