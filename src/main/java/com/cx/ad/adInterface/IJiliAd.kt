package com.cx.ad.adInterface

interface IJiliAd {
  /**
   * When the slot is disabled, the controller itself calls error and then final.
   */
  fun showJiliAd(success: () -> Unit, error: () -> Unit, final: () -> Unit)
}
