/*
 * Fetches an ad configuration as JSON over HTTP with Volley and copies parts of it into SPUtil
 * storage. askADConfig builds a GET URL from the app name, version and channel and queues it on
 * one lazily created queue. The response listener reads the "data" object twice: directly as JSON
 * for the page and splash entries, and through Gson as AdData for the GroMore keys. AdConstants
 * later reads those stored keys by the same string names.
 */
package com.cx.ad.util

import android.content.pm.PackageManager
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.cx.ad.bean.AdData
import com.cx.base.AdConstants
import com.cx.base.BaseApplication
import com.cx.base.utils.LogUtils
import com.cx.base.utils.SPUtil
import com.cx.base.utils.http.Hosts
import com.google.gson.Gson

object AdUtil {

    // One queue for every request, so its dispatcher threads are started once.
    private val requestQueue by lazy { Volley.newRequestQueue(BaseApplication.context) }

    /**
     * Defaults are evaluated on each call: the versionName from package info, the manifest channel
     * and the package name; all are put into the query as is.
     */
    fun askADConfig( version : String = BaseApplication.context.packageManager.getPackageInfo(BaseApplication.context.packageName, 0).versionName, channel: String = getChannelName(), name: String = BaseApplication.context.packageName) {
        // 请求地址
        val url = Hosts.url("http://203.0.113.10:8080/appconfig/adConfig?name=${name}&version=${version}&channel=${channel}")

        LogUtils.d("URL=${url}")

        // 创建 JsonObjectRequest
        val request = JsonObjectRequest(Request.Method.GET, url, null, Response.Listener { response ->
            try {
                // A missing "data" field throws here, so this response stores nothing.
                val data = response.getJSONObject("data")
                val ad = Gson().fromJson(data.toString(), AdData::class.java)
                LogUtils.d("广告配置数据：${data}")
                // Each page entry is written under the same key as its JSON field name.
                SPUtil.getInstance()
                    .putString(AdConstants.START_PAGE, data.getString(AdConstants.START_PAGE))
                    .putString(AdConstants.exit_page, data.getString(AdConstants.exit_page))
                    .putString(AdConstants.signin_page, data.getString(AdConstants.signin_page))
                // The splash settings are nested at start_page.spread_screen, so a start_page
                // without that object fails here after the page strings are already stored.
                val spread = data.getJSONObject(AdConstants.START_PAGE)
                    .getJSONObject("spread_screen")
                val ad_splash_status = spread.getBoolean("status")
                // Stored as a Long under AD_SPREAD_PERIOD; the unit is not defined here.
                val ad_spread_period = spread.getLong("times")
                SPUtil.getInstance().putBoolean(AdConstants.AD_SPLASH_STATUS,ad_splash_status)
                SPUtil.getInstance().putLong(AdConstants.AD_SPREAD_PERIOD,ad_spread_period)
                // Skipped when Advertisement is null, so previously stored keys stay in place.
                ad.Advertisement?.run {
                    SPUtil.getInstance()
                        .putString("kGroMoreAppKey", kGroMoreAppKey)
                        .putString("kGroMoreKaiPing", kGroMoreKaiPing)
                        .putString("kGroMoreBannerKey", kGroMoreBannerKey)
                        .putString("kGroMoreChaPingKey", kGroMoreChaPingKey)
                        .putString("kGroMoreJiLiKey", kGroMoreJiLiKey)
                        .putString("kGroMoreSeniorKey", kGroMoreSeniorKey)
                        .putString("kGroMoreSeniorSmallSizeKey", kGroMoreSeniorSmallSizeKey)
                }
            } catch (e: Exception) {
                // Any exception ends parsing at the failing step, and puts made before it remain
                // stored.
                e.printStackTrace()
            }
        },
            Response.ErrorListener { error ->
                LogUtils.e("广告KEY获取失败")
            }
        )

        // 添加请求到队列中
        requestQueue.add(request)
    }

    private fun getChannelName(): String {
        val info =
            BaseApplication.context.packageManager.getApplicationInfo(BaseApplication.context.packageName, PackageManager.GET_META_DATA)
        // Falls back to "um" when the manifest has no meta-data bundle or no CHANNEL entry.
        return info.metaData?.getString("CHANNEL", "um") ?: "um"
    }
}
