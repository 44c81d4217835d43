package com.cx.ad.adInterface

/**
 * AdManageController casts TTAdManage to this, so TTAdManage must implement it.
 */
interface IInsertAd {
  fun showInsertAd()
}
