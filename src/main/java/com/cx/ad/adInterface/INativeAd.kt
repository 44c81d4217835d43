/*
 * Contract for showing a number of native ads inside a container.
 */
package com.cx.ad.adInterface

import android.view.ViewGroup

interface INativeAd {
  fun showNativeAd(container: ViewGroup, adCount: Int = 1, reRequestAction: ((AbstractAd) -> Unit)? = null)
}
