/*
 * Passes every touch to a GestureDetector before normal dispatch. Each single tap flips a
 * full-screen flag and reports the new value to the callback set through setClickFullCase, while
 * paging works as usual.
 */
package com.cx.other.view

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * A tap anywhere on the pages switches between full screen and normal; swipes and pinches do not.
 */
class FullShowViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    /**
     * Starts false, so the first tap reports true.
     */
    private var isFull = false
    private var clickFullCase: ((Boolean) -> Unit)? = null

    private val tapDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            isFull = !isFull
            clickFullCase?.invoke(isFull)
            return true
        }
    })

    fun setClickFullCase(case: (Boolean) -> Unit) {
        clickFullCase = case
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Fed before dispatch, so a tap still counts when a child page consumes the touch.
        tapDetector.onTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }
}
