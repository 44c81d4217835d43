/*
 * Wraps a list of items with a count stored apart from it.
 */
package com.cx.base.data

data class FileListBean<T>(
    var list: List<T>,
    var count: Int,
)
