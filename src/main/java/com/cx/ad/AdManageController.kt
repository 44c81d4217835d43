/*
 * Decides which ads to show on one screen, named by a preferences key, and shows them through
 * TTAdManage. A process-wide switch, set by initAdSwitch from the VIP level and a stored ad-free
 * deadline, gates everything. The screen's AdPager config is read from preferences at
 * construction. Callers set a container and then call showAd, which tries splash, native and
 * interstitial in that order. Native and interstitial store their last show time in preferences,
 * and native uses it to throttle.
 */
package com.cx.ad

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.cx.ad.bean.AdPager
import com.cx.ad.bean.AdType
import com.cx.ad.manager.TTAdManage
import com.cx.base.data.UserBean
import com.cx.base.utils.LogUtils
import com.cx.base.utils.SPUtil
import com.google.gson.Gson

class AdManageController(
  private val activity: FragmentActivity,
  private val pager: String,
  private val gotoHome: (() -> Unit)? = null
) {

  companion object {
    /**
     * 获取广告开关
     */
    fun initAdSwitch() {
      // Ads are on only when the VIP level is zero or below, with missing user info counting as
      // zero, and no ad-free time remains.
      adSwitch = (UserBean.userInfo?.user_vipLevel ?: 0) <= 0 && !isNoAd()
      LogUtils.e("广告开关=$adSwitch")
    }

    /**
     * 是否有免广告时长
     */
    private fun isNoAd(): Boolean {
      val noAdTime = SPUtil.getInstance().getLong(AT_NO_AD_TIME_KEY, 0L)
      // The stored value is an end time in epoch milliseconds; zero or a past time means there is
      // no ad-free period.
      return noAdTime > System.currentTimeMillis()
    }

    private const val AT_NO_AD_TIME_KEY = "no_ad_time"
    /**
     * Shared by every controller instance; it stays at its initial true until initAdSwitch runs.
     */
    private var adSwitch = true
  }

  private val adViews = HashSet<View>()
  private var container: ViewGroup? = null
  /**
   * Returns this so calls can be chained; call it before showAd, because splash and native need
   * the container.
   */
  fun setContainer(container: ViewGroup): AdManageController {
    this.container = container
    return this
  }

  /**
   * Created on first use, when an ad is actually requested.
   */
  private val groMoreManage by lazy { TTAdManage(activity) }
  /**
   * Parsed once at construction from the JSON saved under the pager key. On a parse exception the
   * config is null, and showAd then runs gotoHome.
   */
  private val adPager: AdPager? = run {
    try {
      val gson = Gson()
      val json = SPUtil.getInstance().getString(pager)
      LogUtils.d("广告配置页面：${pager} Config ${json}")
      return@run gson.fromJson(json, AdPager::class.java)
    } catch (e: java.lang.Exception) {
    }
    return@run null
  }

  /**
   * Yields the slot's ad origin when the slot is switched on, else null; callers treat null as
   * nothing to show.
   */
  private val originIfEnabled = { ad: AdType ->
    if (ad.status) {
      ad.randomAdOrigin()
    } else {
      LogUtils.d("页面：${pager},广告开关为关闭状态")
      null
    }
  }


  /**
   * 页面广告控制
   */
  fun showAd() {
    if (!adSwitch) {
      LogUtils.d("还有免广告时长")
      gotoHome?.invoke()
      return
    }
    container?.run {
      adViews.add(this)
    }
    // A missing config moves the user on; the show calls below then return early, because each one
    // reads adPager first.
    adPager ?: gotoHome?.invoke()
    showSplash()
    showNative()
    showInsert()
  }

  /**
   * 展示强制插屏
   */
  private fun showInsert() {
    adPager?.insert_screen ?: return
    showInsertAd()
  }

  /**
   * 展示插屏广告
   */
  private fun showInsertAd() {
    adPager?.insert_screen?.run {
      originIfEnabled(this) ?: return
    } ?: return
    SPUtil.getInstance().putLong("insert" + pager, System.currentTimeMillis())
    groMoreManage.showInsertAd()
  }


  /**
   * 展示激励视频
   */
  fun showJiliAd(success: () -> Unit, error: () -> Unit, final: () -> Unit) {
    // A missing or disabled slot still runs error and then final, so the caller's cleanup happens.
    adPager?.insert_screen?.let(originIfEnabled) ?: let {
      error()
      final()
      return
    }
    groMoreManage.showJiliAd(success, error, final)
  }


  /**
   * 开屏 0
   */
  private fun showSplash() {
    // With no gotoHome callback, leaving the splash closes the activity instead.
    val go: () -> Unit = {
      if (gotoHome == null) {
        activity.finish()
      } else {
        gotoHome.invoke()
      }
    }
    adPager?.spread_screen ?: return
    originIfEnabled(adPager?.spread_screen!!) ?: let {
      go()
      return
    }
    // Without a container no splash is requested and go is not called.
    if (container != null) {
      LogUtils.e("AD_TEST", "请求广告前：${container!!.visibility == View.VISIBLE && container!!.isShown && container!!.windowVisibility == View.VISIBLE}")
      groMoreManage.showSplashAd(container!!, go, null)
    } else {
      LogUtils.e("AD_TEST", "广告容器为空")
    }
  }

  /**
   * 信息流 1
   */
  private fun showNative() {
    adPager?.native_screen ?: return
    val customShow = SPUtil.getInstance().getLong("native" + pager, 0L)
    // With times = 30 and the last show 20 s ago, 20 < 30, so nothing is shown. A page never shown
    // reads 0, so the elapsed time is very large.
    if ((System.currentTimeMillis() - customShow) / 1000 < adPager?.native_screen!!.times) {
      return
    }
    container?.run {
      showNative(this)
    }
  }

  private fun showNative(nativeContainer: ViewGroup) {
    adPager?.native_screen?.run {
      originIfEnabled(this) ?: return
    } ?: return
    // The timestamp is written only when the slot is enabled, so a disabled slot never starts the
    // throttle window.
    SPUtil.getInstance().putLong("native" + pager, System.currentTimeMillis())
    groMoreManage.showNativeAd(nativeContainer)
  }

}
