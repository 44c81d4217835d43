/*
 * Robolectric tests for the user jobs, each run through real screens on top of the helpers of
 * RestTest: the first start with its agreement, splash and introduction; the splash ad after a
 * long absence; the My tab; sharing and leaving the app; and album management in the atlas tab.
 * Results are checked through started intents, shown dialogs, toasts and view texts. The atlas
 * test also checks the server's file count and the local database. Some tests first load the ad
 * config or make windows visible.
 */
package com.cx.restoration

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageInfo
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.cx.base.AdConstants
import com.cx.base.dao.DaoAtlasManager
import com.cx.base.data.AtlasSaveBean
import com.cx.base.utils.SPUtil
import com.cx.other.activity.AtlasInDetailActivity
import com.cx.other.activity.ComplaintActivity
import com.cx.other.activity.LinkShareManageActivity
import com.cx.other.activity.LoginActivity
import com.cx.other.activity.OnLineHelpActivity
import com.cx.other.activity.OpenVipActivity
import com.cx.other.activity.SettingActivity
import com.cx.other.activity.TaskCenterActivity
import com.cx.other.activity.UseRecordActivity
import com.cx.restoration.dialog.ExitDialog
import com.cx.restoration.ui.atlas.AtlasFragment
import com.cx.restoration.ui.introduction.IntroductionActivity
import com.cx.restoration.ui.my.MyFragment
import com.google.android.material.tabs.TabLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class RestJobsTest : RestTest() {

    /**
     * An ad counts as shown once the container holds any child view; the child itself is not
     * checked.
     */
    private fun adShown(screen: Activity) = screen.findViewById<ViewGroup>(R.id.ad_container).childCount > 0

    @Test
    fun job1FirstStartGoesThroughAgreementSplashAndIntroductionToTheTabs() {
        windowsVisible()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The launch intent is kept and reused for each later start, which only works if the
        // launcher is StartPageActivity.
        assertEquals(StartPageActivity::class.java.name, launch.component!!.className)
        // declining the agreement closes the app
        var startPage = start(StartPageActivity::class.java, launch)
        // The first start is declined: the screen finishes and starts nothing, so no later screen
        // runs.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.no).performClick()
        assertTrue(startPage.isFinishing)
        assertNull(shadowOf(startPage).nextStartedActivity)

        // accepting goes on: SDK init and the splash ad, which closes by itself
        startPage = start(StartPageActivity::class.java, launch)
        val agreement = ShadowDialog.getLatestDialog()
        waitUntil { SPUtil.getInstance().exists(AdConstants.AD_SPREAD_PERIOD) } // the app asked for it
        agreement.findViewById<View>(R.id.yes).performClick()
        waitUntil { adShown(startPage) }
        // At this point the ad is up and the agreement is gone, but nothing has been started yet.
        // The splash stays until the extra 1.5 s of looper time.
        assertFalse(agreement.isShowing)
        assertNull(shadowOf(startPage).nextStartedActivity)
        idleFor(1500)
        val intro = nextStarted(startPage) as IntroductionActivity
        assertTrue(startPage.isFinishing)
        // Zero counts every toast in the test so far, including those from the declined start.
        assertEquals(0, ShadowToast.shownToastCount()) // the analytics SDK started without an error toast

        // the introduction: four pages, skip
        assertEquals(4, intro.findViewById<ViewPager2>(R.id.viewpager).adapter!!.itemCount)
        intro.findViewById<View>(R.id.tv_skip).performClick()
        val home = nextStarted(intro) as HomeActivity
        val tabs = home.findViewById<TabLayout>(R.id.home_tab_layout)
        // Each title is read from the tab_tv of its tab's custom view, in tab order; a missing tab
        // or custom view fails on the !!.
        assertEquals(listOf("首页", "图集", "我的"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tab_tv).text.toString() })

        // a later start skips the agreement and the introduction
        val dialogs = ShadowDialog.getShownDialogs().size
        startPage = start(StartPageActivity::class.java, launch)
        waitUntil { adShown(startPage) }
        idleFor(1500)
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
        assertTrue(nextStarted(startPage) is HomeActivity)
    }

    @Test
    fun job2ReturningAfterTheAdPeriodShowsTheSplashAd() {
        windowsVisible()
        loadAdConfig()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        // The two calls bracket the ad period from the loaded config: 10 s away gives no intent,
        // 31 s away gives the one used to build the splash.
        assertNull(awayAndBack(home, 10_000))
        val intent = awayAndBack(home, 31_000)!!
        // Built from the returned intent, so the splash gets whatever extras the home screen put
        // into it.
        val splash = Robolectric.buildActivity(SplashActivityAD::class.java, intent).setup().get()
        idleFor(1000)
        assertTrue(adShown(splash))
        // keys do not leave the splash; it closes by itself after the ad
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertFalse(splash.isFinishing)
        idleFor(1500)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun job4MyTabShowsTheUserRefreshesAndLeadsToEveryScreen() {
        val home = start(HomeActivity::class.java)
        val my = tab<MyFragment>(home, 2)
        val text = { id: Int -> my.requireView().findViewById<TextView>(id).text.toString() }
        assertEquals("游客模式", text(R.id.user_name_tv))
        assertEquals("当前版本：1.0.0", text(R.id.local_version_tv))
        // As a guest, tapping the user header opens the login screen.
        my.click(R.id.t_layout)
        assertEquals(LoginActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        // a guest's pull to refresh stops too
        val refresh = my.requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh)
        refresh.autoRefresh()
        idleFor(3000)
        // None after 3 s means the refresh ended instead of spinning.
        assertEquals(RefreshState.None, refresh.state)

        // Each test's phone number ends in its job number, so its user does not share server state
        // with the other tests.
        val user = signIn("13900000004")
        idleFor(100)
        assertEquals(user.user_id.toString(), text(R.id.user_name_tv))
        assertEquals("0", text(R.id.gold_tv))
        // gold earned elsewhere shows after a pull to refresh
        backend("repairphoto/taskactivity/shareBonus", "user_id" to user.user_id.toString(), "task_type" to "qq_friend")
        refresh.autoRefresh()
        waitUntil { text(R.id.gold_tv) == "10" }
        // Also waits for the refresh to end, so the clicks below do not run while it is still
        // going.
        waitUntil { !refresh.isRefreshing }

        val links = mapOf(
            R.id.item_use_tv to UseRecordActivity::class.java, R.id.item_link_tv to LinkShareManageActivity::class.java,
            R.id.item_rw_tv to TaskCenterActivity::class.java, R.id.item_help_tv to OnLineHelpActivity::class.java,
            R.id.item_complaint_tv to ComplaintActivity::class.java, R.id.item_setting_tv to SettingActivity::class.java,
            R.id.open_vip_layout to OpenVipActivity::class.java
        )
        // Each check consumes the started intent, so it sees only the activity started by that one
        // click. The safe calls report a missing start as null instead of throwing.
        for ((id, screen) in links) {
            my.click(id)
            assertEquals(screen.name, shadowOf(home).nextStartedActivity?.component?.className)
        }
        // Unlike the other items, sharing opens a dialog rather than an activity.
        my.click(R.id.item_share_tv)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun job11ShareTheAppAndLeaveByTheExitDialog() {
        // The share target is installed in the shadow package manager. The wrapped intent in the
        // chooser must point at that package.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        val home = start(HomeActivity::class.java)
        val my = tab<MyFragment>(home, 2)
        my.click(R.id.item_share_tv)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.share_wx_layout).performClick()
        // Choosing a target dismisses the dialog before the chooser starts.
        assertFalse(dialog.isShowing)
        val chooser = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val wx = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("com.tencent.mm", wx.component!!.packageName)
        // Checked with endsWith, because the shared text holds a message before the download link.
        assertTrue(wx.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("http://download.example/repairphoto/down/index.html"))

        my.click(R.id.item_share_tv)
        dialog.findViewById<View>(R.id.share_link).performClick()
        // The copied link is read back from the first clip item, and a toast confirms the copy.
        val clip = (app.getSystemService(ClipboardManager::class.java)).primaryClip!!.getItemAt(0).text
        assertEquals("http://share.example/repairphoto/down/index.html", clip)
        assertEquals("链接已复制，快去分享给好友吧", ShadowToast.getTextOfLatestToast())

        // On the home screen, back opens ExitDialog instead of finishing at once; only its yes
        // button finishes the activity.
        home.onBackPressed()
        val exit = ShadowDialog.getLatestDialog()
        assertTrue(exit is ExitDialog && exit.isShowing)
        exit.findViewById<View>(R.id.yes).performClick()
        assertTrue(home.isFinishing)
    }

    @Test
    fun job12AtlasShowsSavedAlbumsOpensOneAndDeletesInManageMode() {
        val user = signIn("13900000012")
        // The user has two synced albums, 41 and 42. Photo permissions are granted before the home
        // screen is created.
        syncedAlbums(user, 41, 42)
        grantPhotoPermissions()
        val home = start(HomeActivity::class.java)
        val atlas = tab<AtlasFragment>(home, 1)
        val list = atlas.requireView().findViewById<RecyclerView>(R.id.atlas_rv)
        assertEquals(3, list.adapter!!.itemCount) // the add button and two albums, newest first
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val open = shadowOf(home).nextStartedActivity
        assertEquals(AtlasInDetailActivity::class.java.name, open.component!!.className)
        // The album is passed as a parcelable under nowIndexKey. Position 1 holds 42 because the
        // add button comes first and the newest album is next.
        assertEquals(42L, open.getParcelableExtra<AtlasSaveBean>("nowIndexKey")!!.fileTypeId)

        atlas.click(R.id.manage)
        idleFor(100)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.bottom_layout).visibility)
        // In manage mode the bottom bar is visible and the card view is hidden.
        assertFalse(home.findViewById<View>(R.id.card_view).isShown)
        // In the end only album 41 is left, with one item in the list, so this click selected
        // album 42.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        home.findViewById<View>(R.id.delete_tv).performClick()
        idleFor(100)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.delete_btn).performClick()
        // Every check first idles 200 ms. The wait ends only when the server holds one file and
        // the list shows one item.
        waitUntil { idleFor(200); serverFiles(user) == 1 && list.adapter!!.itemCount == 1 }
        // The local database must agree with the server and keep only album 41.
        assertEquals(listOf(41L), DaoAtlasManager.instance.queryAll().map { it.fileTypeId })
    }
}
