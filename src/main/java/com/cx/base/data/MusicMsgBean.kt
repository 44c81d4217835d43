/*
 * Wraps a mutable list of MusicItemBean entries with a numeric code and message.
 */
package com.cx.base.data

data class MusicMsgBean(
    var code: Int,
    var msg : String,
    var data: MutableList<MusicItemBean>
)
