package com.cx.other.bean

/**
 * Describe: 在线帮助
 * @param q 问题
 * @param title 标题
 * @param content 内容
 * @param isOpen 是否展开显示
 */
data class OnLineHelpBean(
    val q: String,
    val title: String,
    val content: String,
    var isOpen: Boolean = false
)
