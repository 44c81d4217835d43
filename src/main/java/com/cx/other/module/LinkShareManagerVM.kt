/*
 * Keeps a paged, locally cached list of the user's shared links and reports each change through
 * managerModule as an enum plus an integer. findList loads the next page of 6 and appends it.
 * deleteLink and cancelLink call the server and then patch linkList in place rather than
 * reloading. The first page is requested as soon as the ViewModel is built.
 */
package com.cx.other.module

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cx.base.data.BaseMsgBean
import com.cx.base.data.LinkManagerEnum
import com.cx.base.data.ShareListBean
import com.cx.base.data.ShareListMsgBean
import com.cx.base.data.UserBean
import com.cx.base.utils.GsonUtils
import com.cx.base.utils.http.ApiMapUtils
import com.cx.base.utils.http.LocationNetworkUtil
import com.cx.other.bean.LinkListUpdate

/**
 * 链接管理
 */
class LinkShareManagerVM : ViewModel(), LinkRunInterface {

    /**
     * Values written to ShareListBean.expired; cancelLink sets expiredEnd.
     */
    companion object {
        // 过期时间
        const val expiredEnd = "0"
        const val noExpired = "999"
    }

    // 缓存链接
    val linkList: ArrayList<ShareListBean> by lazy { ArrayList() }

    /**
     * Next page to request, starting at 1. It advances only when a page comes back non-empty, so a
     * failed or empty load requests the same page again.
     */
    private var page = 1
    private val size = 6

    private val _managerModule by lazy { MutableLiveData<LinkListUpdate>() }
    /**
     * One shared LinkListUpdate is changed and posted again on every update, so observers must
     * read it at once rather than keep the reference.
     */
    private val listManager by lazy { LinkListUpdate() }
    val managerModule: LiveData<LinkListUpdate> = _managerModule

    // 初始化时默认获取一次链接
    init {
        findList()
    }

    override fun findList() {
        // With no logged-in user id nothing is sent and no state is emitted.
        UserBean.userInfo?.user_id?.let {
            val shareListMap = ApiMapUtils.getShareListMap(it)
            val queryFileMap = ApiMapUtils.getQueryFileMap(page, size)
            LocationNetworkUtil.sendPostSecret("repairphoto/processphoto/shareList",
                shareListMap,
                {
                    val bean = GsonUtils.fromJson(it, ShareListMsgBean::class.java)
                    if (bean.code == 200) {
                        val list = bean.data.list
                        list.forEach { data ->
                            linkList.add(data)
                        }
                        // GET_LIST carries the count just appended. For example, a 6-item page
                        // after 12 cached items means rows 12 to 17 are new. An empty page emits
                        // RESUME and leaves page unchanged.
                        if (list.isNotEmpty()) {
                            changeOutState(LinkManagerEnum.GET_LIST, list.size)
                            page++
                        } else {
                            changeOutState(LinkManagerEnum.RESUME)
                        }
                    } else {
                        changeOutState(LinkManagerEnum.ERROR)
                    }
                }, {
                    changeOutState(LinkManagerEnum.ERROR)
                }, queryFileMap
            )
        }
    }

    override fun findLink(id: Int) {
        changeOutState(LinkManagerEnum.FIND, id)
    }

    /**
     * changeId defaults to -1 when the state has no position. Assigning LiveData.value must happen
     * on the main thread.
     */
    private fun changeOutState(lme: LinkManagerEnum, changeId: Int = -1) {
        listManager.managerEnum = lme
        listManager.changeId = changeId
        _managerModule.value = listManager
    }

    override fun deleteLink(data: ShareListBean) {
        val cancelShareMap = ApiMapUtils.getCancelShareMap(data.pid, data.uid)
        LocationNetworkUtil.sendPostSecret(
            "repairphoto/processphoto/deleteShare",
            cancelShareMap,
            {
                val bean = GsonUtils.fromJson(it, BaseMsgBean::class.java)
                if (bean.code == 200) {
                    // The index is read before removal so the observer can remove the matching
                    // row. If data isn't in linkList the index is -1.
                    val indexOf = linkList.indexOf(data)
                    linkList.remove(data)
                    changeOutState(LinkManagerEnum.DELETE, indexOf)
                } else {
                    changeOutState(LinkManagerEnum.ERROR)
                }
            }, {
                changeOutState(LinkManagerEnum.ERROR)
            }
        )
    }

    override fun cancelLink(data: ShareListBean) {
        val cancelShareMap = ApiMapUtils.getCancelShareMap(data.pid, data.uid)
        LocationNetworkUtil.sendPostSecret(
            "repairphoto/processphoto/cancelShare",
            cancelShareMap,
            {
                val bean = GsonUtils.fromJson(it, BaseMsgBean::class.java)
                if (bean.code == 200) {
                    // The local copy is marked expiredEnd, so the list reflects the cancel without
                    // reloading.
                    data.expired = expiredEnd
                    // As with delete, the index is -1 when data isn't in linkList.
                    changeOutState(LinkManagerEnum.CANCEL, linkList.indexOf(data))
                } else {
                    changeOutState(LinkManagerEnum.ERROR)
                }
            }, {
                changeOutState(LinkManagerEnum.ERROR)
            }
        )
    }
}
