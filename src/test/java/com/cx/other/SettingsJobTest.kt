/*
 * Runs the settings area: cache size and clearing, the policy and agreement pages, the about
 * screen, feedback with a photo and a star rating, sign-out, and account deletion. web taps an
 * entry and returns the WebViewActivity it starts, and url reads the address its WebView last
 * loaded. For one upload, the feedback run points the hosts.backend.example system property at an
 * address that cannot connect, then restores it in finally. It reads the stub server's stored
 * feedback through reflection to check the star value.
 */
package com.cx.other

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import com.cx.base.data.UserBean
import com.cx.base.utils.FileUtil
import com.cx.other.activity.AboutOurActivity
import com.cx.other.activity.FeedBackActivity
import com.cx.other.activity.SettingActivity
import com.cx.other.activity.WebViewActivity
import com.cx.repair.activity.MapDepotActivity2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.io.File

class SettingsJobTest : OtherTest() {

    private fun web(from: Activity, id: Int): WebViewActivity {
        click(from, id)
        return nextStarted(from) as WebViewActivity
    }

    private fun WebViewActivity.url() = shadowOf(findViewById<WebView>(R.id.web_view)!!).lastLoadedUrl

    @Test
    fun settingsPagesFeedbackAndLogOut() {
        signIn("13955550001")
        // A 4096-byte file in the cache directory makes the size 4.00KB, and clearing brings it to
        // 0B.
        File(FileUtil.mCacheFile.apply { mkdirs() }, "old.tmp").writeBytes(ByteArray(4096))
        val s = start(SettingActivity::class.java)
        assertEquals("4.00KB", text(s, R.id.file_size_tv))
        click(s, R.id.clear_layout)
        waitUntil { toast() == "清理成功" }
        assertEquals("0B", text(s, R.id.file_size_tv))

        assertTrue(web(s, R.id.ys_layout).url().contains("/privacy_policy.html"))
        val agreement = web(s, R.id.yh_layout)
        assertEquals("用户协议", agreement.title)
        // The user agreement is loaded as data with a base URL instead of by address, so its text
        // is read from lastLoadDataWithBaseURL.
        assertTrue(shadowOf(agreement.findViewById<WebView>(R.id.web_view)!!).lastLoadDataWithBaseURL.data.contains("示例企业"))

        click(s, R.id.gy_layout)
        val about = nextStarted(s) as AboutOurActivity
        assertEquals("当前本地版本：1.0.0", text(about, R.id.local_version_tv))
        assertTrue(web(about, R.id.user_private_list).url().contains("/personal_info_list.html"))
        assertTrue(web(about, R.id.sdk_list).url().contains("/sdk_list.html"))

        // feedback: a photo from the picker, five stars, text and contact
        click(s, R.id.jy_layout)
        val fb = nextStarted(s) as FeedBackActivity
        // Permissions are granted first so the add-photo tap opens the picker.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        click(fb, R.id.add_photo_iv)
        val pick = shadowOf(fb).nextStartedActivityForResult
        assertEquals(MapDepotActivity2::class.java.name, pick.intent.component!!.className)
        // The picker's answer comes back with code 2133 and the photo path under FilePathKey, and
        // its upload succeeds.
        shadowOf(fb).receiveResult(pick.intent, 2133, Intent().putExtra("FilePathKey", png("shot.png").path))
        waitUntil { toast() == "提交成功" }
        // another photo while the network is down: the upload fails and the dialog closes
        click(fb, R.id.add_photo_iv)
        val again = shadowOf(fb).nextStartedActivityForResult
        val served = System.getProperty("hosts.backend.example")
        // Nothing listens on port 1 of the loopback address, so the upload fails. finally restores
        // the real address even if the wait times out.
        System.setProperty("hosts.backend.example", "http://127.0.0.1:1")
        try {
            shadowOf(fb).receiveResult(again.intent, 2133, Intent().putExtra("FilePathKey", png("shot.png").path))
            waitUntil { toast() == "提交失败" }
        } finally {
            System.setProperty("hosts.backend.example", served)
        }
        // The loading dialog must close after a failed upload too.
        assertFalse(fb.loadingDialog.isShowing)
        click(fb, R.id.star5)
        // Tapping star 5 selects the stars up to it, and 4 and 5 are checked here.
        assertTrue(fb.findViewById<View>(R.id.star4)!!.isSelected && fb.findViewById<View>(R.id.star5)!!.isSelected)
        setText(fb, R.id.msg_edit, "修复后的照片很清晰")
        setText(fb, R.id.link_way_et, "13955550001")
        click(fb, R.id.submit_info)
        // A successful submit clears the message box.
        waitUntil { text(fb, R.id.msg_edit).isEmpty() }
        assertEquals("提交成功", toast())
        // Reflection reads the stub server's private backend field and its feedback list. The last
        // entry must carry star as "5".
        val backend = StubServer::class.java.getDeclaredField("backend").apply { isAccessible = true }.get(server)
        @Suppress("UNCHECKED_CAST")
        val sent = backend.javaClass.getDeclaredField("feedback").apply { isAccessible = true }.get(backend) as List<Map<String, String>>
        assertEquals("5", sent.last()["star"])

        click(s, R.id.login_out_tv)
        click(inDialog(R.id.confirm_btn))
        waitUntil { s.isFinishing }
        assertNull(UserBean.getUserInfo())
    }

    @Test
    fun deleteAccountAndRefusals() {
        val s = start(SettingActivity::class.java)
        // signed out: no account buttons, and nothing to clear
        assertEquals(View.GONE, s.findViewById<View>(R.id.delete_user_tv)!!.visibility)
        click(s, R.id.clear_layout)
        assertEquals("无可清理内存", toast())

        val fb = start(FeedBackActivity::class.java)
        click(fb, R.id.submit_info)
        // Feedback checks the message first, then the contact.
        assertEquals("反馈内容不能为空", toast())
        setText(fb, R.id.msg_edit, "建议")
        click(fb, R.id.submit_info)
        assertEquals("联系方式不能为空", toast())

        val id = signIn("13955550002").user_id
        val account = start(SettingActivity::class.java)
        click(account, R.id.delete_user_tv)
        click(inDialog(R.id.confirm_btn))
        waitUntil { toast() == "账号已注销" }
        waitUntil { UserBean.getUserInfo() == null }
        // After deletion, refreshInfo for that id no longer answers with code 200.
        assertFalse(backend("repairphoto/integralvip/refreshInfo", "user_id" to "$id").getInt("code") == 200)
    }
}
