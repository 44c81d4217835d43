/*
 * Displays the user's shared links in a list backed by LinkShareManagerVM and reacts to that view
 * model's events. Each event on managerModule carries an action enum and a changeId, and the
 * observer turns it into an adapter notification, the end of the refresh animations, opening a
 * link or a failure toast. The adapter is given the view model's own linkList, so positions
 * reported by the view model match the rows shown. Pull-to-refresh and load-more both call
 * findList, and every event ends with an empty-state check.
 */
package com.cx.other.activity

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.cx.base.BaseActivity
import com.cx.base.data.LinkManagerEnum
import com.cx.base.utils.LogUtils
import com.cx.base.utils.overall.basicStartActivity
import com.cx.base.utils.overall.hideView
import com.cx.base.utils.overall.showView
import com.cx.base.utils.overall.toast
import com.cx.other.adapt.LinkShareAdapt
import com.cx.other.databinding.ActivityLinkShareManageBinding
import com.cx.other.module.LinkShareManagerVM

class LinkShareManageActivity : BaseActivity() {
    private val linkShareBinding by lazy {
        ActivityLinkShareManageBinding.inflate(layoutInflater)
    }
    private lateinit var linkManagerVM : LinkShareManagerVM
    private lateinit var linkShareAdapt : LinkShareAdapt

    override fun initView() {
        super.initView()
        setContentView(linkShareBinding.root)

        // Scoped to this activity, so the same view model and its list are returned after a
        // configuration change.
        linkManagerVM = ViewModelProvider(this)[LinkShareManagerVM::class.java]

        linkManagerVM.managerModule.observe(this,{
            val updateList = linkManagerVM.linkList
            val changeId = it.changeId
            when(it.managerEnum){
                LinkManagerEnum.GET_LIST -> {
                    // Here changeId is the number of inserted items, already appended to the list.
                    linkShareAdapt.notifyItemRangeInserted(updateList.size - changeId,changeId)
                    linkShareBinding.smartRefresh.finishRefresh()
                    linkShareBinding.smartRefresh.finishLoadMore()
                }
                // For CANCEL and DELETE, changeId is a row position rather than a count.
                LinkManagerEnum.CANCEL -> linkShareAdapt.notifyItemChanged(changeId)
                LinkManagerEnum.DELETE -> linkShareAdapt.notifyItemRemoved(changeId)
                LinkManagerEnum.FIND -> {
                    // changeId is an index here, so it is checked against the list size before the
                    // item is read.
                    if (changeId < updateList.size) {
                        updateList[changeId].run {
                            // Open the share link built from the selected item
                            "$mark?pid=$pid&uid=${uid}".run {
                                this@LinkShareManageActivity.basicStartActivity(
                                    OpenShareLinkActivity::class.java,
                                    hashMapOf("FilePathKey" to this)
                                )
                            }
                        }
                    }else{
                        LogUtils.e("数组长度异常!!")
                    }
                }
                LinkManagerEnum.RESUME -> {
                    linkShareBinding.smartRefresh.finishRefresh()
                    linkShareBinding.smartRefresh.finishLoadMore()
                }
                else -> {
                    toast(this,"操作失败，请稍后再试")
                }
            }
            showNull()
        })

        // Created after the observer is registered; the observer uses this lateinit field when an
        // event arrives.
        linkShareAdapt = LinkShareAdapt(mContext, linkManagerVM.linkList, linkManagerVM)
        linkShareBinding.linkShareRv.run {
            layoutManager = LinearLayoutManager(mContext)
            adapter = linkShareAdapt
        }

        linkShareBinding.run {
            smartRefresh.setOnRefreshListener {
                linkManagerVM.findList()
            }
            smartRefresh.setOnLoadMoreListener {
                linkManagerVM.findList()
            }
        }
    }


    /**
     * Shows the empty layout and hides the refresh container when the list is empty; with items
     * present, it leaves both views as they are.
     */
    private fun showNull(){
        if(linkManagerVM.linkList.isEmpty()){
            showView(linkShareBinding.noDataLayout)
            hideView(linkShareBinding.smartRefresh)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
