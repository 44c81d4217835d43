/*
 * Drives the album detail screen on seeded albums. openAlbums saves images for albums 7 and 8
 * through SaveImageUtils, stores their album rows through DaoAtlasManager, and starts
 * AtlasInDetailActivity with both albums and album 7 as the current one. The tests then tap
 * through the thumbnail strip, the pager, edit, share, video and delete. They check the results in
 * the screen's views and in the local image and album stores. The sharing test first registers the
 * restoration with the stub backend, so the screen's link share and delete reach server records
 * the test can query afterwards.
 */
package com.cx.other

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.cx.base.dao.DaoAtlasManager
import com.cx.base.dao.DaoImageManager
import com.cx.base.dao.SaveImageUtils
import com.cx.base.data.UserBean
import com.cx.other.activity.AtlasInDetailActivity
import com.cx.other.activity.SelectFunctionActivity
import com.cx.repair.activity.ConfirmRepairActivity
import com.cx.repair.activity.SyntheticVideoActivity
import com.cx.repair.module.AtlasViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class AtlasDetailJobTest : OtherTest() {
    /**
     * A getter, so each use fetches the manager through getDaoImageManager instead of keeping one
     * captured when the test object is built.
     */
    private val images get() = DaoImageManager.getDaoImageManager()

    /** Album 7: an original and its restoration (shown); album 8: one restoration. Opened on album 7. */
    private fun openAlbums(fileId: Int = 0, url: String = "未知"): AtlasInDetailActivity {
        // The builder is shared, so reset clears fields left by the previous save. File type 0
        // marks album 7's original, which the video check later expects as the start image.
        SaveImageUtils.builder.reset().setFileAddress(png("o7.png").path).setFileType(0).create().saveImage(7L)
        // fileId and url tie this restoration to a record that albumShareVideoAndDelete uploaded
        // to the backend, while the defaults leave it without one. setIsShow(true) makes it the
        // album's shown image.
        SaveImageUtils.builder.reset().setFileAddress(png("r7.png").path).setFileUrlAddress(url).setFileId(fileId)
            .setUserId(UserBean.getUserInfo()?.user_id).setIsShow(true).setFileType(1).create().saveImage(7L)
        // Album 8 gets a single shown restoration and no original, which is why its page offers no
        // thumbnail strip in the first test.
        SaveImageUtils.builder.reset().setFileAddress(png("r8.png").path).setIsShow(true).setFileType(1).create().saveImage(8L)
        // For each id, createSaveBean(...).add() stores the album row and queryByAtlasBean reads
        // it back, so the list handed to the screen holds the stored beans in the order 7, 8.
        val albums = listOf(7L, 8L).map { DaoAtlasManager.instance.createSaveBean(it).add(); DaoAtlasManager.instance.queryByAtlasBean(it) }
        // The whole list goes in under atlasListKey and album 7's bean under nowIndexKey, so the
        // pager gets two pages and starts on the first.
        return start(AtlasInDetailActivity::class.java, Intent(app, AtlasInDetailActivity::class.java)
            .putParcelableArrayListExtra(AtlasInDetailActivity.atlasListKey, ArrayList(albums))
            .putExtra(AtlasInDetailActivity.nowIndexKey, albums[0]))
    }

    private fun pager(a: AtlasInDetailActivity) = a.findViewById<ViewPager>(R.id.atlas_view_pager)!!

    @Test
    fun albumsSwipeSetShownImageAndEdit() {
        val a = openAlbums()
        assertEquals(2, pager(a).adapter!!.count)
        assertEquals("详细", text(a, R.id.right_text))

        // the thumbnail strip: pick the original and set it as the album's shown image
        click(a, R.id.right_text)
        // The strip lists both images of album 7, and delete is disabled while it is open.
        assertEquals(2, count(a, R.id.atlas_tab_rv))
        assertFalse(a.findViewById<View>(R.id.delete_tv)!!.isEnabled)
        click(row(a, R.id.atlas_tab_rv, 0))
        // With the original picked, play is disabled. albumShareVideoAndDelete taps the same
        // button from the shown restoration.
        assertFalse(a.findViewById<View>(R.id.play_tv)!!.isEnabled)
        // With a row picked, the second tap on right_text sets that image as shown instead of
        // opening the strip again.
        click(a, R.id.right_text)
        assertEquals("设置成功", toast())
        // Only the original is shown afterwards, so setting it cleared the flag on the
        // restoration. Names are compared after the last slash because the stored paths include
        // the image directory.
        assertEquals(listOf("o7.png"), images.queryImageList(7L).filter { it.isShow }.map { it.fileAddress.substringAfterLast('/') })
        assertEquals(View.GONE, a.findViewById<View>(R.id.atlas_tab_rv)!!.visibility)

        // the next album has one image: no strip to open
        pager(a).currentItem = 1
        // settle lets the page change and its callbacks run before the title is read.
        settle()
        assertEquals("", text(a, R.id.right_text))

        val events = mutableListOf<String>()
        // Collects each codeString the screen posts to AtlasViewModel, skipping null posts.
        AtlasViewModel.observe(a) { it?.let { events += it.codeString } }
        click(a, R.id.edit_tv)
        val pick = nextStarted(a) as SelectFunctionActivity
        assertTrue(a.isFinishing)
        // Edit starts SelectFunctionActivity, finishes this screen, and posts exactly one UPDATE
        // event.
        assertEquals(listOf("UPDATE"), events)
        click(pick, R.id.zn_xf_function)
        // The function pick hands album 8's restoration, from the page now current, to
        // ConfirmRepairActivity: its path under FilePathKey and the album id 8 under FileIdKey.
        val repair = shadowOf(pick).nextStartedActivity
        assertEquals(ConfirmRepairActivity::class.java.name, repair.component!!.className)
        assertTrue(repair.getStringExtra("FilePathKey")!!.endsWith("/r8.png"))
        assertEquals(8L, repair.getLongExtra("FileIdKey", 0))
    }

    /**
     * Row 2, the third image of album 7, is picked before moving to album 8, which holds only two
     * images. Setting album 8's shown image still succeeds, so the pick did not carry over; a row
     * 2 would not exist there.
     */
    @Test
    fun aTabPickedInOneAlbumIsNotTakenToTheNext() {
        // album 7 with three images, album 8 with two
        SaveImageUtils.builder.reset().setFileAddress(png("x7.png").path).setFileType(1).create().saveImage(7L)
        SaveImageUtils.builder.reset().setFileAddress(png("o8.png").path).setFileType(0).create().saveImage(8L)
        val a = openAlbums()
        click(a, R.id.right_text)
        click(row(a, R.id.atlas_tab_rv, 2))
        pager(a).currentItem = 1
        settle()
        // The first tap opens album 8's strip and the second sets its shown image.
        click(a, R.id.right_text)
        click(a, R.id.right_text)
        assertEquals("设置成功", toast())
    }

    @Test
    fun albumShareVideoAndDelete() {
        val user = signIn("13966660001")
        val url = "${server.base}/photo-bucket.example/${user.user_id}/r7.png"
        // uploadFile returns the new server record's id in data[0]. openAlbums stores it as the
        // restoration's file id, together with its url, so the later share link and delete refer
        // to that record.
        val fileId = backend("repairphoto/processphoto/uploadFile", "user_id" to "${user.user_id}", "edit_type" to "0",
            "file_name" to "7_1_12_r7", "file_url" to url).getJSONArray("data").getInt(0)
        val a = openAlbums(fileId, url)

        // quick share of the shown image
        click(a, R.id.share_tv)
        click(inDialog(R.id.share_layout))
        click(inDialog(R.id.share_more_layout))
        // share_more_layout leads to a chooser, whose wrapped intent under EXTRA_INTENT sends the
        // shown image as EXTRA_STREAM.
        val send = shadowOf(a).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/*", send.type)
        assertTrue(send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.path!!.endsWith("/r7.png"))

        // a share link for 24 hours
        click(a, R.id.share_tv)
        click(inDialog(R.id.link_share_layout))
        (inDialog(R.id.share_msg_edit) as TextView).text = "全家福"
        click(inDialog(R.id.share_link_btn))
        // The link is created on the backend before the chooser starts, so the test waits for it.
        // peekNextStartedActivity leaves the intent in place for the nextStartedActivity call
        // below.
        waitUntil { shadowOf(a).peekNextStartedActivity() != null }
        val text = shadowOf(a).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The user's only link on the server must carry the typed title, the uploaded url and the
        // 24-hour expiry, and the shared text ends with its pid.
        val share = backend("repairphoto/processphoto/shareList", "user_id" to "${user.user_id}").getJSONObject("data")
            .getJSONArray("list").getJSONObject(0)
        assertEquals(listOf("全家福", url, "24"), listOf(share.getString("title"), share.getString("img_url"), share.getString("expired")))
        assertTrue(text.endsWith("/" + share.getInt("pid")))

        // the video goes from the original to the restoration
        click(a, R.id.play_tv)
        val video = shadowOf(a).nextStartedActivity
        assertEquals(SyntheticVideoActivity::class.java.name, video.component!!.className)
        assertTrue(video.getStringExtra("FilePathKey")!!.endsWith("/o7.png") && video.getStringExtra("FileNewPathKey")!!.endsWith("/r7.png"))

        click(a, R.id.delete_tv)
        click(inDialog(R.id.delete_btn))
        // Deleting from album 7 removes both its images and its album row, so the pager keeps one
        // page. The backend file count is polled until it drops to zero instead of being read
        // once.
        assertEquals(1, pager(a).adapter!!.count)
        assertTrue(images.queryImageList(7L).isEmpty())
        assertEquals(listOf(8L), DaoAtlasManager.instance.queryAll().map { it.fileTypeId })
        waitUntil { backend("repairphoto/processphoto/queryFile", "user_id" to "${user.user_id}").getJSONObject("data").getInt("count") == 0 }
    }
}
