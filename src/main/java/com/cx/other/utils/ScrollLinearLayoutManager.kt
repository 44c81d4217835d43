/*
 * A LinearLayoutManager whose smooth scroll moves at a fixed slow speed, so a distant target gives
 * a steady crawl.
 */
package com.cx.other.utils

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * smoothScrollToPosition moves slowly at an even speed, so a far target makes a running banner.
 */
class ScrollLinearLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val scroller = object : LinearSmoothScroller(recyclerView.context) {
            // Milliseconds per pixel. At 480 dpi this is 5000 / 480, about 10.4 ms, which is
            // roughly 96 px per second.
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics) =
                MILLISECONDS_PER_INCH / displayMetrics.densityDpi
        }
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }

    companion object {
        /**
         * Time to scroll one inch; scroll time grows in direct proportion to this value.
         */
        private const val MILLISECONDS_PER_INCH = 5000f
    }
}
