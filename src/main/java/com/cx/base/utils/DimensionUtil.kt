/*
 * Converts dp and sp to pixels using the given context's display metrics, and reports the screen
 * size.
 */
package com.cx.base.utils

import android.content.Context

object DimensionUtil {
    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. For example, 10 dp at density 2.75
     * gives 27.5 + 0.5, which becomes 28.
     */
    @JvmStatic
    fun dip2px(context: Context, dpValue: Float): Int =
        (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun sp2px(context: Context, spValue: Float): Float =
        spValue * context.resources.displayMetrics.scaledDensity

    /**
     * [width, height] in px
     */
    @JvmStatic
    fun getScreenSize(context: Context): IntArray {
        val metrics = context.resources.displayMetrics
        return intArrayOf(metrics.widthPixels, metrics.heightPixels)
    }
}
