/*
 * Runs the login screen with three ways to sign in: a phone number with an SMS code, QQ through
 * the Tencent SDK, and WeChat authorization. The phone and QQ paths post to the server through
 * LocationNetworkUtil and finish the activity only after NetWorkModule.loadFileList succeeds. The
 * WeChat path only sends the auth request, then waits for one of three broadcasts that
 * WxLoginBroadcast receives. One loadingDialog is shared by all paths: it is shown when network or
 * SDK work starts and dismissed on each outcome. The receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.cx.other.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import com.cx.base.BaseActivity
import com.cx.base.ForegroundObserver
import com.cx.base.data.UserBean
import com.cx.base.utils.GlobalCoroutineExceptionHandler
import com.cx.base.utils.GsonUtils
import com.cx.base.utils.LogUtils
import com.cx.base.utils.http.ApiMapUtils
import com.cx.base.utils.http.LocationNetworkUtil
import com.cx.base.utils.overall.toast
import com.cx.base.utils.share.QQShareUtils
import com.cx.other.databinding.ActivityLoginBinding
import com.cx.repair.module.NetWorkModule
import com.tencent.connect.UserInfo
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

class LoginActivity : BaseActivity() {

    private val loginBinding by lazy { ActivityLoginBinding.inflate(layoutInflater) }
    private val baseUiListener by lazy { BaseUiListener() }
    /**
     * Created lazily, so the WeChat API object is built on the first WeChat button click, not when
     * the activity opens.
     */
    private val mWxApi: IWXAPI by lazy { WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false) }
    /**
     * Length of the resend countdown in seconds: with 60, the button label runs from "60s后重新获取"
     * down to "1s后重新获取".
     */
    private val verificationMaxTime = 60 //秒
    /**
     * Fetched when the activity is constructed and shared by the QQ login call and by
     * BaseUiListener, which stores the token and openId on this same object.
     */
    val mTencent: Tencent = QQShareUtils.getQQShareUtils().getTencent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(loginBinding.root)

        // Requesting a code does not check the agreement box; only the three login buttons do.
        loginBinding.verification.setOnClickListener {
            getVerification(loginBinding.phoneEdit.text.toString())
        }
        // Phone login runs only with the agreement box checked; otherwise the user sees a toast
        // and the keyboard is hidden.
        loginBinding.oneCheckLogin.setOnClickListener {
            if (loginBinding.tyXY.isChecked) {
                phoneNumLogin(loginBinding.phoneEdit, loginBinding.verificationEdit)
            } else {
                toast(this, "请勾选下方同意并遵守协议")
                hideKeyboard(it)
            }
        }
        loginBinding.qqLoginIv.setOnClickListener {
            if (loginBinding.tyXY.isChecked) {
                // Cleared before control passes to the QQ login screen, so the flag is already
                // false when the app comes back.
                ForegroundObserver.isShowAd = false
                mTencent.login(this, "get_simple_userinfo", baseUiListener)
            } else {
                toast(this, "请勾选下方同意并遵守协议")
            }
        }
        loginBinding.wxLoginIv.setOnClickListener {
            if (loginBinding.tyXY.isChecked) {
                // Checks that the WeChat client is installed before building a request, so nothing
                // is sent on devices without it.
                if (!mWxApi.isWXAppInstalled) {
                    toast(this, "您的设备未安装微信客户端")
                } else {
                    ForegroundObserver.isShowAd = false
                    // The result of this request never comes back through this activity. The
                    // screen learns the outcome only from the broadcasts that WxLoginBroadcast
                    // listens for.
                    val req = SendAuth.Req()
                    req.scope = "snsapi_userinfo"
                    req.state = "wechat_sdk_demo_test"
                    mWxApi.sendReq(req)
                }
            } else {
                toast(this, "请勾选下方同意并遵守协议")
            }
        }
        loadXy()
        //注册广播
        registerReceiver()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this one request code is handled; results for any other code are ignored. The
        // dialog shown here is dismissed by a BaseUiListener callback or by an outcome of
        // submitInfo.
        when (requestCode) {
            11101 -> {
                loadingDialog.show()
                Tencent.onActivityResultData(requestCode, resultCode, data, baseUiListener)
            }
        }
    }

    private fun loadXy() {
        // Each span covers the whole bracketed title, from index 0 to its length, so the brackets
        // are clickable too.
        val userAgreementText = SpannableString("《用户协议》")
        val privacyText = SpannableString("《隐私政策》")
        val userClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // WebViewActivity gets index 0 for the user agreement and 1 for the privacy
                // policy.
                startActivity(WebViewActivity.getIntent(mContext, 0))
            }
        }
        val privacyClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                startActivity(WebViewActivity.getIntent(mContext, 1))
            }
        }
        userAgreementText.setSpan(userClickableSpan, 0, userAgreementText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        privacyText.setSpan(privacyClickableSpan, 0, privacyText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Builds "同意并遵守《用户协议》和《隐私政策》"; only the two titles carry click spans.
        val ssb: SpannableStringBuilder = SpannableStringBuilder().append("同意并遵守").append(userAgreementText).append("和").append(privacyText)
        loginBinding.registerText.apply {
            text = ssb
            // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
            movementMethod = LinkMovementMethod.getInstance() //开启超链接点击事件
        }
    }

    private fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun phoneNumLogin(phoneEdit: EditText, verificationEdit: EditText) {
        val phone = phoneEdit.text.toString()
        val verification = verificationEdit.text.toString()
        when {
            // The phone number is checked by length only, so any 11-character string moves on to
            // the code check.
            phone.length != 11 -> {
                toast(this, "手机号格式错误")
            }

            // isBlank also rejects a code made only of spaces.
            verification.isBlank() -> {
                toast(this, "验证码不能为空")
            }

            else -> {
                loadingDialog.show()
                val map = ApiMapUtils.getPhoneLoginMap(phone, verification)
                // When the response has code 200, the "data" string is stored with
                // UserBean.updateUserInfo and then passed to loadFileList. The dialog closes and
                // the activity finishes only in loadFileList's success callback. Any other code
                // shows the server's "msg".
                LocationNetworkUtil.sendPostSecret("repairphoto/registlogin/bindMobile", map, { s ->
                    val jsonObject = JSONObject(s)
                    when (jsonObject.optInt("code")) {
                        200 -> {
                            val userJson = jsonObject.getString("data")
                            UserBean.updateUserInfo(userJson)
                            NetWorkModule.loadFileList(userJson, {
                                loadingDialog.dismiss()
                                finish()
                            }, {
                                loadError(it)
                            })
                        }
                        else -> loadError(jsonObject.getString("msg"))
                    }
                }, {
                    loadError(it)
                })
            }
        }
    }

    /**
     * Shared failure path for phone and QQ login: it shows the message and closes the dialog but
     * leaves the activity open so the user can retry.
     */
    private fun loadError(errorMsg: String) {
        toast(this, errorMsg)
        loadingDialog.dismiss()
    }

    private fun getVerification(phoneStr: String) {
        loginBinding.apply {
            when {
                // An empty field and a wrong length get separate messages; only an input of
                // exactly 11 characters sends a request.
                phoneStr.isEmpty() -> toast(this@LoginActivity, "请先输入手机号，再获取验证码")
                phoneStr.length != 11 -> toast(this@LoginActivity, "请输入正确的手机号码")
                else -> {
                    loadingDialog.show()
                    val map = ApiMapUtils.getPhoneYZMap(phoneStr)
                    LocationNetworkUtil.sendPostSecret("repairphoto/registlogin/sendCode", map, { s ->
                        val jsonObject = JSONObject(s)
                        when (jsonObject.optInt("code")) {
                            200 -> {
                                toast(this@LoginActivity, "验证码已成功发送到你的手机上")
                                // The countdown starts only after the server confirms the code was
                                // sent.
                                startResendCountdown()
                            }
                            else -> {
                                val msg = jsonObject.getString("msg")
                                // On a failed send the button is made clickable again, so the user
                                // can retry without waiting.
                                loginBinding.verification.apply {
                                    isEnabled = true
                                }
                                toast(this@LoginActivity, "验证码发送失败，$msg")
                            }
                        }
                        // The dialog is dismissed after both branches of the response handler.
                        loadingDialog.dismiss()
                    }, {
                        loginBinding.verification.apply {
                            isEnabled = true
                        }
                        toast(this@LoginActivity, "验证码发送失败，$it")
                        loadingDialog.dismiss()
                    })
                }
            }
        }
    }

    /**
     * 验证码重新获取倒计时
     */
    private fun startResendCountdown() {
        loginBinding.apply {
            // Runs in lifecycleScope, so the countdown is cancelled if the activity is destroyed.
            // The button stays disabled for the whole loop and is enabled again only after the
            // last tick.
            lifecycleScope.launch(GlobalCoroutineExceptionHandler(-1, "", false)) {
                verification.isEnabled = false
                var maxTime = verificationMaxTime
                while (maxTime > 0) {
                    // Copies the counter into a val so that each inner launch shows the value for
                    // its own tick. With maxTime 60 the labels go 60, 59 … 1, about one second
                    // apart.
                    val time = maxTime
                    lifecycleScope.launch(GlobalCoroutineExceptionHandler(-1, "", false)) {
                        verification.text = "${time}s后重新获取"
                    }
                    delay(1000)
                    maxTime--
                }
                lifecycleScope.launch(GlobalCoroutineExceptionHandler(-1, "", false)) {
                    verification.isEnabled = true
                    verification.text = "获取验证码"
                }
            }
        }
    }

    private fun registerReceiver() {
        // The receiver is created once and reused; the filter covers all three WeChat login
        // actions.
        if (wxLoginBroadcast == null) {
            wxLoginBroadcast = WxLoginBroadcast()
        }
        val filter = IntentFilter()
        filter.addAction("com.selvanor.oldphotorestorationWxLoginBroadcast")
        filter.addAction("com.selvanor.oldphotorestorationWxLoginSucceedBroadcast")
        filter.addAction("com.selvanor.oldphotorestorationWxLoginErrorBroadcast")
        registerReceiver(wxLoginBroadcast, filter)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the receiver that onCreate registered; the null check skips this if none was
        // created.
        wxLoginBroadcast?.let { unregisterReceiver(it) }
    }

    private var wxLoginBroadcast: WxLoginBroadcast? = null
    inner class WxLoginBroadcast : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // These are three separate checks, and an intent's action can match at most one of
            // them.
            if ("com.selvanor.oldphotorestorationWxLoginBroadcast" == intent.action) {
                loadingDialog.show()
            }
            // Only the success broadcast closes the screen; the error broadcast leaves it open for
            // another login method.
            if ("com.selvanor.oldphotorestorationWxLoginSucceedBroadcast" == intent.action) {
                toast(this@LoginActivity, "登录成功")
                loadingDialog.dismiss()
                finish()
            }
            if ("com.selvanor.oldphotorestorationWxLoginErrorBroadcast" == intent.action) {
                toast(this@LoginActivity, "登录失败，可切换其它登录方式")
                loadingDialog.dismiss()
            }
        }
    }


    inner class BaseUiListener : IUiListener {
        override fun onComplete(response: Any) {
            val jsonObject = JSONObject(response.toString())
            val access_token = jsonObject.getString("access_token")
            val expires_in = jsonObject.getString("expires_in")
            val openid = jsonObject.getString("openid")

            // The token and openId must be set on mTencent before UserInfo is built from
            // mTencent.qqToken, so that the profile request carries these credentials.
            mTencent.setAccessToken(access_token, expires_in)
            mTencent.openId = openid
            LogUtils.d("onComplete qqOpenId->$openid")
            val userInfo = UserInfo(mContext, mTencent.qqToken)
            userInfo.getUserInfo(object : IUiListener {
                override fun onComplete(response: Any) {
                    val jsonObject = JSONObject(response.toString())
                    val name = jsonObject.optString("nickname")
                    val icon = jsonObject.optString("figureurl_qq_2")
                    // Prefers figureurl_qq_2 and falls back to figureurl_qq_1 only when it is
                    // empty; if _2 is "" and _1 holds a URL, _1 is submitted.
                    val figureUrl = icon.ifEmpty { jsonObject.optString("figureurl_qq_1") }
                    submitInfo(openid, name, figureUrl)
                    LogUtils.d("onComplete UserInfo->$jsonObject")
                    LogUtils.d("figureUrl->$figureUrl")
                }

                override fun onError(uiError: UiError) {
                    // A failed, cancelled or warned profile fetch just closes the dialog, with no
                    // message and no server call.
                    loadingDialog.dismiss()
                }

                override fun onCancel() {
                    loadingDialog.dismiss()
                }

                override fun onWarning(warningCode: Int) {
                    loadingDialog.dismiss()
                }
            })
        }

        /**
         * Login errors, cancellations and warnings are only logged and close the dialog; the user
         * stays on this screen.
         */
        override fun onError(uiError: UiError) {
            LogUtils.d("onError")
            loadingDialog.dismiss()
        }

        override fun onCancel() {
            LogUtils.d("onCancel")
            loadingDialog.dismiss()
        }

        override fun onWarning(warningCode: Int) {
            LogUtils.d("onWarning")
            loadingDialog.dismiss()
        }

        /**
         * Posts the QQ openId, nickname and avatar. On code 200 it reads user_id from "data" with
         * Gson, then calls resumeGoldVip and, inside its callback, loadFileList; the activity
         * finishes only after both complete. Other codes and network errors go to loadError.
         */
        fun submitInfo(qqOpenId: String, nickname: String, figureUrl: String) {
            val map = ApiMapUtils.getLoginTencentMap(qqOpenId, nickname, figureUrl)
            LocationNetworkUtil.sendPostSecret("repairphoto/registlogin/loginTencet", map, { s ->
                val jsonObject = JSONObject(s)
                when (jsonObject.optInt("code")) {
                    200 -> {
                        val userJson = jsonObject.optString("data")
                        val userId = GsonUtils.fromJson(userJson, UserBean::class.java).user_id
                        NetWorkModule.resumeGoldVip(userId, {
                            NetWorkModule.loadFileList(userJson, {
                                loadingDialog.dismiss()
                                finish()
                            }, {
                                loadError(it)
                            })
                        })
                    }
                    else -> loadError(jsonObject.getString("msg"))
                }
            }, {
                loadError(it)
            })
        }

    }

}
