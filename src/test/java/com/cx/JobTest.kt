package com.cx

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.WindowManagerGlobal
import androidx.lifecycle.MutableLiveData
import com.cx.ad.AdManageController
import com.cx.base.BaseApplication
import com.cx.base.ForegroundObserver
import com.cx.base.dao.DaoAtlasManager
import com.cx.base.dao.DaoImageManager
import com.cx.base.data.UserBean
import com.cx.repair.module.AtlasViewModel
import org.junit.After
import org.json.JSONObject
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServer
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/**
 * Base of the job tests: the stub server on this machine, every outside host pointed at it, a
 * screen big enough for RecyclerViews, and waiting for the app's background work.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
abstract class JobTest {
    lateinit var server: StubServer
    val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        server = StubServer.startForApp()
    }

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

    /** Runs the main looper until [done] holds (network and IO work finish on other threads). */
    fun waitUntil(timeoutMs: Long = 15000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            Thread.sleep(20)
        }
    }

    /** Moves the clock on, running what was posted for that time. */
    fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).setup().get()

    /** The activity the app started last, started for real (null when none). */
    fun nextStarted(from: Activity): Activity? {
        val intent = shadowOf(from).nextStartedActivity ?: return null
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** POSTs a form to the backend as the app does; answers the JSON. */
    fun backend(path: String, vararg form: Pair<String, String>): JSONObject {
        val conn = URL(server.hosts()["hosts.backend.example"] + "/" + path).openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.outputStream.use { out ->
            out.write(form.joinToString("&") { it.first + "=" + java.net.URLEncoder.encode(it.second, "UTF-8") }.toByteArray())
        }
        return JSONObject(conn.inputStream.bufferedReader().readText())
    }

    /** A user signed in by phone on the server and stored in the app, as login does. */
    fun signIn(mobile: String = "13800000000"): UserBean {
        backend("repairphoto/registlogin/sendCode", "mobile" to mobile)
        val user = backend("repairphoto/registlogin/bindMobile", "mobile" to mobile, "code" to server.smsCode(mobile))
        UserBean.updateUserInfo(user.getJSONObject("data").toString())
        waitUntil { UserBean.getUserInfo() != null }
        return UserBean.getUserInfo()!!
    }
}
