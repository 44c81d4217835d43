/*
 * Server reply wrapper holding a status code, a message and a list of VipPriceBean options.
 */
package com.cx.base.data

data class VipPriceMsgBean(
    var code:Int,//码值
    var msg:String,
    var data:List<VipPriceBean>,
)
