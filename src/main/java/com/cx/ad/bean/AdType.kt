/*
 * Holds one ad slot's switch, display interval in seconds and origin settings.
 */
package com.cx.ad.bean

import com.cx.ad.manager.AdOrigin

class AdType {
  /**
   * 开关
   */
  var status = false

  /**
   * 广告来源
   */
  private var ad_origin = "kwai_toutiao"

  /**
   * 广告来源占比
   **/
  private var ad_percent = "0_100"

  var change_times = 0

  /**
   * 广告展示间隔（秒）
   */
  var times = 0
  /**
   * Ignores ad_origin and ad_percent and returns gromore.
   */
  fun randomAdOrigin(): AdOrigin? {
    return AdOrigin.gromore
  }
}
