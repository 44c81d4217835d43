/*
 * Walks the app's first start from its launcher activity against the stub server, for at most six
 * steps. Each step lets the main looper settle, then prints the screen's visible texts and any new
 * toast and saves a screenshot. If a dialog is showing, its yes button is clicked and the same
 * screen is shown again as the next step. Otherwise a visible skip view is clicked, and whatever
 * activity was started next is built. The walk stops when nothing was started; toastsShown carries
 * the toast count from one step to the next.
 */
package com.cx.restoration

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The start command (README), not a test of the suite: boots the app from the manifest's launcher
 * against the stub server and goes through the first start as a user does, printing the texts of
 * each screen and its latest toast and writing a screenshot of it under target/screenshots/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AppStart {

    @Test
    fun start() {
        // Started before the application and any activity are touched, so the server is already up
        // when the launcher screen is created.
        StubServer.startForApp()
        val app = RuntimeEnvironment.getApplication()
        // The launcher class is loaded by name from the manifest's launch intent, so no screen
        // class is named here; the !! fails at once if the package has no launcher.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        var activity = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch)
            .setup().get()
        // Counts shown steps, including repeats after a dialog. The cap of six ends the walk even
        // if screens keep starting new activities.
        var step = 0
        while (step < 6) {
            settle()
            show(activity, ++step)
            val dialog = ShadowDialog.getLatestDialog()
            if (dialog != null && dialog.isShowing) {
                dialog.findViewById<View>(R.id.yes)?.performClick()
                // No activity is built here: the loop goes back to settle and shows the same
                // activity again once the dialog has been answered.
                continue
            }
            // Clicked only if the view exists and is shown; on any other screen nothing is
            // clicked.
            activity.findViewById<View>(R.id.tv_skip)?.takeIf { it.isShown }?.performClick()
            settle()
            // Reading the next started intent consumes it. A null ends the walk.
            val next = shadowOf(activity).nextStartedActivity ?: break
            @Suppress("UNCHECKED_CAST")
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next)
                .setup().get()
        }
    }

    private var toastsShown = 0

    /**
     * Forty rounds of 100 ms give 4 s of looper time per call. The 25 ms real sleep in each round,
     * 1 s in all, gives background threads time to post their results.
     */
    private fun settle() {
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(25)
        }
    }

    private fun show(activity: Activity, step: Int) {
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        // A dialog has its own window, so its decor view is both walked for texts and drawn
        // separately.
        val root = dialog?.window?.decorView ?: activity.window.decorView
        println("== ${activity.javaClass.simpleName}${if (dialog != null) " (dialog)" else ""}")
        texts(activity.window.decorView).plus(if (dialog != null) texts(root) else emptyList())
            .forEach { println("   $it") }
        // A toast line prints only when the count has grown since the last step, and then only the
        // newest text, even if several toasts appeared.
        if (ShadowToast.shownToastCount() > toastsShown) println("   toast: ${ShadowToast.getTextOfLatestToast()}")
        toastsShown = ShadowToast.shownToastCount()
        val page = activity.window.decorView
        val bitmap = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
        page.draw(Canvas(bitmap))
        if (dialog != null) {
            // The dialog's decor view is drawn over the page at its position on screen, because
            // drawing the activity's decor view leaves out other windows.
            val loc = IntArray(2).also { root.getLocationOnScreen(it) }
            Canvas(bitmap).apply { translate(loc[0].toFloat(), loc[1].toFloat()); root.draw(this) }
        }
        // Named by step and screen, for example 3-HomeActivity.png, so a screen shown again after
        // a dialog does not overwrite its earlier file.
        val out = File("target/screenshots/$step-${activity.javaClass.simpleName}.png")
        out.parentFile!!.mkdirs()
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   screenshot: $out")
    }

    /**
     * Depth-first in child order. A hidden view is dropped together with its whole subtree, blank
     * texts are skipped, and any TextView subclass with text is included.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
