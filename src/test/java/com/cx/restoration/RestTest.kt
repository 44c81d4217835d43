package com.cx.restoration

import android.Manifest
import android.content.Intent
import android.view.View
import android.view.WindowManagerGlobal
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.cx.JobTest
import com.cx.ad.AdManageController
import com.cx.ad.util.AdUtil
import com.cx.base.AdConstants
import com.cx.base.BaseApplication
import com.cx.base.ForegroundObserver
import com.cx.base.dao.DaoAtlasManager
import com.cx.base.dao.DaoImageManager
import com.cx.base.data.UserBean
import com.cx.base.utils.SPUtil
import com.cx.repair.module.AtlasViewModel
import com.cx.repair.module.NetWorkModule
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import org.junit.After
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Job tests of com.cx.restoration: each starts as a new process of the app would. */
abstract class RestTest : JobTest() {

    /** Robolectric keeps one class loader for all tests: drop what earlier tests left in the app's singletons. */
    @Before
    fun newProcess() {
        fun set(cls: Class<*>, field: String, value: Any?) = cls.getDeclaredField(field).apply { isAccessible = true }.set(null, value)
        set(ForegroundObserver::class.java, "startedCount", 0)
        set(DaoAtlasManager::class.java, "atlasSaveDataDao", null)
        set(DaoImageManager::class.java, "daoImageManager", null)
        @Suppress("UNCHECKED_CAST")
        (AtlasViewModel::class.java.getDeclaredField("AtlasLiveData").apply { isAccessible = true }
            .get(null) as MutableLiveData<Any?>).value = null
        ForegroundObserver.isShowAd = true
        ForegroundObserver.isRequestPermission = false
        BaseApplication.fromStart = false
        UserBean.logOut()
        AdManageController.initAdSwitch()
    }

    /**
     * Windows opened from here on count as visible, as on a device: the splash ad is placed only in a shown container.
     * (Not for all tests: a visible window runs its animations frame by frame while the looper idles.)
     */
    fun windowsVisible() = System.setProperty("robolectric.areWindowsMarkedVisible", "true")

    /** Closes this test's windows, so that later tests (same class loader) don't draw them. */
    @After
    fun closeWindows() {
        val windows = WindowManagerGlobal.getInstance()
        ArrayList(windows.windowViews).forEach { windows.removeView(it, true) }
        System.clearProperty("robolectric.areWindowsMarkedVisible")
    }

    fun loadAdConfig() {
        AdUtil.askADConfig()
        waitUntil { SPUtil.getInstance().exists(AdConstants.AD_SPREAD_PERIOD) }
    }

    fun grantPhotoPermissions() =
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE)

    /** Clicks the home tab [index] and answers its fragment. */
    inline fun <reified T : Fragment> tab(home: HomeActivity, index: Int): T {
        home.findViewById<TabLayout>(R.id.home_tab_layout).getTabAt(index)!!.view.performClick()
        idleFor(100)
        return home.supportFragmentManager.fragments.filterIsInstance<T>().single()
    }

    fun Fragment.click(id: Int) = requireView().findViewById<View>(id).performClick()

    /**
     * The app goes to the background for [ms] (the stored leaving time moved back by that much) and
     * comes back; answers the splash ad it started, if any.
     */
    fun awayAndBack(screen: ActivityController<*>, ms: Long): Intent? {
        screen.pause().stop()
        val sp = SPUtil.getInstance()
        sp.putLong(AdConstants.AD_APP_BACKGROUND_TIME, sp.getLong(AdConstants.AD_APP_BACKGROUND_TIME) - ms)
        screen.restart().resume()
        return generateSequence { shadowOf(screen.get()).nextStartedActivity }
            .firstOrNull { it.component?.className == SplashActivityAD::class.java.name }
    }

    /** Restorations the user saved on the server (one shown image each), synced into the atlas as login does. */
    fun syncedAlbums(user: UserBean, vararg typeIds: Long) {
        for (id in typeIds) backend(
            "repairphoto/processphoto/uploadFile", "user_id" to user.user_id.toString(), "edit_type" to "1",
            "file_url" to server.hosts()["hosts.files.example"] + "/atlas/$id.png", "file_name" to "${id}_1_12_$id"
        )
        NetWorkModule.loadFileList(Gson().toJson(user), {}, {})
        waitUntil { DaoAtlasManager.instance.queryAll().size == typeIds.size }
    }

    fun serverFiles(user: UserBean) =
        backend("repairphoto/processphoto/queryFile", "user_id" to user.user_id.toString()).getJSONObject("data").getInt("count")
}
