/*
 * Checks LoginActivity's sign-in paths against the stub backend: phone code, QQ and WeChat, plus
 * the refusals for bad input. loginScreen starts the screen with the agreement box set as asked.
 * After a phone sign-in, the test also reads the local image and album stores. They must hold the
 * restoration the backend already kept for that user.
 */
package com.cx.other

import android.view.View
import android.widget.CheckBox
import com.cx.base.dao.DaoAtlasManager
import com.cx.base.dao.DaoImageManager
import com.cx.base.data.UserBean
import com.cx.other.activity.LoginActivity
import com.selvanor.oldphotorestoration.wxapi.WXEntryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class LoginJobTest : OtherTest() {

    private fun loginScreen(agree: Boolean = true) = start(LoginActivity::class.java).also {
        it.findViewById<CheckBox>(R.id.tyXY).isChecked = agree
    }

    @Test
    fun phoneLoginBringsBackSavedPhotos() {
        val mobile = "13911110001"
        // the user restored photos on another phone before
        backend("repairphoto/registlogin/sendCode", "mobile" to mobile)
        val id = backend("repairphoto/registlogin/bindMobile", "mobile" to mobile, "code" to server.smsCode(mobile))
            .getJSONObject("data").getLong("user_id")
        val url = "${server.base}/photo-bucket.example/$id/r.png"
        backend("repairphoto/processphoto/uploadFile", "user_id" to "$id", "edit_type" to "1",
            "file_name" to "777_1_12_r", "file_url" to url)

        val login = loginScreen()
        setText(login, R.id.phone_edit, mobile)
        click(login, R.id.verification)
        waitUntil { toast() == "验证码已成功发送到你的手机上" }
        // the button waits a minute before it offers a new code
        assertFalse(login.findViewById<View>(R.id.verification)!!.isEnabled)
        // Moving the clock 61 seconds, just past the minute, restores the button label.
        idleFor(61_000)
        assertEquals("获取验证码", text(login, R.id.verification))
        setText(login, R.id.verification_edit, server.smsCode(mobile))
        click(login, R.id.one_check_login)
        waitUntil { login.isFinishing }

        // The signed-in user is the one bindMobile created. The uploaded restoration comes back as
        // the single shown image of album 777, with its server url.
        assertEquals(id, UserBean.getUserInfo()!!.user_id)
        val image = DaoImageManager.getDaoImageManager().queryImageList(777L).single()
        assertEquals(url, image.fileUrlAddress)
        assertTrue(image.isShow)
        assertEquals(777L, DaoAtlasManager.instance.queryByAtlasBean(777L).fileTypeId)
    }

    @Test
    fun qqAndWechatLogins() {
        // the server refuses a QQ sign-in: the screen stays and says so
        val refused = loginScreen()
        // Calling submitInfo with empty fields makes the backend refuse the QQ sign-in.
        refused.BaseUiListener().submitInfo("", "", "")
        waitUntil { toast() == "登录失败" }
        assertFalse(refused.isFinishing)

        val qq = loginScreen()
        click(qq, R.id.qq_login_iv)
        waitUntil { qq.isFinishing }
        // The QQ tap signs in with Tencent.OPENID as the openid, and the avatar must point at the
        // stub server.
        assertEquals(com.tencent.tauth.Tencent.OPENID, UserBean.getUserInfo()!!.user_openid)
        assertTrue(UserBean.getUserInfo()!!.user_avatar.startsWith(server.base)) // no outside host

        // Signs out so the WeChat sign-in starts with no user stored.
        UserBean.logOut()
        val wx = loginScreen()
        click(wx, R.id.wx_login_iv)
        // WeChat answers by opening the app's entry screen with the sign-in code
        val answer = shadowOf(app).nextStartedActivity
        assertEquals(WXEntryActivity::class.java.name, answer.component!!.className)
        // Building the started intent into a real WXEntryActivity lets its handling of the code
        // sign the user in and finish the login screen.
        Robolectric.buildActivity(WXEntryActivity::class.java, answer).setup()
        waitUntil { wx.isFinishing }
        assertEquals("登录成功", toast())
        val user = UserBean.getUserInfo()!!
        assertEquals(com.tencent.mm.opensdk.openapi.WXAPIFactory.OPENID, user.user_openid)
        assertTrue(user.user_nick.startsWith("微信用户"))
    }

    @Test
    fun phoneLoginRefusesBadInput() {
        val mobile = "13911110002"
        // agree = false so every refusal can be reached. The phone number is checked first, and
        // sending a code works without the box, but login itself refuses.
        val login = loginScreen(agree = false)
        setText(login, R.id.phone_edit, "1391111")
        click(login, R.id.verification)
        assertEquals("请输入正确的手机号码", toast())

        setText(login, R.id.phone_edit, mobile)
        click(login, R.id.verification)
        waitUntil { toast() == "验证码已成功发送到你的手机上" }
        val code = server.smsCode(mobile)
        setText(login, R.id.verification_edit, code)
        click(login, R.id.one_check_login)
        assertEquals("请勾选下方同意并遵守协议", toast())

        login.findViewById<CheckBox>(R.id.tyXY).isChecked = true
        // The wrong code is the right one plus one, wrapped to four digits: 0420 becomes 0421, and
        // 9999 becomes 0000.
        setText(login, R.id.verification_edit, String.format("%04d", (code.toInt() + 1) % 10000))
        click(login, R.id.one_check_login)
        waitUntil { toast() == "验证码错误" }
        assertFalse(login.isFinishing)
        assertNull(UserBean.getUserInfo())
    }
}
