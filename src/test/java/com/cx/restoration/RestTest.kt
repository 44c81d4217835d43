package com.cx.restoration

import android.Manifest
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.cx.JobTest
import com.cx.ad.util.AdUtil
import com.cx.base.AdConstants
import com.cx.base.dao.DaoAtlasManager
import com.cx.base.data.UserBean
import com.cx.base.utils.SPUtil
import com.cx.repair.module.NetWorkModule
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Job tests of com.cx.restoration: each starts as a new process of the app would. */
abstract class RestTest : JobTest() {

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
