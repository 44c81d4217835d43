package com.cx.other

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cx.JobTest
import com.cx.base.data.UserBean
import org.junit.Before
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The screens of this layer start signed out, as after a fresh install; helpers to find and click views. */
abstract class OtherTest : JobTest() {
    @Before
    fun signedOut() {
        UserBean.logOut()
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /** Lets posted work and the next frames run. */
    fun settle() = idleFor(200)

    fun click(v: View) {
        v.performClick()
        settle()
    }

    fun click(a: Activity, id: Int) = click(a.findViewById<View>(id)!!)

    fun text(a: Activity, id: Int) = a.findViewById<TextView>(id)!!.text.toString()

    fun text(v: View, id: Int) = v.findViewById<TextView>(id)!!.text.toString()

    fun setText(a: Activity, id: Int, s: String) = a.findViewById<TextView>(id)!!.setText(s)

    /** The dialog on top that holds a view with [id]. */
    fun dialog(id: Int): Dialog = ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(id) != null }

    /** Row [i] of a RecyclerView, laid out. */
    fun row(a: Activity, rvId: Int, i: Int): View {
        settle()
        return a.findViewById<RecyclerView>(rvId)!!.findViewHolderForAdapterPosition(i)!!.itemView
    }

    fun count(a: Activity, rvId: Int) = a.findViewById<RecyclerView>(rvId)!!.adapter?.itemCount ?: 0
}
