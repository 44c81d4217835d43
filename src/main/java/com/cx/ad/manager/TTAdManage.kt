/*
 * Wraps the ByteDance open ad SDK (TTAdSdk, with mediation turned on) behind the app's splash,
 * native, interstitial and reward ad interfaces. The companion sets up and starts the SDK. Each
 * show method then gets a TTAdNative from the shared adManager, builds an AdSlot for an ad code
 * from AdConstants, and loads the ad. The ad is shown later, from the SDK's listener callbacks.
 * Splash and native failures go through reRequestWay, which hands this manager to the caller's
 * retry callback or else finishes. All show methods read adManager from TTAdSdk, so they depend on
 * initSDK having run first.
 */
package com.cx.ad.manager

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTCustomController
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.cx.ad.adInterface.AbstractAd
import com.cx.ad.adInterface.IInsertAd
import com.cx.ad.adInterface.IJiliAd
import com.cx.ad.adInterface.INativeAd
import com.cx.ad.adInterface.ISplashAd
import com.cx.ad.manager.utils.SplashUtils
import com.cx.base.AdConstants
import com.cx.base.utils.LogUtils
import com.qq.e.comm.managers.setting.GlobalSetting

/**
 * One instance serves all four ad kinds for a single Activity, which is used both to create
 * TTAdNative instances and to show full-screen ads.
 */
class TTAdManage(val  activity: Activity): AbstractAd(activity),ISplashAd,INativeAd,IInsertAd,IJiliAd {
    companion object {

        /**
         * Used only as the timeout argument of loadSplashAd; the other loads pass no timeout and
         * use the SDK's own handling.
         */
        private  const val AD_TIME_OUT = 3500

        /**
         * Sets two Tencent ad library GlobalSetting options first, then initializes and starts
         * TTAdSdk; the caller learns the start result only through the given callback.
         */
        fun initSDK(context: Context,callback:TTAdSdk.Callback){
            val data: MutableMap<String, Boolean> = HashMap()
            data["hieib"] = false
            GlobalSetting.setConvOptimizeInfo(data)
            GlobalSetting.setEnableCollectAppInstallStatus(false)

            // init takes the config and start begins the SDK, so start must follow init.
            TTAdSdk.init(context, buildConfig())
            TTAdSdk.start(callback)
            LogUtils.d("头条 初始化ID ： ${AdConstants.kGroMoreAppKey} ")
        }

        /**
         * Turns on mediation, multi-process support and debug mode, and supplies a custom
         * controller whose alist override returns false.
         */
        private fun buildConfig(): TTAdConfig{
            return TTAdConfig.Builder()
                .appId(AdConstants.kGroMoreAppKey)
                .appName("未来老照片修复")
                .supportMultiProcess(true)
                .debug(true)
                .useMediation(true)
                .customController(object : TTCustomController() {
                    override fun alist(): Boolean = false
                })
                .build()
        }

        /**
         * A getter rather than a stored value, so every access asks TTAdSdk for its current
         * manager.
         */
        val adManager: TTAdManager
            get() = TTAdSdk.getAdManager()
    }


    override fun showSplashAd(
        container: ViewGroup,
        finishAction: () -> Unit,
        reRequestAction: ((AbstractAd) -> Unit)?
    ) {
        LogUtils.d("showSplashAd  TTAdManage -> ${AdConstants.kGroMoreKaiPing}")
        val ttAdNative: TTAdNative? = TTAdManage.adManager.createAdNative(activity)
        // Accepted image size is the full screen in pixels, so the splash creative is requested
        // for the whole display.
        val adSlot: AdSlot = AdSlot.Builder()
            //广告位代码
            .setCodeId(AdConstants.kGroMoreKaiPing)
            //支持deeplink
            .setSupportDeepLink(true)
            //广告数量
            .setAdCount(1)
            .setImageAcceptedSize(activity.resources.displayMetrics.widthPixels , activity.resources.displayMetrics.heightPixels )
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setMediationSplashRequestInfo(SplashUtils.getGMNetworkRequestInfo())
                    .build()
            )
            .build()
        // Nothing is shown on load success; the view is added only once rendering succeeds, while
        // a render or load failure goes to reRequestWay.
        ttAdNative?.loadSplashAd(
            adSlot,
            object : TTAdNative.CSJSplashAdListener {
                override fun onSplashRenderSuccess(ad: CSJSplashAd?) {
                    val splashView: View? ;
                    // Of the splash listener callbacks, only close does anything: it calls
                    // finishAction, which ends the splash flow after the user or the timer
                    // dismisses the ad.
                    ad?.setSplashAdListener(object  : CSJSplashAd.SplashAdListener{
                        override fun onSplashAdShow(p0: CSJSplashAd) {
                        }

                        override fun onSplashAdClick(p0: CSJSplashAd) {

                        }

                        override fun onSplashAdClose(p0: CSJSplashAd, p1: Int) {
                            finishAction()
                        }

                    })
                    // The ad is added only when the container is visible, shown and in a visible
                    // window; otherwise the splash ends at once through finishAction and the
                    // loaded ad is not shown.
                    if (container == null || container.visibility != View.VISIBLE || !container.isShown || container.windowVisibility != View.VISIBLE) {
                        LogUtils.e("AD_TEST", "广告容器为空或不可见")
                        finishAction()
                        return
                    } else {
                        LogUtils.e("AD_TEST", "容器不为空并且可见，获取广告view")
                        splashView = ad?.splashView;
                        if (splashView == null) {
                            //获取开屏失败
                            finishAction()
                            return
                        }
                    }
                    // Clearing first leaves the splash view as the container's only child.
                    container.removeAllViews()
                    container.addView(splashView);

                }

                override fun onSplashRenderFail(p0: CSJSplashAd?, p1: CSJAdError) {
                    //开屏广告展示失败调用
                    reRequestWay(finishAction, reRequestAction)
                }

                override fun onSplashLoadSuccess(p0: CSJSplashAd?) {
                    //开屏广告加载成功调用
                }

                override fun onSplashLoadFail(p0: CSJAdError) {
                    //开屏广告加载失败调用
                    reRequestWay(finishAction, reRequestAction)
                }

            },AD_TIME_OUT)
    }

    /**
     * A retry callback takes precedence; finishAction runs only when no retry callback was given.
     * For example, showNativeAd passes a null finishAction, so with no retry callback a native
     * failure ends here with no call.
     */
    fun reRequestWay(finishAction: (() -> Unit)? = null, reRequestAction: ((AbstractAd) -> Unit)?){
        if (reRequestAction != null) {
            reRequestAction(this)
        } else {
            finishAction?.invoke()
        }
    }

    /**
     * Holds the last loaded interstitial; each successful load replaces the reference.
     */
    var mTTFullScreenVideoAd: TTFullScreenVideoAd? = null

    /**
     * Loads a muted, zero-volume, vertical full-screen video and shows it as soon as it loads; a
     * load error is only logged and never reported to the caller.
     */
    override fun showInsertAd() {
        TTAdManage.adManager.createAdNative(activity).loadFullScreenVideoAd(
            AdSlot.Builder()
                .setCodeId(AdConstants.kGroMoreChaPingKey)
                .setAdCount(1)
                .setOrientation(TTAdConstant.VERTICAL)
                .setMediationAdSlot(MediationAdSlot.Builder().setMuted(true).setVolume(0f).build())
                .build(),
            object : TTAdNative.FullScreenVideoAdListener{
                override fun onError(code: Int, message: String?) {
                    LogUtils.e("插屏广告：code:" + code + "  message:" + message)
                }

                override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {
                    LogUtils.e("插屏广告：加载成功")
                    mTTFullScreenVideoAd = ad
                    // The interaction listener is attached after the show call, and all of its
                    // callbacks are empty.
                    mTTFullScreenVideoAd?.showFullScreenVideoAd(activity);
                    mTTFullScreenVideoAd?.setFullScreenVideoAdInteractionListener(object :
                        TTFullScreenVideoAd.FullScreenVideoAdInteractionListener{
                        override fun onAdShow() {}
                        override fun onAdVideoBarClick() {}
                        override fun onAdClose() {}
                        override fun onVideoComplete() {}
                        override fun onSkippedVideo() {}
                    })
                }
                // The SDK declares two cached callbacks; only the overload that receives the ad
                // logs anything.
                override fun onFullScreenVideoCached() {

                }

                override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd) {
                    LogUtils.e("插屏广告：加载缓存成功")
                }
            }
        )
    }

    /**
     * Holds the last loaded reward video; each load replaces it.
     */
    var mTTRewardVideoAd: TTRewardVideoAd? = null

    /**
     * success comes once, from onVideoComplete or onRewardArrived, whichever is first; final from
     * onAdClose, and error from onVideoError. A load error calls error and then final.
     */
    override fun showJiliAd(success:()-> Unit,error:()-> Unit, final:()-> Unit){
        // The slot carries a reward name and an amount of 1, and sets volume to 0 through the
        // mediation slot.
        TTAdManage.adManager.createAdNative(activity)
            .loadRewardVideoAd(
                AdSlot.Builder()
                    .setCodeId(AdConstants.kGroMoreJiLiKey) //广告位id
                    .setAdCount(1) //请求广告数量
                    .setOrientation(TTAdConstant.VERTICAL) //设置广告视频方向
                    .setRewardName("金币") //奖励的名称
                    .setRewardAmount(1)
                    .setMediationAdSlot(
                        MediationAdSlot.Builder()
                            .setVolume(0f)
                            .build()
                    )
                    .build(),
                object : TTAdNative.RewardVideoAdListener {
                    override fun onError(code: Int, message: String?) {
                        LogUtils.i("onError code = $code msg = $message")
                        error()
                        `final`()
                    }

                    // The ad is shown first and its interaction listener is attached right after;
                    // every outcome the caller sees comes from that listener.
                    override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
                        LogUtils.i("onRewardVideoAdLoad")
                        mTTRewardVideoAd = ad
                        mTTRewardVideoAd?.showRewardVideoAd(activity)
                        mTTRewardVideoAd?.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                            // A watched video reports both completion and the reward: one success.
                            private var rewarded = false

                            override fun onAdShow() {
                                LogUtils.i("激励视频：广告展示")
                            }

                            override fun onAdVideoBarClick() {
                                LogUtils.i("激励视频：广告的下载bar点击回调")
                            }

                            override fun onAdClose() {
                                LogUtils.i("激励视频：广告关闭的回调")
                                `final`()
                            }

                            override fun onVideoComplete() {
                                LogUtils.i("激励视频：视频播放完毕的回调")
                                // The flag lives in this listener object, so each showJiliAd call
                                // has its own. Trace: onVideoComplete sees false, calls success
                                // and sets true; a later onRewardArrived sees true and skips.
                                if (!rewarded) success()
                                rewarded = true
                            }

                            // Calls only error; final still waits for onAdClose.
                            override fun onVideoError() {
                                LogUtils.i("激励视频：视频播放失败的回调")
                                error()
                            }

                            // Only logs, so its verify result has no effect; success depends on
                            // onVideoComplete or onRewardArrived.
                            override fun onRewardVerify(
                                verify: Boolean,
                                rewardAmount: Int,
                                rewardName: String?,
                                code: Int,
                                message: String?
                            ) {
                                LogUtils.i("激励视频：聚合不支持、激励视频播放完毕，验证是否有效发放奖励的回调")
                            }

                            override fun onRewardArrived(verify: Boolean, rewardType: Int, extras: Bundle?) {
                                LogUtils.i("激励视频：激励视频播放完毕，验证是否有效发放奖励的回调")
                                // success is called whatever value the verify argument has.
                                if (!rewarded) success()
                                rewarded = true
                            }

                            // A skip only logs; a success can still come if onRewardArrived fires.
                            override fun onSkippedVideo() {
                                LogUtils.i("激励视频：跳过广告")
                            }
                        })
                    }

                    override fun onRewardVideoCached() {
                        LogUtils.i("onRewardVideoCached")
                    }

                    override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
                        LogUtils.i("onRewardVideoCached")
                        //广告物料在缓存完成后进的回调。
                    }
                })
    }

    private var nativeTTAd: TTFeedAd? = null

    /**
     * Runs the work in container.post so it happens after the container has had a chance to be
     * laid out and measured.
     */
    override fun showNativeAd(container: ViewGroup,adCount :Int, reRequestAction: ((AbstractAd) -> Unit)?) {
        container.post {
            var feedStyleWidthDp: Float?
            if (container.width == 0){
                feedStyleWidthDp =
                    container.resources.displayMetrics.widthPixels.toFloat() / container.resources.displayMetrics.density-26
            }else{
                feedStyleWidthDp =
                    container.width.toFloat() / container.resources.displayMetrics.density
            }
            // 期望个性化模板广告view的宽度，单位dp
            LogUtils.d("期望个性化模板广告view的size=$feedStyleWidthDp,h=${(feedStyleWidthDp * 2) / 3}")
            var ttAdNative: TTAdNative? = adManager.createAdNative(activity)
            var adSlot = AdSlot.Builder()
                //广告位代码
                .setCodeId(AdConstants.kGroMoreSeniorKey)
                //支持deeplink
                .setSupportDeepLink(true)
                //广告数量
                .setAdCount(1)
                //可交互广告的期望宽高
                .setExpressViewAcceptedSize(feedStyleWidthDp, 0f)
                .setMediationAdSlot(MediationAdSlot.Builder().setMuted(true).build())
                .build()

            ttAdNative?.loadFeedAd(adSlot,object : TTAdNative.FeedAdListener{
                override fun onError(code: Int, message: String?) {
                    LogUtils.d("头条原生广告请求失败code:$code msg:$message")
                    // Passes no finishAction, so without a retry callback a failed native load
                    // does nothing further.
                    reRequestWay(null, reRequestAction)
                }

                override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
                    LogUtils.d("头条原生广告加载成功")
                    // Destroys the previous feed ad before replacing the reference, so repeated
                    // calls don't keep the old ad alive.
                    nativeTTAd?.destroy()
                    // Only the first ad is used, matching the request count of 1.
                    nativeTTAd = ads?.get(0)
                    nativeTTAd?.also {
                        it.setExpressRenderListener(object : TTNativeAd.ExpressRenderListener{
                            override fun onRenderSuccess(p0: View?, p1: Float, p2: Float, p3: Boolean) {
                                var adView: View? = it.adView
                                // A View can have only one parent, so it is removed from any
                                // earlier parent before addView; otherwise addView would throw
                                // IllegalStateException.
                                if (adView != null) {
                                    if (adView.parent != null) {
                                        (adView.parent as ViewGroup).removeView(adView)
                                    }
                                    container.addView(adView)
                                }
                            }

                        })

                        it.setDislikeCallback(activity, object : TTAdDislike.DislikeInteractionCallback {
                            override fun onShow() {}
                            override fun onSelected(
                                p0: Int,
                                p1: String?,
                                p2: Boolean
                            ) {
                                // When the user picks a dislike reason, the whole container is
                                // cleared, removing the ad with it.
                                container.removeAllViews()

                            }

                            override fun onCancel() {}

                        })
                    }

                    // Both listeners are set before render, so onRenderSuccess, where the view is
                    // added, has a receiver when rendering finishes.
                    nativeTTAd?.render()
                }

            })

        }

    }
}
