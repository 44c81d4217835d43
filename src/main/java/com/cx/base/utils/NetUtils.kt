/*
 * Reports the active network from ConnectivityManager as -1, 0 or 1.
 */
package com.cx.base.utils

import android.content.Context
import android.net.ConnectivityManager

object NetUtils {
    /**
     * -1 no network, 0 mobile, 1 wifi (other connected types count as mobile)
     */
    @JvmStatic
    fun getNetWorkState(context: Context): Int {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = manager.activeNetworkInfo
        // A network that is present but not connected gives -1, the same as no network at all.
        if (info == null || !info.isConnected) return -1
        return if (info.type == ConnectivityManager.TYPE_WIFI) 1 else 0
    }
}
