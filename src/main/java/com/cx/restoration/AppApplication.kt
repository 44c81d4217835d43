/*
 * Registers SplashActivityAD as the splash-ad entry class after base application setup.
 */
package com.cx.restoration

import com.cx.base.ActivityEntrance
import com.cx.base.BaseApplication

class AppApplication : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        ActivityEntrance.SplashActivityAD.setCls(SplashActivityAD::class.java)
    }

}
