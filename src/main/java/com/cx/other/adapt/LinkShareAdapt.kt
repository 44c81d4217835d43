/*
 * Binds each shared link in linkList to a row with a thumbnail, a state text and action buttons.
 * The link's expired value picks one of three cases: a permanent label, a cancelled label, or a
 * countdown worked out from create_time. The outcome then decides whether the row offers cancel
 * and find, or only delete. Every action goes back through linkRun: cancel only after the user
 * confirms a dialog, find with the holder's current position, and delete at once.
 */
package com.cx.other.adapt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cx.base.data.ShareListBean
import com.cx.base.dialog.BaseDialogFactory
import com.cx.base.dialog.BoxDialog
import com.cx.base.utils.DimensionUtil
import com.cx.base.utils.LogUtils
import com.cx.base.utils.TimeUtils
import com.cx.base.utils.overall.hideView
import com.cx.base.utils.overall.loadMoreImage
import com.cx.base.utils.overall.showView
import com.cx.other.databinding.ItemLinkShareBinding
import com.cx.other.module.LinkRunInterface
import com.cx.other.module.LinkShareManagerVM

class LinkShareAdapt(val mContext: Context, val linkList: MutableList<ShareListBean>, private val linkRun: LinkRunInterface) :
    RecyclerView.Adapter<LinkShareViewHolder>() {

    private val inflater: LayoutInflater by lazy { LayoutInflater.from(mContext) }

    /**
     * Target image size in pixels, 69 by 94 dp, passed to loadMoreImage on every bind.
     */
    private val iw = DimensionUtil.dip2px(mContext, 69.0f)
    private val ih = DimensionUtil.dip2px(mContext, 94.0f)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LinkShareViewHolder {
        val binder = ItemLinkShareBinding.inflate(inflater, parent, false)
        return LinkShareViewHolder(binder.root, binder)
    }

    override fun onBindViewHolder(holder: LinkShareViewHolder, position: Int) {
        val linkBean = linkList[position]
        val mExpired = linkBean.expired
        var mTimeStr = ""
        // 0已取消，999为永久
        var isShowCancel = false
        var isCountdown = false
        with(holder.viewBinding) {
            itemIv.loadMoreImage(linkBean.img_url, iw, ih)
            // isCountdown marks the countdown case. Only "0" and later expiry set isShowCancel.
            when (mExpired) {
                LinkShareManagerVM.noExpired -> {
                    // 展示永久
                    isCountdown = false
                    isShowCancel = false
                    mTimeStr = "永久"
                }
                LinkShareManagerVM.expiredEnd -> {
                    isCountdown = false
                    isShowCancel = true
                    mTimeStr = "已取消分享"
                }
                else -> {
                    isCountdown = true
                    // In the countdown case the text holds the creation time, which
                    // TimeUtils.timeReduce turns into elapsed time below.
                    mTimeStr = linkBean.create_time
                }
            }

            itemCancel.setOnClickListener {
                // Only the confirm branch calls cancelLink; both branches dismiss the dialog.
                BaseDialogFactory.getDeleteDialog(mContext, object : BaseDialogFactory.DialogCase {
                    override fun confirmCase(boxDialog: BoxDialog, inflate: View) {
                        linkRun.cancelLink(linkBean)
                        boxDialog.dismiss()
                    }

                    override fun cancelCase(boxDialog: BoxDialog) {
                        boxDialog.dismiss()
                    }

                }, true).show()
            }

            itemFind.setOnClickListener {
                // The holder's position now, not at bind time: rows below a delete move up. Cancel
                // and delete take the row's own bean.
                linkRun.findLink(holder.bindingAdapterPosition)
            }
            itemDelete.setOnClickListener {
                // No confirmation here, unlike cancel; the bean captured at bind time is passed.
                linkRun.deleteLink(linkBean)
            }

            // A reused row may still count down the previous link.
            stateTv.stopRun()
            if (isCountdown) {
                // 计时未开始时才根据创建时间计算剩余时间
                if (!stateTv.isRun) {
                    val ls = TimeUtils.timeReduce(mTimeStr)
                    // ls[0] is folded into ls[1] at 24 each. Example: [1, 2, 10, 30] gives ls[1] =
                    // 26 and ls[0] = 0.
                    if (ls[0] > 0) {
                        ls[1] += ls[0] * 24
                        ls[0] = 0
                    }
                    // mExpired is read as a number of hours. The result is whole hours left, minus
                    // one because the elapsed minutes are counted next. Example: expired 48 and 26
                    // hours elapsed gives 48 - 26 - 1 = 21.
                    ls[1] = (mExpired.toLong() - ls[1] - 1)
                    // A negative result means the link has run out, so the row switches to the
                    // delete-only layout like a cancelled link.
                    if (ls[1] < 0) {
                        stateTv.text = "已过期"
                        isShowCancel = true
                    } else {
                        // Elapsed minutes and seconds become the time left in the current hour.
                        // Example: 10 min 30 s gives ls[2] = 49 and ls[3] = 30, so 21:49:30 is
                        // shown.
                        ls[2] = 60 - ls[2] - 1
                        ls[3] = 60 - ls[3]
                        stateTv.setTimes(ls)
                        stateTv.beginRun()
                    }
                }
            } else {
                // The permanent and cancelled cases show their label as plain text.
                stateTv.text = mTimeStr
            }

            // Both the expired and cancelled cases hide cancel and find and offer only delete.
            if (isShowCancel) {
                hideView(itemCancel, itemFind)
                showView(itemDelete)
            } else {
                showView(itemCancel, itemFind)
                hideView(itemDelete)
            }

        }
        LogUtils.d("beginRun->" + position + ",mExpired->${mExpired}")
    }


    override fun getItemCount(): Int {
        return linkList.size
    }


}
