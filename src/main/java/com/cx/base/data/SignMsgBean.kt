/*
 * Server reply wrapper holding a status code, a message and a SignBean payload.
 */
package com.cx.base.data

data class SignMsgBean(
    var code:Int,//码值
    var msg:String,
    var data:SignBean,
)
