/*
 * Holds a single image URL string, carried in PictureMsgBean's data field.
 */
package com.cx.base.data

data class PictureBean(
    var img_url: String
)
