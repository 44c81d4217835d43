/*
 * Keeps one Tencent instance, created on the first getQQShareUtils call with the QQ app id and the
 * application context. onClickShare uses it to share ShareManage's title and link, either as an
 * image-and-text QZone post or as a default message to a QQ friend. getTencent hands the same
 * instance to other callers.
 */
package com.cx.base.utils.share

import android.app.Activity
import android.os.Bundle
import com.cx.base.BaseApplication
import com.tencent.connect.share.QQShare
import com.tencent.connect.share.QzoneShare
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent

/**
 * QQ sign-in instance and sharing of the app's download link to QQ friends or QZone.
 */
class QQShareUtils private constructor() {
    private val mTencent: Tencent = Tencent.createInstance(QQ_APP_ID, BaseApplication.context)

    fun getTencent(): Tencent = mTencent

    /**
     * isZone picks the QZone branch. listener receives the SDK's share result and may be null.
     */
    fun onClickShare(activity: Activity, listener: IUiListener?, isZone: Boolean) {
        val params = Bundle()
        if (isZone) {
            params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT)
            params.putString(QzoneShare.SHARE_TO_QQ_TITLE, ShareManage.shareTitle)
            params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, ShareManage.LinkAddressKey)
            // An empty image list, so the QZone post carries only the title and the link.
            params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, arrayListOf())
            mTencent.shareToQzone(activity, params, listener)
        } else {
            // TYPE_DEFAULT is the plain title-and-link message, matching the QZone post but sent
            // to a chat.
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT)
            params.putString(QQShare.SHARE_TO_QQ_TITLE, ShareManage.shareTitle)
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, ShareManage.LinkAddressKey)
            mTencent.shareToQQ(activity, params, listener)
        }
    }

    companion object {
        const val QQ_APP_ID = "YOUR_QQ_APP_ID"
        private var qqShareUtils: QQShareUtils? = null

        fun getQQShareUtils(): QQShareUtils {
            // The first call builds the instance, which also creates the Tencent instance, and
            // every later call returns that same instance.
            return qqShareUtils ?: QQShareUtils().also { qqShareUtils = it }
        }
    }
}
