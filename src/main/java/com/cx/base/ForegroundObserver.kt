package com.cx.base

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import com.cx.base.utils.LogUtils
import com.cx.base.utils.SPUtil

/**
 * Watches the app go to the background and come back; on return it starts the splash ad
 * registered in [ActivityEntrance] when the stored ad settings ask for it.
 */
object ForegroundObserver : Application.ActivityLifecycleCallbacks {
    /** false: the next return to the foreground shows no ad (login, pay, permission screens). */
    var isShowAd = true

    /** true while a permission request is on screen. */
    var isRequestPermission = false

    private var startedCount = 0

    fun init(application: Application) {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityStarted(activity: Activity) {
        startedCount++
        if (startedCount != 1) return
        BaseApplication.isForeground = true
        val sp = SPUtil.getInstance()
        val backgroundTime = sp.getLong(AdConstants.AD_APP_BACKGROUND_TIME, 0L)
        val period = sp.getLong(AdConstants.AD_SPREAD_PERIOD, 0L) * 1000
        val cls = ActivityEntrance.SplashActivityAD.getCls()
        if (isShowAd && !isRequestPermission && !BaseApplication.fromStart && backgroundTime > 0 && cls != null &&
            sp.getBoolean(AdConstants.AD_SPLASH_STATUS) && System.currentTimeMillis() - backgroundTime >= period
        ) {
            LogUtils.d("回到前台，显示开屏广告")
            activity.startActivity(Intent(activity, cls))
        }
        isShowAd = true
    }

    override fun onActivityStopped(activity: Activity) {
        startedCount--
        if (startedCount != 0) return
        BaseApplication.isForeground = false
        SPUtil.getInstance().putLong(AdConstants.AD_APP_BACKGROUND_TIME, System.currentTimeMillis())
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
