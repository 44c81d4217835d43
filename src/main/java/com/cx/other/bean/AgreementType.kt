package com.cx.other.bean

/**
 * Describe:跳转协议界面类型分类
 * @see YinSi 跳转隐私协议界面
 * @see FuWu 跳转服务协议界面
 * @see XuFei 跳转vip续费协议界面
 */
enum class AgreementType {
    /**
     * Each constant picks which agreement page to open.
     */
    YinSi,//跳转隐私
    FuWu, //跳转服务
    XuFei  //跳转vip续费
}
