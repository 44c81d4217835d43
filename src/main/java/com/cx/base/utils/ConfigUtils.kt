/*
 * Reads the app's version name from its package info and its display label from its application
 * info, both for the given context's own package.
 */
package com.cx.base.utils

import android.content.Context

/**
 *  获取APP配置信息
 */
object ConfigUtils {

    /**
     * 获取版本名称
     */
    fun getVersionName(context: Context): String {
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }
    
    /**
     * 获取APP名称
     */
    fun getAppName(context: Context): String {
        return context.applicationInfo.loadLabel(context.packageManager).toString()
    }

}
