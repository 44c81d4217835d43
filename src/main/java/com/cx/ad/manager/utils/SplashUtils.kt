package com.cx.ad.manager.utils

import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo
import com.cx.base.AdConstants

object SplashUtils {
    /**
     * The network asked directly when the mediated splash request gets no answer: Pangle, with the
     * app's own splash slot.
     */
    fun getGMNetworkRequestInfo(): MediationSplashRequestInfo =
        MediationSplashRequestInfo("pangle", AdConstants.kGroMoreKaiPing, AdConstants.kGroMoreAppKey, "")
}
