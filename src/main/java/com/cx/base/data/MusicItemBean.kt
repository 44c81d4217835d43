package com.cx.base.data

/*
 * @Description 音樂列表item
 */
data class MusicItemBean(
    val mid: Int,
    val name: String,
    val mp3: String,
    val img: String,
    var isSelect: Boolean = false,
)
