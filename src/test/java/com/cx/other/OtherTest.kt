package com.cx.other

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cx.JobTest
import com.cx.base.utils.FileUtil
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Helpers to find, fill and tap the views of this layer's screens. */
abstract class OtherTest : JobTest() {
    /** A real picture where the app keeps its restorations. */
    fun png(name: String, color: Int = Color.GRAY): File {
        FileUtil.createInitDir()
        val f = File(FileUtil.mImageSaveFile, name)
        val bmp = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        f.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return f
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /** Lets posted work and the next frames run. */
    fun settle() = idleFor(200)

    fun click(v: View) {
        check(v.isEnabled) { "a disabled view cannot be tapped" }
        v.performClick()
        settle()
    }

    fun click(a: Activity, id: Int) = click(a.findViewById<View>(id)!!)

    fun text(a: Activity, id: Int) = a.findViewById<TextView>(id)!!.text.toString()

    fun text(v: View, id: Int) = v.findViewById<TextView>(id)!!.text.toString()

    fun setText(a: Activity, id: Int, s: String) = a.findViewById<TextView>(id)!!.setText(s)

    /** The view [id] of the dialog on top that holds one. */
    fun inDialog(id: Int): View = ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(id) != null }.findViewById(id)

    /** Row [i] of a RecyclerView, laid out. */
    fun row(a: Activity, rvId: Int, i: Int): View {
        settle()
        return a.findViewById<RecyclerView>(rvId)!!.findViewHolderForAdapterPosition(i)!!.itemView
    }

    fun count(a: Activity, rvId: Int) = a.findViewById<RecyclerView>(rvId)!!.adapter?.itemCount ?: 0
}
