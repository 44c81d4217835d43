/*
 * Response envelope: a code and message around a list of FileBean records.
 */
package com.cx.base.data

data class FileListMsgBean(
    var code: Int,
    var msg: String,
    var data: FileListBean<FileBean>,
)
