/*
 * Wraps a WeChat API handle to send plain text. Each getInstance call creates a new handle, and
 * shareText returns the result of sendReq, meaning whether the request was handed over.
 */
package com.cx.base.utils.share

import android.content.Context
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Shares text to WeChat; scene 0 a chat, 1 moments.
 */
class WeChatShareUtils private constructor(context: Context) {
    /**
     * The false argument turns off the app signature check.
     */
    private val api: IWXAPI = WXAPIFactory.createWXAPI(context, WX_APP_ID, false)

    fun shareText(text: String, scene: Int): Boolean {
        val msg = WXMediaMessage(WXTextObject(text))
        msg.description = text
        val req = SendMessageToWX.Req()
        // A time-stamped transaction id, so calls made in different milliseconds get different
        // ids.
        req.transaction = "text" + System.currentTimeMillis()
        req.message = msg
        // The caller's value is passed on unchecked.
        req.scene = scene
        return api.sendReq(req)
    }

    companion object {
        const val WX_APP_ID = "YOUR_WECHAT_APP_ID"

        fun getInstance(context: Context): WeChatShareUtils = WeChatShareUtils(context)
    }
}
