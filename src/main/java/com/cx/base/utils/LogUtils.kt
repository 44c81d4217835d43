/*
 * Thin wrappers over android.util.Log with a default tag. A null message is logged as the text
 * null, and showLog logs at debug level, the same as d.
 */
package com.cx.base.utils

import android.util.Log

object LogUtils {
    private const val TAG = "LogUtils"

    @JvmStatic
    @JvmOverloads
    fun d(msg: String?, tag: String = TAG) {
        Log.d(tag, msg.toString())
    }

    @JvmStatic
    @JvmOverloads
    fun e(msg: String?, tag: String = TAG) {
        Log.e(tag, msg.toString())
    }

    @JvmStatic
    @JvmOverloads
    fun i(msg: String?, tag: String = TAG) {
        Log.i(tag, msg.toString())
    }

    @JvmStatic
    @JvmOverloads
    fun showLog(msg: String?, tag: String = TAG) {
        Log.d(tag, msg.toString())
    }
}
