/*
 * Describes one shared entry; every field is read-only except expired, which can be reassigned.
 */
package com.cx.base.data

data class ShareListBean(
    val pid: Int,
    val uid: Int,
    val utype: Int,
    val title: String,
    val img_url: String,
    var expired: String,
    val mark: String,
    val create_time: String,
    val update_time: String,
)
