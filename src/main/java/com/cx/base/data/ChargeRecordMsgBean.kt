/*
 * Mutable wrapper holding a status code, a message text and a list of charge records.
 */
package com.cx.base.data

data class ChargeRecordMsgBean(
    var code: Int,
    var msg: String,
    var data: List<ChargeRecordBean>,
)
