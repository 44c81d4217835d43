/*
 * Drives a share flow for one photo over three dialogs: showDialog stores the path, user id and
 * image URL, then opens a chooser whose first item opens a link dialog and whose second opens a
 * one-click dialog. nowShareContent records which branch was taken, and the one-click buttons act
 * only on that branch. The link dialog posts a title and expiry to the server, shows the loading
 * dialog while waiting, and shares the first returned string as text.
 */
package com.cx.repair.tool

import android.app.Dialog

import androidx.appcompat.app.AppCompatActivity

import com.cx.base.dialog.BoxDialog
import com.cx.base.dialog.LoadingDialog
import com.cx.base.data.BaseMsgBean
import com.cx.base.utils.GsonUtils
import com.cx.base.utils.LogUtils
import com.cx.base.utils.http.ApiMapUtils
import com.cx.base.utils.http.LocationNetworkUtil
import com.cx.base.utils.overall.setShareWxIntent
import com.cx.base.utils.overall.toast
import com.cx.base.utils.share.ShareManage
import com.cx.repair.dialog.BasicDialogFactory

class ShareDialogManage(
    activity: AppCompatActivity,
    loadingDialog: LoadingDialog,

    ) {

    /**
     * Mode values for nowShareContent: 1 is the one-click branch and shareLink's 0 the link
     * branch; it starts on the link branch.
     */
    private val oneClickShare = 1
    private var shareLink = 0
    private var nowShareContent = shareLink
    private val shareManage = ShareManage.instant


    private var userId = 0L
    private var sharePath = ""
    private var imgUrl = ""

    /**
     * Built before shareDialog2 and shareDialog3 are assigned in init; its callbacks read them
     * only on a click, by which time init has run.
     */
    private val shareDialog: Dialog = BasicDialogFactory.getShareDialog(
        activity,
        object : BasicDialogFactory.ItemClick {
            override fun item1Click(boxDialog: BoxDialog) {
                nowShareContent = shareLink
                boxDialog.dismiss()
                shareDialog3.show()
            }

            override fun item2Click(boxDialog: BoxDialog) {
                nowShareContent = oneClickShare
                boxDialog.dismiss()
                shareDialog2.show()
            }

            override fun item3Click(boxDialog: BoxDialog) {

            }
        }
    )
    private lateinit var shareDialog2: Dialog
    private lateinit var shareDialog3: Dialog

    init {
        shareDialog2 = BasicDialogFactory.getShare2Dialog(
            activity,
            object : BasicDialogFactory.ItemClick {
                override fun item1Click(boxDialog: BoxDialog) {
                    // Only the one-click branch acts; on the other branch the button just closes
                    // the dialog.
                    if (nowShareContent == oneClickShare) {
                        activity.setShareWxIntent(true, sharePath)
                    }
                    boxDialog.dismiss()
                }

                override fun item2Click(boxDialog: BoxDialog) {
                    if (nowShareContent == oneClickShare) {
                        activity.setShareWxIntent(false, sharePath)
                    }
                    boxDialog.dismiss()
                }

                override fun item3Click(boxDialog: BoxDialog) {
                    if (nowShareContent == oneClickShare) {
                        shareManage.shareImage(activity, sharePath)
                    }
                    boxDialog.dismiss()
                }
            }
        )
        shareDialog3 = BasicDialogFactory.getShare3Dialog(
            activity,
            object : BasicDialogFactory.ShareLinkCase {
                override fun confirmCase(boxDialog: BoxDialog, title: String, expired: String) {
                    // Maps the expiry label to an hours string; any other label sends "999".
                    val timeId = when (expired) {
                        "24小时" -> "24"
                        "48小时" -> "48"
                        else -> "999"
                    }
                    // userId and imgUrl hold the values from the most recent showDialog call.
                    val map = ApiMapUtils.getUploadShareMap(userId, imgUrl, timeId, title)
                    loadingDialog.show()
                    // The extra map adds utype 26 to the request; loadingDialog is dismissed on
                    // both the response path and the error path.
                    LocationNetworkUtil.sendPostSecret("repairphoto/processphoto/uploadShare", map, {

                        val bean = GsonUtils.fromJson(it, BaseMsgBean::class.java)
                        // Only code 200 closes the link dialog; on any other code it stays open
                        // after the toast.
                        if (bean.code == 200) {
                            boxDialog.dismiss()
                            val result = bean.data

                            //直接分享
                            if (result.isNotEmpty()) {
                                shareManage.shareTxt(
                                    activity,
                                    result[0]
                                )
                            }
                        } else {
                            activity.toast("分享链接失败")
                        }
                        LogUtils.d("分享链接结果：$bean")
                        loadingDialog.dismiss()
                    }, {
                        loadingDialog.dismiss()
                        activity.toast("分享链接失败")
                        LogUtils.e("分享链接失败：$it")
                    }, hashMapOf(Pair("utype", "26")))
                }
            }
        )
    }

    /**
     * The fields are set before the chooser opens because every later button callback reads them.
     */
    fun showDialog(sharePath: String, userId: Long, imgUrl: String) {
        this.sharePath = sharePath
        this.userId = userId
        this.imgUrl = imgUrl
        shareDialog.show()
    }
}
