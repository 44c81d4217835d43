package com.cx.ad.adInterface

/**
 * AdManageController shows interstitials through TTAdManage, which implements this.
 */
interface IInsertAd {
  fun showInsertAd()
}
