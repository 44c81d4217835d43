/*
 * Pairs a code and message with a PictureBean that can be null, so readers must check it.
 */
package com.cx.base.data

data class PictureMsgBean(
    var code: Int,
    var msg : String,
    var data: PictureBean?
)
