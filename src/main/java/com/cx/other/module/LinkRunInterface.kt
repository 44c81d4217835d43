package com.cx.other.module

import com.cx.base.data.ShareListBean

/**
 * Operations for paging, deleting, cancelling and locating shared links.
 */
interface LinkRunInterface {
    fun findList()
    fun deleteLink(data: ShareListBean)
    fun cancelLink(data: ShareListBean)
    fun findLink(id: Int)
}
