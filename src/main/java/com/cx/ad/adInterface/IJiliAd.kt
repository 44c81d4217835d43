package com.cx.ad.adInterface

interface IJiliAd {
  /**
   * When the slot is missing or disabled, the controller itself calls error and then final.
   */
  fun showJiliAd(success: () -> Unit, error: () -> Unit, final: () -> Unit)
}
