/*
 * Sets up process-wide state when the application starts: onCreate stores the application context,
 * initialises files, preferences, local user info and the database in that order, registers
 * ForegroundObserver, creates a main-looper Handler and builds a bitmap LruCache. The companion
 * object exposes the context, handler and cache statically, so they are usable only after onCreate
 * has run. The cache measures entries in kilobytes and recycles bitmaps it evicts.
 */
package com.cx.base

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.LruCache
import com.cx.base.dao.DaoManager
import com.cx.base.data.UserBean
import com.cx.base.utils.FileUtil
import com.cx.base.utils.LogUtils
import com.cx.base.utils.SPUtil

/**
 * @packageName: com.cx.base
 * @description: Application
 */

open class BaseApplication : Application() {

    companion object {
        val context: Context
            get() = mContext

        private lateinit var mContext: Context

        @SuppressLint("StaticFieldLeak")
        lateinit var mHandler: Handler

        var isForeground: Boolean = false

        /**
         * 是否是启动App的移动
         */
        var fromStart = false

        private lateinit var mLruCache: LruCache<String, Bitmap>

        val lruCache: LruCache<String, Bitmap>
            get() = mLruCache
    }

    /**
     * Heap limit in kilobytes; the cache gets one eighth, e.g. a 256 MB heap gives 262144 KB and a
     * 32768 KB cache.
     */
    private val maxMemory = (Runtime.getRuntime().maxMemory() / 1024).toInt()
    val cacheSize = maxMemory / 8

    override fun onCreate() {
        super.onCreate()
        mContext = applicationContext
        FileUtil.initDir(mContext)
        SPUtil.init(mContext)
        UserBean.initLocalUserInfo()
        DaoManager.initDb(mContext)

        ForegroundObserver.init(this)

        mHandler = Handler(Looper.getMainLooper())

        mLruCache = object : LruCache<String, Bitmap>(cacheSize) {
            //告诉它item的大小是多少，
            override fun sizeOf(key: String?, value: Bitmap): Int {
                // Kilobytes, matching the unit of cacheSize.
                return (value.byteCount / 1024)
            }

            //由于因为加入的值而超过最大缓存时调用，缓存过时或者被调用remove时调用
            override fun entryRemoved(
                evicted: Boolean,
                key: String?,
                oldValue: Bitmap?,
                newValue: Bitmap?
            ) {
                super.entryRemoved(evicted, key, oldValue, newValue)
                // Recycles only bitmaps dropped to free space; removals and replacements leave the
                // bitmap unrecycled.
                if (evicted && oldValue != null && !oldValue.isRecycled) {
                    oldValue.recycle()
                    LogUtils.showLog("回收资源")
                }
            }
        }
    }
}
