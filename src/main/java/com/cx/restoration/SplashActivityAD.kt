/*
 * Full-screen launch page that shows the start-page ad and finishes when the ad controller invokes
 * its callback. BaseApplication.fromStart is true while this activity lives and is cleared in
 * onDestroy.
 */
package com.cx.restoration

import android.view.KeyEvent
import com.cx.ad.AdManageController
import com.cx.base.BaseActivity
import com.cx.base.BaseApplication
import com.cx.restoration.databinding.ActivitySplashAdBinding
import com.gyf.immersionbar.BarHide

/**
 * 启动页
 *
 */
class SplashActivityAD : BaseActivity() {
    private val binding by lazy { ActivitySplashAdBinding.inflate(layoutInflater) }
    private var adMaControl: AdManageController? = null

    override fun initView() {
        super.initView()
        initTopTheme(false, BarHide.FLAG_HIDE_BAR)
        setContentView(binding.root)
        BaseApplication.fromStart = true
        //初始化广告
        if (adMaControl == null) {
             // Created only once, and its completion callback finishes this activity.
             adMaControl = AdManageController(this, "start_page") {
                finish()
            }
        }

        adMaControl?.setContainer(binding.adContainer)
        // The container is attached first, and the ad is shown 1000 ms later through the shared
        // handler.
        BaseApplication.mHandler.postDelayed({
            adMaControl?.showAd()
        },1000)

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back key events are consumed here, so the user cannot leave while the ad is showing.
        return if ((keyCode == KeyEvent.KEYCODE_HOME)||(keyCode == KeyEvent.KEYCODE_BACK)) {
            return true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        BaseApplication.fromStart = false
    }
}
