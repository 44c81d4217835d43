/*
 * Handles the result of a WeChat login authorization. The SDK hands the launching intent to
 * onResp, and on success a chain of callbacks runs in order: exchange the code for a token and
 * openid, fetch the nickname and avatar, log into the app backend, call resumeGoldVip, then load
 * the file list. The rest of the app hears progress only through broadcasts: one when the code
 * arrives, an error broadcast from errorWay, and a success broadcast after the file list loads.
 */
package com.selvanor.oldphotorestoration.wxapi

import android.content.Intent
import android.os.Bundle

import com.cx.base.BaseActivity
import com.cx.base.data.UserBean
import com.cx.base.utils.GsonUtils
import com.cx.base.utils.LogUtils
import com.cx.base.utils.http.ApiMapUtils
import com.cx.base.utils.http.LocationNetworkUtil
import com.cx.repair.module.NetWorkModule
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import org.json.JSONObject

class WXEntryActivity :BaseActivity(), IWXAPIEventHandler{

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // handleIntent parses the intent and calls back into onReq or onResp on this activity.
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false).handleIntent(intent,this)
    }

    override fun onReq(baseReq: BaseReq?) {
        LogUtils.d("微信回调onReq()方法")
    }

    override fun onResp(baseResp: BaseResp?) {
        baseResp?.also {
            when (it.errCode){
                // The WeChat SDK reports 0 for success, -2 for user cancel and -4 for denied
                // authorization; every other code just closes the activity.
                0->{
                    LogUtils.d("用户同意授权")
                    // The cast assumes a successful response here always comes from a SendAuth
                    // login request.
                    val code: String = (baseResp as SendAuth.Resp).code
                    doWechatRegister(code)
                }
                -2->{
                    LogUtils.d("用户取消授权")
                    finish()
                }
                -4->{
                    LogUtils.d("用户拒绝授权")
                    finish()
                }
                else->{
                    finish()
                }
            }
        }
    }

    private fun doWechatRegister(code: String){
        val intent = Intent()
        // This broadcast goes out before the token request starts, so listeners hear that a code
        // arrived, not that login succeeded.
        intent.action = "com.selvanor.oldphotorestorationWxLoginBroadcast"
        sendBroadcast(intent)
        LocationNetworkUtil.getWechatAccessToken(
            code,
            { data->
                val openId = data.openid
                // Without an openid the profile lookup is skipped and errorWay is called; a
                // missing access token is sent as an empty string.
                if (openId!=null){
                    val map = HashMap<String,String>()
                    val accessToken = data.access_token
                    map["access_token"] = accessToken?:""
                    map["openid"] = openId
                    // If the profile request fails, login still proceeds with the literal string
                    // "null" for both avatar and nickname.
                    LocationNetworkUtil.sendPost("https://api.weixin.qq.com/sns/userinfo", map,
                        { result ->
                            val json = JSONObject(result)
                            // optString returns an empty string for a missing key, so absent
                            // profile fields do not throw.
                            val nickName = json.optString("nickname")
                            val headImgUrl = json.optString("headimgurl")
                            doWechatLogin(openId,headImgUrl,nickName)
                        },
                        {
                            //登录失败处理
                            doWechatLogin(openId,"null","null")
                        }
                    )
                    // finish is called as soon as the profile request starts, not when it
                    // completes; its callbacks still call doWechatLogin.
                    finish()
                }else{
                    errorWay("openId=null")
                }
            },
            {
                //失败
                errorWay(it)
            }
        )
    }

    /**
     * 请求错误处理
     */
    fun errorWay(error: String,isFinish: Boolean = true){
        // isFinish defaults to true and closes the activity, while doWechatLogin passes false.
        val intent = Intent()
        intent.action = "com.selvanor.oldphotorestorationWxLoginErrorBroadcast"
        sendBroadcast(intent)
        LogUtils.e("请求失败-》$error")
        if (isFinish){
            finish()
        }
    }

    /**
     * 登录腾讯
     */
    fun doWechatLogin(openId: String,headUrl: String,nickname: String){
        val map = ApiMapUtils.getLoginTencentMap(openId,nickname,headUrl)
        LocationNetworkUtil.sendPostSecret("repairphoto/registlogin/loginTencet", map,
            {
                // The raw data JSON string is parsed into UserBean only to read user_id, and the
                // same string is passed unparsed to loadFileList.
                val data = JSONObject(it).optString("data")
                val userInfo = GsonUtils.fromJson(data, UserBean::class.java)
                val userId = userInfo.user_id
                // The success broadcast comes only from loadFileList's success callback, which
                // starts inside resumeGoldVip's callback.
                NetWorkModule.resumeGoldVip(userId){
                    NetWorkModule.loadFileList(
                        data,
                        {
                            val intent = Intent()
                            intent.action = "com.selvanor.oldphotorestorationWxLoginSucceedBroadcast"
                            sendBroadcast(intent)
                        },
                        {
                            errorWay(it,false)
                        }
                    )
                }
            },
            {
                errorWay(it,false)
            }
        )
    }
}
