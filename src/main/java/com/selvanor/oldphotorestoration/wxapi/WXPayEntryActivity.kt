/*
 * Receives WeChat payment results, publishes the outcome through the shared wechatPayResult
 * LiveData, then closes itself. The SDK parses each intent from onCreate or onNewIntent and calls
 * onResp. Success is published only after resumeGoldVip's callback runs, while a non-zero or null
 * code publishes error at once.
 */
package com.selvanor.oldphotorestoration.wxapi

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData

import com.cx.base.utils.LogUtils
import com.cx.repair.module.NetWorkModule
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXPayEntryActivity : AppCompatActivity(), IWXAPIEventHandler {

    companion object {
        const val noState = "noState"
        const val succeed = "succeed"
        const val error = "error"
        /**
         * This LiveData lives in the companion, so it outlives each activity. It starts at noState
         * and is never reset here, so observers see the last outcome.
         */
        val wechatPayResult = MutableLiveData<String>(noState)
    }

    private val api by lazy { WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api.handleIntent(intent, this)
        LogUtils.d("微信支付处理")
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls return the newest payment intent.
        setIntent(intent)
        api.handleIntent(intent, this)
    }

    override fun onReq(baseReq: BaseReq?) {
        LogUtils.d(baseReq?.openId?:"","微信支付，openId")
    }

    override fun onResp(baseResp: BaseResp?) {
        val errCode = baseResp?.errCode
        LogUtils.d("响应码：$errCode","微信支付")
        // A null response gives a null errCode, which falls into the else branch.
        when (errCode) {
            0 -> {
                NetWorkModule.resumeGoldVip {
                    wechatPayResult.value = succeed
                    LogUtils.d("微信支付成功，刷新用户信息")
                }
            }
            -1 -> {
                wechatPayResult.value = error
                LogUtils.e("可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常等。","微信支付")
            }
            -2 -> {
                wechatPayResult.value = error
                LogUtils.e("用户取消","微信支付")
            }
            else -> {
                wechatPayResult.value = error
                LogUtils.e("未知原因","微信支付")
            }
        }
        // finish runs at once, before resumeGoldVip's callback sets succeed; the value still
        // arrives because the LiveData is static.
        finish()
    }
}
