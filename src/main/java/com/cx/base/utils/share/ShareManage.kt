/*
 * Builds ACTION_SEND intents that share a file, image, PDF or text through the system chooser. It
 * also routes an app-share request to QQShareUtils, WeChatShareUtils or an explicit share
 * activity, chosen by a task key. File shares turn a path into a content Uri with FileProvider
 * under the authority packageName + ".fileprovider", which must match a provider the app declares.
 * A path outside that provider's configured roots makes getUriForFile throw, and a null path
 * returns without doing anything.
 */
package com.cx.base.utils.share

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.core.content.FileProvider

import com.cx.base.BaseApplication
import com.cx.base.R
import com.cx.base.utils.overall.isInstallApp
import com.cx.base.utils.overall.toast
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.tauth.IUiListener

import java.io.File

class ShareManage {
    fun sharePDFFile(context: Context, filePath: String?) {
        if (filePath == null) return
        val share = Intent(Intent.ACTION_SEND)
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", File(filePath))
        share.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        // These grant flags let the app picked in the chooser open the content Uri without a
        // storage permission of its own.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        share.putExtra(Intent.EXTRA_STREAM, uri)
        share.type = pdf
        context.startActivity(Intent.createChooser(share, shareTitle))
    }

    fun shareFile(context: Context, filePath: String?, fileType:String="*/*") {
        if (filePath == null) return
        val share = Intent(Intent.ACTION_SEND)
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", File(filePath))
        share.putExtra(Intent.EXTRA_STREAM, uri)
        share.type = fileType
        context.startActivity(Intent.createChooser(share, shareTitle))
    }

    fun shareImage(context: Context, imagePath: String?) {
        if (imagePath == null) return
        val shareIntent = Intent()
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", File(imagePath))
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
        shareIntent.type = image
        context.startActivity(Intent.createChooser(shareIntent, shareTitle))
    }

    fun shareTxt(context: Context, msg: String) {
        val share = Intent()
        share.action = Intent.ACTION_SEND
        share.putExtra(Intent.EXTRA_TEXT, msg)
        share.type = txt
        context.startActivity(Intent.createChooser(share, shareTitle))
    }

    fun shareWechatFriend(context: Context, uri: Uri?) {
        val intent = Intent()
        val componentName = ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI")
        intent.component = componentName
        intent.action = Intent.ACTION_SEND
        intent.type = image
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        // NEW_TASK lets this start from a Context that isn't an Activity, such as the application.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(Intent.createChooser(intent, "Share"))
    }

    /**
     * Compares taskType with shareTaskState entries. Indexes 0 and 1 call QQShareUtils with false,
     * and index 2 calls it with true. Indexes 3 to 5 use the explicit share activity. Anything
     * else, "everyday" or an unknown key included, goes to WeChatShareUtils with the timeline
     * scene. Returns false only when the package check fails.
     */
    fun shareApp(activity: Activity, taskType: String, iUiListener: IUiListener? = null): Boolean {
        val shareTitle = activity.getString(R.string.share_title)
        val intent = Intent()
        if (taskType == shareTaskState[0] || taskType == shareTaskState[1]) {
            QQShareUtils.getQQShareUtils().onClickShare(activity, iUiListener, false)
        } else if (taskType == shareTaskState[2]) {
            QQShareUtils.getQQShareUtils().onClickShare(activity, iUiListener, true)
        } else if (taskType == shareTaskState[3] || taskType == shareTaskState[4] || taskType == shareTaskState[5]) {
            // For example, "wx_group" matches index 4 and reaches this check, which uses
            // BaseApplication.context rather than activity.
            val flag = isInstallApp(BaseApplication.context,"com.tencent.mm")
            if(!flag) {
                "您没有安装该应用".toast()
                return false
            } else {
                val componentName = ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI")
                intent.component = componentName
                intent.action = Intent.ACTION_SEND
                intent.putExtra(Intent.EXTRA_TEXT, shareTitle+ LinkAddressKey)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.type = txt
                // The result comes back to the activity's onActivityResult with request code
                // WxShareCode. The chooser title is the companion constant, while the shared text
                // starts with the localized share_title read above.
                activity.startActivityForResult(Intent.createChooser(intent, ShareManage.shareTitle), WxShareCode)
            }
        } else {
            WeChatShareUtils.getInstance(activity).shareText(shareTitle+ LinkAddressKey,SendMessageToWX.Req.WXSceneTimeline)
        }
        return true
    }

    companion object {
        const val shareTitle = "老照片修复旧照翻新"
        const val pdf = "application/pdf"
        const val image = "image/*"
        const val txt = "text/plain"
        const val LinkAddressKey="http://download.example/repairphoto/down/index.html"
        const val WxShareCode:Int = 4545
        /**
         * The getter builds a new ShareManage on each access, and the class holds no state, so any
         * instance works the same.
         */
        val instant: ShareManage
            get() = ShareManage()
        /**
         * shareApp routes by position in this array, so inserting or reordering keys changes the
         * route each key takes.
         */
        val shareTaskState = arrayOf(
            "qq_friend",
            "qq_group",
            "qq_zone",
            "wx_friend",
            "wx_group",
            "wx_zone",
            "everyday"
        )
    }

}
