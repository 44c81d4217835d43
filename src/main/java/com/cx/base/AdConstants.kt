/*
 * Holds storage and JSON key names, plus GroMore ids that are read from SPUtil with placeholder
 * fallbacks. Each id is read once, on first access, and then kept for the life of the process.
 */
package com.cx.base

import com.cx.base.utils.SPUtil

object AdConstants {

    /**
     * Because lazy caches the first read, touching this before AdUtil stores a value keeps the
     * placeholder until the process restarts.
     */
    val kGroMoreAppKey : String by lazy { SPUtil.getInstance().getString("kGroMoreAppKey", "YOUR_GROMORE_APP_ID") ?: "YOUR_GROMORE_APP_ID"}
    val kGroMoreKaiPing : String by lazy { SPUtil.getInstance().getString("kGroMoreKaiPing", "YOUR_GROMORE_SPLASH_ID") ?: "YOUR_GROMORE_SPLASH_ID"}
    val kGroMoreBannerKey : String by lazy { SPUtil.getInstance().getString("kGroMoreBannerKey", "000000") ?: "000000"}
    val kGroMoreChaPingKey : String by lazy { SPUtil.getInstance().getString("kGroMoreChaPingKey", "YOUR_GROMORE_INTERSTITIAL_ID") ?: "YOUR_GROMORE_INTERSTITIAL_ID"}
    val kGroMoreJiLiKey : String by lazy { SPUtil.getInstance().getString("kGroMoreJiLiKey", "YOUR_GROMORE_REWARD_ID") ?: "YOUR_GROMORE_REWARD_ID"}
    val kGroMoreSeniorKey : String by lazy { SPUtil.getInstance().getString("kGroMoreSeniorKey", "YOUR_GROMORE_NATIVE_ID") ?: "YOUR_GROMORE_NATIVE_ID"}
    val kGroMoreSeniorSmallSizeKey : String by lazy { SPUtil.getInstance().getString("kGroMoreSeniorSmallSizeKey", "000000") ?: "000000"}
    const val NATIVE_TIME_KEY = "native"
    const val INSERT_TIME_KEY = "insert"
    /**
     * These three names serve both as JSON field names and as SPUtil keys in AdUtil.askADConfig.
     */
    const val START_PAGE = "start_page"
    const val signin_page = "signin_page"
    const val exit_page = "exit_page"
    const val AD_SPLASH_STATUS = "ad_splash_status"
    const val AD_SPREAD_PERIOD = "ad_spread_period"
    const val AD_APP_BACKGROUND_TIME = "ad_app_background_time"
}
