/*
 * Mutable wrapper holding a status code, a message text and a list of string data.
 */
package com.cx.base.data

data class BaseMsgBean(
    var code: Int,
    var msg: String,
    var data: List<String>
)
