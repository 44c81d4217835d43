/*
 * Response envelope: a code and message around a mutable list of IntegralBean entries.
 */
package com.cx.base.data

data class IntegralMsgBean(
    var code: Int,
    var msg: String,
    var data: MutableList<IntegralBean>,
)
