/*
 * Loads membership and gold price plans from the server and publishes them through LiveData, runs
 * WeChat Pay or Alipay orders, and builds the clickable agreement text shown with the plans. Both
 * price loads start in init, and their callbacks write the cached lists that the LiveData values
 * and setStateValue share. A payment first posts the order to the server; the server's reply then
 * drives either a WeChat PayReq or a blocking Alipay PayTask. A companion countdown runs the free
 * trial on a process-wide scope, outside the ViewModel's lifecycle.
 */
package com.cx.other.module

import android.app.Activity
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.alipay.sdk.app.PayTask
import com.android.volley.toolbox.StringRequest
import com.cx.base.data.UserBean
import com.cx.base.data.VipPriceBean
import com.cx.base.data.VipPriceMsgBean
import com.cx.base.utils.GlobalCoroutineExceptionHandler
import com.cx.base.utils.GsonUtils
import com.cx.base.utils.LogUtils
import com.cx.base.utils.MConstant
import com.cx.base.utils.SPUtil
import com.cx.base.utils.TimeUtils
import com.cx.base.utils.http.ApiMapUtils
import com.cx.base.utils.http.LocationNetworkUtil
import com.cx.base.utils.overall.toast
import com.cx.other.bean.PayBean
import com.cx.repair.module.NetWorkModule
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONObject

class OpenVipVM : ViewModel() {

    val spUtil = SPUtil.getInstance()

    //试用会员的订阅价格
    private var subPrice = 45f
    /**
     * Trial length in days, taken from the first trial plan. getPoliciesText uses it to pick the
     * renewal period suffix; until the trial list loads, it keeps the defaults of 45 and 7.
     */
    private var expire = 7

    /**
     * Cached lists. The objects in these lists are the same ones posted to observers, so isSelect
     * changes made here show through every holder.
     */
    private var vipPriceList: List<VipPriceBean>? = null
    private var goldPriceList: List<VipPriceBean>? = null

    private val _vipPriceModule = MutableLiveData<List<VipPriceBean>?>()
    val vipPriceModule: LiveData<List<VipPriceBean>?> = _vipPriceModule

    private val _goldPriceModule = MutableLiveData<List<VipPriceBean>?>()
    val goldPriceModule: LiveData<List<VipPriceBean>?> = _goldPriceModule

    /**
     * Carries the list the UI should currently treat as selected, with its isSelect flags.
     */
    private val _stateModule = MutableLiveData<List<VipPriceBean>?>()
    val stateModule: LiveData<List<VipPriceBean>?> = _stateModule

    /**
     * The two loads run independently, and their responses may arrive in either order.
     */
    init {
        loadVipPrice()
        loadGoldPrice()
    }

    private fun loadVipPrice() {
        //vip的列表 成功后保存到本地 失败时只发布当前列表
        val setInfo: (String) -> Unit = {
            val priceList = GsonUtils.parseArray(it, Array<VipPriceBean>::class.java)
            if (priceList.isNotEmpty()) {
                // A parsed list replaces the cache only when it is non-empty, and its first entry
                // becomes preselected. With one trial plan and three regular plans, the trial plan
                // is selected.
                vipPriceList = priceList
                vipPriceList!![0].isSelect = true
                setStateValue(vipPriceList!!)
            }
            setVipValue()
        }

        val vipListMap = ApiMapUtils.getVipListMap()
        val finalPriceList = arrayListOf<VipPriceBean>()

        // The trial list comes first. The regular list is requested only inside this success
        // callback, so a failure here publishes the cache without any regular plans.
        LocationNetworkUtil.sendPostSecret("repairphoto/integralvip/vipList2", vipListMap, {
            LogUtils.e("试用会员列表：$it")
            val freePayInfo = GsonUtils.fromJson(it, VipPriceMsgBean::class.java)
            val userInfo = UserBean.getUserInfo()

            if (freePayInfo.data.isNotEmpty()) {
                subPrice = freePayInfo.data.first().original_price.toFloat()
                expire = freePayInfo.data.first().expire
                // Trial plans are offered only if the user's VIP expiry is not later than the
                // account creation time, both parsed with the same format.
                val vipExpire = TimeUtils.timeStrToLong(userInfo?.user_vipExpire, "yyyy-MM-dd HH:mm:ss")
                val createTime = TimeUtils.timeStrToLong(userInfo?.create_time, "yyyy-MM-dd HH:mm:ss")

                //会员到期时间不晚于创建时间才可以添加这个试用
                if (vipExpire <= createTime) {
                    finalPriceList.addAll(freePayInfo.data)
                }
            }

            // Regular plans are appended after any trial plans, so trial entries always lead the
            // combined list.
            LocationNetworkUtil.sendPostSecret("repairphoto/integralvip/vipList", vipListMap, { info ->
                val vipInfo = GsonUtils.fromJson(info, VipPriceMsgBean::class.java)
                if (vipInfo.data.isNotEmpty()) {
                    finalPriceList.addAll(vipInfo.data)
                }
                // The combined list is saved as JSON under localSaveVipPriceInfo, then passed
                // through setInfo, which parses that same JSON.
                val json = GsonUtils.toJson(finalPriceList)
                spUtil.putString(localSaveVipPriceInfo, json)
                setInfo.invoke(json)
            }, {
                setVipValue()
            })
        }, {
            setVipValue()
        })
    }

    // 加载金币价格
    private fun loadGoldPrice() {
        //金币的列表 成功后保存到本地 失败时只发布当前列表
        val setInfo: (String) -> Unit = {
            val bean = GsonUtils.fromJson(it, VipPriceMsgBean::class.java)
            if (bean.code == 200) {
                // Only a response with code 200 replaces the cached gold list. The raw response is
                // still saved locally by the success callback below, whatever its code.
                goldPriceList = bean.data
            }
            setGoldValue()
        }

        val goldListMap = ApiMapUtils.getGoldListMap()

        LocationNetworkUtil.sendPostSecret("repairphoto/integralvip/integralList", goldListMap, {
            spUtil.putString(localSaveGodPriceInfo, it)
            setInfo.invoke(it)
        }, {
            setGoldValue()
        })
    }

    /**
     * Holds only the latest payment request, because each call overwrites it; onCleared cancels
     * that one.
     */
    private var payRequest: StringRequest? = null

    //type 为 "WX"(微信) 或 "ALI"(支付宝)
    fun payByWxOrAli(type: String, bean: PayBean, activity: Activity, successAction: () -> Unit, failAction: (String) -> Unit) {
        // Parses the server's order reply by payment type. The WeChat branch turns it into a
        // PayReq, and the Alipay branch passes the order string to PayTask.
        val payByWxOrAliSuccess: (String) -> Unit = { it ->
            when (type) {
                "WX" -> {
                    try {
                        // Any missing key in responseData or app_response throws a JSONException
                        // here and lands in the catch below.
                        val json = JSONObject(it)
                        val wxBean = json.getJSONObject("responseData")
                        wxBean.getString("notify_url")
                        val app_response = wxBean.getJSONObject("app_response")
                        val wxAPPID = app_response.getString("appid")
                        val api: IWXAPI = WXAPIFactory.createWXAPI(activity, wxAPPID, false)

                        // 将该app注册到微信
                        api.registerApp(activity.packageName)
                        val req = PayReq()
                        req.appId = wxAPPID
                        req.partnerId = app_response.getString("partnerid")
                        req.prepayId = app_response.getString("prepayid")
                        req.nonceStr = app_response.getString("noncestr")
                        req.timeStamp = app_response.getString("timestamp")
                        req.packageValue = app_response.getString("package")
                        req.sign = app_response.getString("sign")
                        api.sendReq(req)

                    } catch (e: Exception) {
                        LogUtils.e(e.stackTraceToString())
                        // Reports the server's errorMsg when the reply has one, otherwise a
                        // generic server-error text.
                        failAction.invoke(try {
                            JSONObject(it).getString("errorMsg")
                        } catch (_: Exception) {
                            "服务器异常"
                        })
                    }
                }
                "ALI" -> {
                    val jb = JSONObject(it)

                    if (jb.getInt("code") == 200) {
                        val AlipyWeb: String = jb.getJSONObject("data").getString("str")


                        // payV2 blocks until the Alipay flow ends, so it runs on IO. The result is
                        // then handled in a second launch on viewModelScope's main dispatcher.
                        viewModelScope.launch(Dispatchers.IO + GlobalCoroutineExceptionHandler(-1, "", false)) {

                            val result: Map<String, String> = PayTask(activity).payV2(AlipyWeb, true)
                            viewModelScope.launch(GlobalCoroutineExceptionHandler(-1, "", false)) {
                                val resultStatus = result["resultStatus"]
                                val resultInfo = result["memo"]

                                // Status "9000" counts as success, and the gold/VIP refresh
                                // completes before successAction fires. Any other status reaches
                                // failAction only when memo is non-empty.
                                if (resultStatus == "9000") {
                                    LogUtils.d("支付宝支付成功，刷新信息")
                                    //支付成功
                                    NetWorkModule.resumeGoldVip(endCallBack = {
                                        successAction.invoke()
                                    })

                                }
                                else if (resultInfo != null && resultInfo.isNotEmpty()) {
                                    failAction.invoke(resultInfo)
                                }
                                LogUtils.d("支付宝返回结果" + result)
                            }
                        }
                    }
                }
            }
        }

        val payByWxOrAliFail: (String) -> Unit = {
            LogUtils.d("支付失败-》$it")
            failAction.invoke(it)
        }

        // The flag passed to toMap is true only for Alipay orders.
        val map = bean.toMap(type == "ALI")

        // A type other than "ALI" or "WX" yields an empty path.
        val netUrl = when (type) {
            "ALI" -> "repairphoto/integralvip/adrAliPayment"
            "WX" -> "repairphoto/integralvip/adrPayWeiXin"
            else -> ""
        }

        // The order is sent before the install check below. That check only shows a toast and does
        // not stop the request.
        payRequest = LocationNetworkUtil.sendPostSecret(
                netUrl,
                map,
                payByWxOrAliSuccess,
                payByWxOrAliFail
        )

        when (type) {
            "ALI" -> {
                try {
                    // getPackageInfo throws when the package is absent, and that throw triggers
                    // the toast.
                    activity.packageManager.getPackageInfo("com.eg.android.AlipayGphone", 0)
                } catch (e: Exception) {
                    toast(activity, "未安装支付宝")
                }

            }
            "WX" -> {
                try {
                    activity.packageManager.getPackageInfo("com.tencent.mm", 0)
                } catch (e: Exception) {
                    toast(activity, "未安装微信")
                }
            }
        }
    }


    private fun setVipValue() {
        // postValue is used because this runs from network callbacks. It publishes null if the
        // list has never loaded.
        _vipPriceModule.postValue(vipPriceList)
    }

    private fun setGoldValue() {
        _goldPriceModule.postValue(goldPriceList)
    }


    /**
     * The list is published whether or not any flags were cleared. Clearing sets isSelect to false
     * in place on the cached objects.
     */
    fun setStateValue(list: List<VipPriceBean>, isVipPrice: Boolean? = null) {
        //isVipPrice 为null->不改变选中状态 false->清除vip列表的选中 true->清除金币列表的选中
        if (isVipPrice != null) {
            if (!isVipPrice) {
                vipPriceList?.forEach {
                    it.isSelect = false
                }
            }
            else {
                goldPriceList?.forEach {
                    it.isSelect = false
                }
            }
        }
        _stateModule.postValue(list)
    }

    //获取协议文字
    fun getPoliciesText(toDo: () -> Unit): SpannableStringBuilder {
        val policiesNameSpan = SpannableString("《自动续费协议》")
        val builder = SpannableStringBuilder()

        policiesNameSpan.setSpan(ForegroundColorSpan(Color.parseColor("#1EB1FF")), 0, policiesNameSpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        policiesNameSpan.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                toDo.invoke()
            }
        }, 0, policiesNameSpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Maps the trial length in days to a period suffix, then formats the price to two
        // decimals. With subPrice 45 and expire 30, the text reads "45.00元/月". An unlisted day
        // count such as 60 gets no suffix.
        val code = when (expire) {
            7 -> "/周"
            30 -> "/月"
            90 -> "/季"
            180 -> "/半年"
            365 -> "/年"
            1, 2, 3, 4, 5, 6 -> "/天"
            else -> ""
        }

        builder.append("开通会员代表接受")
                .append(policiesNameSpan)
                .append("试用到期后以${String.format("%.2f", subPrice)}元${code}自动续费，可在APP内随时取消订阅。")

        return builder
    }

    //获取协议文字
    fun getPoliciesText2(toDo: () -> Unit): SpannableStringBuilder {
        // Same clickable-title construction as getPoliciesText, but with no price or renewal
        // period.
        val policiesNameSpan = SpannableString("《会员协议》")
        val builder = SpannableStringBuilder()

        policiesNameSpan.setSpan(ForegroundColorSpan(Color.parseColor("#1EB1FF")), 0, policiesNameSpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        policiesNameSpan.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                toDo.invoke()
            }
        }, 0, policiesNameSpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)


        builder.append("开通会员代表接受")
                .append(policiesNameSpan)
                .append("。")

        return builder
    }

    override fun onCleared() {
        super.onCleared()
        // This cancels only the most recent payment request. A PayTask coroutine already launched
        // is ended by viewModelScope's cancellation.
        payRequest?.cancel()
    }

    companion object {
        /**
         * Keys under which the raw price responses are cached in SPUtil.
         */
        const val localSaveVipPriceInfo = "localSaveVipPriceInfo"
        const val localSaveGodPriceInfo = "localSaveGodPriceInfo"

        /**
         * Trial length in seconds, 300 in all.
         */
        private const val tryUseTime = 5 * 60
        var isTryUse = false
        val tryUseVipModule = MutableLiveData<Int>()

        //已试用的秒数
        var nowTime = 0

        fun startTryUse() {
            // MainScope is not tied to any ViewModel, so the countdown keeps running after screens
            // close. Each call starts its own loop.
            MainScope().launch {
                isTryUse = true

                while (true) {
                    //试用倒计时逻辑
                    nowTime += 1

                    // nowTime carries over between calls. From zero, the first tick posts 299; at
                    // the 300th tick the loop turns powerSwitch off and ends, so the last value
                    // posted is 1.
                    if (nowTime >= tryUseTime) {
                        MConstant.powerSwitch = false
                        isTryUse = false
                        break
                    }

                    tryUseVipModule.postValue(tryUseTime - nowTime)

                    LogUtils.d("倒计时：${tryUseTime - nowTime}")
                    delay(1000)

                }


            }
        }

    }


}
