/*
 * Wraps a FileListBean of ShareListBean entries with a code and message.
 */
package com.cx.base.data

data class ShareListMsgBean(
    var code: Int,
    var msg: String,
    var data: FileListBean<ShareListBean>
)
