package com.cx.other.bean

import com.cx.base.data.LinkManagerEnum

/**
 * Describe:通知更换联系人状态
 * @param changeId 更换的联系人id -1为全部更新
 * @param managerEnum 更新类型
 */
data class LinkListUpdate(
    var changeId: Int = -1,
    var managerEnum: LinkManagerEnum = LinkManagerEnum.GET_LIST
)
