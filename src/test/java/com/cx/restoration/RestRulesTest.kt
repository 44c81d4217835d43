/*
 * Robolectric job tests that drive the app's real activities and check what a user sees: the
 * introduction pager, when a return from the background starts SplashActivityAD, the My tab's
 * login gating, the share and exit dialogs, and the atlas list with its manage mode. Albums are
 * seeded either locally through the DAO or on the test backend followed by a sync. Steps pass
 * state through SPUtil, the local stores and the latest toast or dialog. Posted or network work is
 * awaited with idleFor or waitUntil before views are read.
 */
package com.cx.restoration

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.cx.base.dao.DaoAtlasManager
import com.cx.base.dao.DaoImageManager
import com.cx.base.dao.SaveImageUtils
import com.cx.base.data.UserBean
import com.cx.base.utils.SPUtil
import com.cx.other.activity.ComplaintActivity
import com.cx.other.activity.LoginActivity
import com.cx.other.activity.OnLineHelpActivity
import com.cx.restoration.dialog.ExitDialog
import com.cx.restoration.ui.atlas.AtlasFragment
import com.cx.restoration.ui.introduction.IntroductionActivity
import com.cx.restoration.ui.introduction.IntroductionFragment
import com.cx.restoration.ui.my.MyFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.URLDecoder

class RestRulesTest : RestTest() {

    @Test
    fun startGoesOnWithoutTheAdConfigAndTheIntroductionButtonWalksItsPages() {
        // Points this host entry at a path the server does not serve, so the ad config fails to
        // load; the finally block puts the earlier value back.
        val config = "hosts.203.0.113.10:8080"
        val served = System.getProperty(config)
        System.setProperty(config, server.base + "/unreachable")
        try {
            val startPage = start(StartPageActivity::class.java)
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.yes).performClick()
            waitUntil { shadowOf(startPage).peekNextStartedActivity() != null }
            val intro = nextStarted(startPage) as IntroductionActivity
            val button = intro.findViewById<TextView>(R.id.btn)
            // Three clicks take the pager from page 0 to page 3, the last one, where the button
            // label turns to the enter-app text.
            repeat(3) { button.performClick() }
            assertEquals(3, intro.findViewById<ViewPager2>(R.id.viewpager).currentItem)
            assertEquals("进入应用", button.text.toString())
            button.performClick()
            assertTrue(nextStarted(intro) is HomeActivity)
            // With a default of true, a missing key would also fail here, so this proves that
            // false was stored and the introduction will not show again.
            assertFalse(SPUtil.getInstance().getBoolean(StartPageActivity.INTRODUCTION_KEY, true))
            // the introduction comes back after a restore with its pictures
            val restored = Robolectric.buildActivity(IntroductionActivity::class.java).setup().recreate().get()
            // recreate makes the fragment manager rebuild page 0, and the rebuilt page must still
            // know its gif.
            assertEquals("file:///android_asset/ic_introduction_1.gif", (restored.supportFragmentManager.fragments[0] as IntroductionFragment).gifPath)
        } finally {
            System.setProperty(config, served)
        }
    }

    @Test
    fun returnSplashIsSkippedForSignInAndAroundPermissionRequests() {
        // Without the ad config, no return would show an ad, and the null checks below would prove
        // nothing.
        loadAdConfig()
        // signing in through WeChat leaves the app for a moment: no ad on the way back
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup()
        login.get().findViewById<CheckBox>(R.id.tyXY).isChecked = true
        login.get().findViewById<View>(R.id.wx_login_iv).performClick()
        // Back-dates the leaving time by 31 s; null means that no SplashActivityAD was started.
        assertNull(awayAndBack(login, 31_000))
        login.pause().stop().destroy()

        // With one album, manage opens its confirmation dialog instead of showing the empty-atlas
        // toast.
        DaoAtlasManager.instance.createSaveBean(1L).add()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        tab<AtlasFragment>(home.get(), 1).click(R.id.manage)
        // Confirming starts the permission request that is read back below.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleFor(100)
        assertNull(awayAndBack(home, 31_000))
        // the system prompt answers; coming back from it shows no ad either, a later return does
        val asked = shadowOf(home.get()).lastRequestedPermission
        // Robolectric does not answer the request by itself, so the grant is set in the shadow and
        // the result is delivered by hand.
        grantPhotoPermissions()
        home.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        idleFor(100)
        assertEquals(View.VISIBLE, home.get().findViewById<View>(R.id.bottom_layout).visibility)
        assertNull(awayAndBack(home, 31_000))
        // Only one return is passed over; the next 31 s absence starts the ad.
        assertNotNull(awayAndBack(home, 31_000))
    }

    @Test
    fun myTabGatesLinksBehindLoginAndFollowsTheUser() {
        val home = start(HomeActivity::class.java)
        val my = tab<MyFragment>(home, 2)
        val text = { id: Int -> my.requireView().findViewById<TextView>(id).text.toString() }
        // nextStartedActivity removes the intent from the queue, so each call sees only what its
        // own click started, or null.
        val opened = { id: Int -> my.click(id); shadowOf(home).nextStartedActivity?.component?.className }
        // Before signIn, these five entries lead to LoginActivity; help and complaint open
        // directly.
        for (id in listOf(R.id.item_use_tv, R.id.item_link_tv, R.id.item_rw_tv, R.id.item_setting_tv, R.id.open_vip_layout))
            assertEquals(LoginActivity::class.java.name, opened(id))
        assertEquals(OnLineHelpActivity::class.java.name, opened(R.id.item_help_tv))
        assertEquals(ComplaintActivity::class.java.name, opened(R.id.item_complaint_tv))

        // a VIP bought elsewhere: the header shows its expiry after a refresh
        val user = signIn("13900000014")
        val uid = user.user_id.toString()
        val order = backend("repairphoto/integralvip/adrAliPayment", "buy_order_number" to "VIP_2_${uid}_um_ALI_1_1.0.0")
        // After URL-decoding, "out_trade_no":"A1B2" gives A1B2; \w+ stops at the closing quote.
        val tradeNo = Regex("\"out_trade_no\":\"(\\w+)\"").find(URLDecoder.decode(order.getJSONObject("data").getString("str"), "UTF-8"))!!.groupValues[1]
        // The success notice goes straight to the backend, so the server records the VIP without
        // the app's pay screen.
        backend("repairphoto/integralvip/payNotify", "out_trade_no" to tradeNo, "trade_status" to "TRADE_SUCCESS")
        my.requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh).autoRefresh()
        waitUntil { text(R.id.head_vip_msg_tv).startsWith("到期时间：") }
        // The expiry shown must equal the one in the cached UserBean, so the refresh also updated
        // that user.
        assertTrue(text(R.id.head_vip_msg_tv).endsWith(UserBean.getUserInfo()!!.user_vipExpire))

        // Logout resets the header at once, without a refresh.
        UserBean.logOut()
        assertEquals(listOf("游客模式", "0", "充值金币  特享高级权益"),
            listOf(text(R.id.user_name_tv), text(R.id.gold_tv), text(R.id.head_vip_msg_tv)))
    }

    @Test
    fun shareTargetsAndTheExitDialog() {
        val home = start(HomeActivity::class.java)
        val my = tab<MyFragment>(home, 2)
        // Opens the share dialog, taps the target, checks that the tap closed the dialog, and
        // answers the started activity, if any.
        val share = { id: Int ->
            my.click(R.id.item_share_tv)
            ShadowDialog.getLatestDialog().also { it.findViewById<View>(id).performClick(); assertFalse(it.isShowing) }
            shadowOf(home).nextStartedActivity
        }
        // no WeChat on the phone: told so, nothing opens
        assertNull(share(R.id.share_wx_layout))
        assertEquals("您没有安装该应用", ShadowToast.getTextOfLatestToast())
        assertNull(share(R.id.share_qq))
        assertNull(share(R.id.share_qq_kj))

        // the exit dialog: cancel stays; its ad is skipped on the _huawei channel, shown on others
        loadAdConfig()
        home.onBackPressed()
        val exit = ShadowDialog.getLatestDialog() as ExitDialog
        idleFor(100)
        assertEquals(0, exit.findViewById<ViewGroup>(R.id.frameAd).childCount)
        exit.findViewById<View>(R.id.no).performClick()
        assertFalse(exit.isShowing || home.isFinishing)

        // Sets CHANNEL to um in the shadow package info; the exit dialog of the next HomeActivity
        // then holds one ad view.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData.putString("CHANNEL", "um")
        val other = start(HomeActivity::class.java)
        other.onBackPressed()
        idleFor(100)
        assertEquals(1, (ShadowDialog.getLatestDialog() as ExitDialog).findViewById<ViewGroup>(R.id.frameAd).childCount)
    }

    private fun localAlbum(typeId: Long) {
        DaoAtlasManager.instance.createSaveBean(typeId).add()
        // The builder is shared, so reset clears the previous album's fields before this image,
        // marked shown, is saved.
        SaveImageUtils.builder.reset().setFileAddress("/restored/$typeId.png").setIsShow(true).create().saveImage(typeId)
    }

    private fun refresh(atlas: AtlasFragment) {
        atlas.requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh).autoRefresh()
        idleFor(1500)
    }

    @Test
    fun atlasRefreshReloadsTheStoreWithoutDuplicates() {
        localAlbum(1)
        localAlbum(2)
        val home = start(HomeActivity::class.java)
        val atlas = tab<AtlasFragment>(home, 1)
        val list = atlas.requireView().findViewById<RecyclerView>(R.id.atlas_rv)
        // Two albums plus the add button give 3. Album 3 makes 4, and a second refresh keeps 4, so
        // a refresh replaces the list rather than appending to it.
        assertEquals(3, list.adapter!!.itemCount)
        localAlbum(3)
        refresh(atlas)
        assertEquals(4, list.adapter!!.itemCount)
        refresh(atlas)
        assertEquals(4, list.adapter!!.itemCount)
    }

    @Test
    fun manageModeNeedsAlbumsAndASelectionAndItsExitRestoresTheTabs() {
        grantPhotoPermissions()
        val home = start(HomeActivity::class.java)
        val atlas = tab<AtlasFragment>(home, 1)
        val bottom = home.findViewById<View>(R.id.bottom_layout)
        atlas.click(R.id.manage)
        // With no albums, manage only shows the add-an-atlas hint, and the bar stays hidden.
        assertEquals("请点击左上角添加图集", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, bottom.visibility)

        localAlbum(1)
        localAlbum(2)
        refresh(atlas)
        val list = atlas.requireView().findViewById<RecyclerView>(R.id.atlas_rv)
        atlas.click(R.id.manage)
        idleFor(100)
        assertEquals(View.VISIBLE, bottom.visibility)
        assertEquals(2, list.adapter!!.itemCount) // no add button while managing
        // This count is compared after the loop: delete, share and save with nothing selected only
        // show a toast and open no dialog.
        val dialogs = ShadowDialog.getShownDialogs().size
        for (id in listOf(R.id.delete_tv, R.id.share_tv, R.id.save_tv)) {
            home.findViewById<View>(id).performClick()
            idleFor(100)
            assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast())
        }
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Two albums are selected here, and sharing takes only one picture at a time.
        home.findViewById<View>(R.id.share_tv).performClick()
        idleFor(100)
        assertEquals("一次只能分享一张图片", ShadowToast.getTextOfLatestToast())

        atlas.click(R.id.manage_off)
        idleFor(100)
        assertEquals(View.GONE, bottom.visibility)
        assertTrue(home.findViewById<View>(R.id.card_view).isShown)
        // Leaving manage mode brings the add button back, so the count returns to 3.
        assertEquals(3, list.adapter!!.itemCount)
        assertFalse(list.findViewHolderForAdapterPosition(1)!!.itemView.isSelected)
    }

    @Test
    fun afterARestoreTheBarActsOnTheShownAtlasAndAnAlbumWithNoShownImageIsPassedOver() {
        val user = signIn("13900000014")
        syncedAlbums(user, 7, 8)
        DaoImageManager.getDaoImageManager().run { queryImageList(8L).forEach { it.isShow = false; update(it) } }
        grantPhotoPermissions()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().recreate().get() // as after a rotation
        // tab() uses single(), so this also fails if a fragment from before the recreate lingers
        // beside the rebuilt one.
        val atlas = tab<AtlasFragment>(home, 1)
        val list = atlas.requireView().findViewById<RecyclerView>(R.id.atlas_rv)
        atlas.click(R.id.manage)
        idleFor(100)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick() // album 8
        home.findViewById<View>(R.id.share_tv).performClick()
        // Album 8 has no shown image, so the test only waits for the loading dialog to close.
        waitUntil { !atlas.loadingDialog.isShowing }
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        home.findViewById<View>(R.id.save_tv).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "已保存至相册" }
        assertFalse(atlas.loadingDialog.isShowing)
        // There is one MediaStore row: the shown image of album 7, and none from album 8.
        assertEquals(1, app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)!!.use { it.count })
    }

    @Test
    fun managedAlbumIsSharedAndDeletingTheLastLeavesManageMode() {
        val user = signIn("13900000013")
        syncedAlbums(user, 7)
        grantPhotoPermissions()
        val home = start(HomeActivity::class.java)
        val atlas = tab<AtlasFragment>(home, 1)
        val list = atlas.requireView().findViewById<RecyclerView>(R.id.atlas_rv)
        atlas.click(R.id.manage)
        idleFor(100)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        home.findViewById<View>(R.id.share_tv).performClick()
        waitUntil { shadowOf(home).peekNextStartedActivity() != null }
        // The started intent is a chooser; its EXTRA_INTENT is the actual send, which carries the
        // picture as EXTRA_STREAM.
        val send = shadowOf(home).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM))

        home.findViewById<View>(R.id.save_tv).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "已保存至相册" }
        app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)!!.use {
            // The DATA path must point at a file with content, not just at a row.
            assertTrue(it.moveToFirst() && java.io.File(it.getString(it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))).length() > 0)
        }

        home.findViewById<View>(R.id.delete_tv).performClick()
        idleFor(100)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.delete_btn).performClick()
        // idleFor inside the condition runs the looper between polls, until the server counts no
        // files and the tabs show again.
        waitUntil { idleFor(200); serverFiles(user) == 0 && home.findViewById<View>(R.id.card_view).isShown }
        assertEquals(View.GONE, home.findViewById<View>(R.id.bottom_layout).visibility)
        assertTrue(DaoAtlasManager.instance.queryAll().isEmpty())
    }
}
