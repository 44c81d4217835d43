package com.cx.ad.adInterface

import android.view.ViewGroup

interface ISplashAd {
  /**
   * finishAction runs when the splash closes or fails; a non-null reRequestAction replaces it on
   * failure.
   */
  fun showSplashAd(container: ViewGroup, finishAction: () -> Unit, reRequestAction: ((AbstractAd) -> Unit)?)
}
