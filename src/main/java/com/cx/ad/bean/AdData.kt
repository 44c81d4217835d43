/*
 * Holds the ad configuration for the start and exit pages, plus the set of ad unit IDs. Each ID
 * field starts at the matching AdConstants value when the object is built through its no-argument
 * constructor.
 */
package com.cx.ad.bean

import com.cx.base.AdConstants

class AdData {
  /**
   * 开屏广告配置
   */
  var start_page: AdPager? = null

  /**
   * 退出广告配置
   */
  var exit_page: AdPager? = null

  /**
   * 广告信息
   */
  var Advertisement: Advertisement_? = null

  /**
   * Groups the ad unit IDs, one field for each ad format.
   */
  class Advertisement_ {

    /**
     * 聚合广告ID
     */
    var kGroMoreAppKey: String = AdConstants.kGroMoreAppKey

    /**
     * 开屏广告ID
     */
    var kGroMoreKaiPing: String = AdConstants.kGroMoreKaiPing

    /**
     * 横幅广告ID
     */
    var kGroMoreBannerKey: String = AdConstants.kGroMoreBannerKey

    /**
     * 插屏广告ID
     */
    var kGroMoreChaPingKey: String = AdConstants.kGroMoreChaPingKey

    /**
     * 激励视频广告ID
     */
    var kGroMoreJiLiKey: String = AdConstants.kGroMoreJiLiKey

    /**
     * 信息流广告ID
     */
    var kGroMoreSeniorKey: String = AdConstants.kGroMoreSeniorKey
    var kGroMoreSeniorSmallSizeKey: String = AdConstants.kGroMoreSeniorSmallSizeKey
  }
}
