package com.cx.base.data

/**
 * 充值记录 data类
 */
data class ChargeRecordBean(
    val id: Int, //充值id
    val order_nonce: String, //订单号
    val user_id: Int, //用户id
    val buy_order_number: String,
    val result_trade_no: String,
    val product: String, //商品信息
    val commodity_id: String, // 计费点
    val fee: String, //总额
    val type: String, //钱包类型
    val body: String, //商品详情
    val platform: String, //充值类型
    val user_package: String, //包体
    val user_pkg_chn: String, //渠道包
    val user_system: Int, //系统
    val pay_result: Int, //充值状态
    val create_time: String, //创建时间
    val update_time: String, //更新时间
    val mark: String, //备注
    val application: Int //应用
)
