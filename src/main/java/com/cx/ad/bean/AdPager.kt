package com.cx.ad.bean

/**
 * Field names are JSON keys. A missing key leaves the field null, and the controller then skips
 * that ad.
 */
class AdPager {
  /**
   * 开屏广告
   */
  var spread_screen: AdType? = null

  /**
   * 信息流广告
   */
  var native_screen: AdType? = null

  /**
   * 插屏 强制视频
   */
  var insert_screen: AdType? = null
}
