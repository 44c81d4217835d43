/*
 * Feature types, each pairing a Chinese display label with a string id.
 */
package com.cx.base.data

/**
 * Ids run as numeric strings from "0" to "16" in declaration order, so each id matches its
 * constant's ordinal.
 */
enum class MainType(val typeName:String,val id:String) {
    ZN_REPAIR("智能修复","0"),
    DT_REPAIR("动态照片","1"),
    ZNS_REPAIR("智能上色","2"),
    ZNX_REPAIR("智能消除笔","3"),
    ZPS_REPAIR("照片扫描","4"),
    ZPJ_REPAIR("照片降噪","5"),
    WXF_REPAIR("无损放大","6"),
    ZPQ_REPAIR("照片去雾","7"),
    GBX_REPAIR("过曝修复","8"),
    YJZ_REPAIR("夜间增强","9"),
    MF_REPAIR("魔法变身","10"),
    TY_REPAIR("童颜特效","11"),
    BL_REPAIR("变老特效","12"),
    MHLX_REPAIR("漫画脸特效（有口罩）","13"),
    MHLK_REPAIR("漫画脸特效（卡通风）","14"),
    XBZ_REPAIR("性别转换","15"),
    GET_ONE_PHOTO("建议反馈","16"),

}
