/*
 * One file record: owner, type, name, URL and thumbnail, with star level, duration and timestamps
 * all kept as strings.
 */
package com.cx.base.data

data class FileBean(
    var id: Int,
    var user_id: Long,
    var user_type: Int,
    var edit_type: Int,
    var file_type: String,
    var file_name: String,
    var file_url: String,
    var star_level: String,
    var duration: String,
    var thumbnail: String,
    var create_time: String,
    var update_time: String,
)
