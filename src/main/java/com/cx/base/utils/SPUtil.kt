/*
 * Wraps one private SharedPreferences file, sp_data, behind a single instance created by init.
 * Each put writes with apply, so later reads see the change at once while the disk write happens
 * in the background. Each put also returns this so calls can be chained.
 */
package com.cx.base.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * init must run once (BaseApplication.onCreate) before getInstance.
 */
class SPUtil private constructor(private val sp: SharedPreferences) {

    fun putString(key: String, value: String?): SPUtil {
        sp.edit().putString(key, value).apply()
        return this
    }

    /**
     * Returns an empty string, not null, when the key is absent. To tell absence apart, pass null
     * as the default or use exists.
     */
    fun getString(key: String, default: String? = ""): String? = sp.getString(key, default)

    fun putBoolean(key: String, value: Boolean): SPUtil {
        sp.edit().putBoolean(key, value).apply()
        return this
    }

    fun getBoolean(key: String, default: Boolean = false): Boolean = sp.getBoolean(key, default)

    fun putLong(key: String, value: Long): SPUtil {
        sp.edit().putLong(key, value).apply()
        return this
    }

    fun getLong(key: String, default: Long = 0L): Long = sp.getLong(key, default)

    fun exists(key: String): Boolean = sp.contains(key)

    fun remove(key: String): SPUtil {
        sp.edit().remove(key).apply()
        return this
    }

    companion object {
        private const val SP_NAME = "sp_data"
        /**
         * Because this is lateinit, calling getInstance before init throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var instance: SPUtil

        @JvmStatic
        fun init(context: Context) {
            // Calling init again replaces the instance, but the new one uses the same file.
            instance = SPUtil(context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE))
        }

        @JvmStatic
        fun getInstance(): SPUtil = instance
    }
}
