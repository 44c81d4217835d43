package com.cx

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import com.cx.base.data.UserBean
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
