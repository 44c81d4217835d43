/*
 * Runs a membership purchase screen. It watches two price lists from OpenVipVM: membership tiers
 * in a vertical list and gold packages in a horizontal list, and only one entry across both can
 * stay selected. The payWay field picks WeChat or Alipay, and selecting tier "vip0" forces Alipay
 * and swaps the agreement row ll in for ll2. buy() takes the selected entry, checks the agreement
 * boxes and starts payment through the view model. The result comes back through callbacks or the
 * shared WXPayEntryActivity.wechatPayResult, and either one closes loadingDialog.
 */
package com.cx.other.activity

import android.text.method.LinkMovementMethod
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cx.base.BaseActivity
import com.cx.base.ForegroundObserver
import com.cx.base.data.UserBean
import com.cx.base.utils.LogUtils
import com.cx.base.utils.MConstant
import com.cx.base.utils.SPUtil
import com.cx.base.utils.TimeUtils
import com.cx.base.utils.overall.basicStartActivity
import com.cx.base.utils.overall.getChannel
import com.cx.base.utils.overall.hideView
import com.cx.base.utils.overall.showView
import com.cx.base.utils.overall.toast
import com.cx.other.adapt.GoldPriceAdapt
import com.cx.other.adapt.SplashAdapter
import com.cx.other.adapt.VipPriceAdapt
import com.cx.other.bean.PayBean
import com.cx.other.databinding.ActivityOpenVipBinding
import com.cx.other.dialog.VipSaleDialog
import com.cx.other.module.OpenVipVM
import com.cx.other.utils.ScrollLinearLayoutManager
import com.selvanor.oldphotorestoration.wxapi.WXPayEntryActivity

class OpenVipActivity : BaseActivity() {

    private val vipBinding: ActivityOpenVipBinding by lazy {
        ActivityOpenVipBinding.inflate(layoutInflater)
    }
    /**
     * Copied from the selected entry's now_price whenever stateModule emits.
     */
    private var nowPrice: String? = null
    lateinit var openVipVM: OpenVipVM
    var vipPriceAdapt: VipPriceAdapt? = null
    var goldPriceAdapt: GoldPriceAdapt? = null
    /**
     * vipIndex and goldIndex hold the last tapped row in each list, and defaultValue (-1) means
     * none. A tap in one list rebinds the other list's stored row and resets its index. vipIndex
     * starts at 0, so the first gold tap refreshes tier row 0.
     */
    var vipIndex = 0
    var defaultValue = -1
    var goldIndex = -1
    // 默认支付宝支付
    var payWay = zfbPay

    override fun initView() {
        super.initView()
        setContentView(vipBinding.root)
        val userInfo = UserBean.getUserInfo()
        openVipVM = ViewModelProvider(this)[OpenVipVM::class.java]
        // A null tier list closes the screen, and so does a null gold list below.
        openVipVM.vipPriceModule.observe(this) {
            if (it != null) {
                // If no tier is marked selected, vipBean is null and the else branch shows the
                // WeChat options.
                val vipBean = it.firstOrNull { i -> i.isSelect }
                if (vipBean?.level == "vip0") {
                    showView(vipBinding.ll)
                    hideView(vipBinding.wxPayTv, vipBinding.wxCheckBoxIv, vipBinding.ll2)
                    payWay = zfbPay
                    payWay()
                } else {
                    hideView(vipBinding.ll)
                    showView(vipBinding.wxPayTv, vipBinding.wxCheckBoxIv, vipBinding.ll2)
                }
                if (vipBean?.level == "vip0") {
                    val vipExpire = TimeUtils.timeStrToLong(userInfo?.user_vipExpire,"yyyy-MM-dd HH:mm:ss")
                    val createTime = TimeUtils.timeStrToLong(userInfo?.create_time,"yyyy-MM-dd HH:mm:ss")
                    // The sale dialog opens only when the parsed expiry is not later than the
                    // parsed creation time, for example when both strings are equal.
                    if (vipExpire <= createTime) {
                        val txt = "${vipBean.name}${vipBean.now_price}"
                        VipSaleDialog(this, txt, openVipVM.getPoliciesText {
                            startActivity(WebViewActivity.getIntent(mContext,6))
                        }) { isPay ->
                            vipBinding.checkbox.isChecked = isPay
                            payWay = zfbPay
                            payWay()
                            buy(false)
                        }.show()
                    }
                }
                // Policy texts are rebuilt on every emission. LinkMovementMethod is needed so that
                // taps on the link spans open the web pages.
                vipBinding.tvPolicies.text = openVipVM.getPoliciesText {
                    startActivity(WebViewActivity.getIntent(mContext,6))
                }
                vipBinding.tvPolicies.movementMethod = LinkMovementMethod()
                vipBinding.tvPolicies2.text = openVipVM.getPoliciesText2 {
                    startActivity(WebViewActivity.getIntent(mContext,2))
                }
                vipBinding.tvPolicies2.movementMethod = LinkMovementMethod()
                vipBinding.vipRv.let { rv ->
                    vipPriceAdapt = VipPriceAdapt(mContext, it) { index, data ->
                        vipIndex = index
                        // Passes the whole tier list with true; the gold listener passes the gold
                        // list with false.
                        openVipVM.setStateValue(it, true)
                        if (goldIndex > defaultValue) {
                            goldPriceAdapt?.notifyItemChanged(goldIndex)
                            goldIndex = defaultValue
                        }
                        if (data.level == "vip0") {
                            showView(vipBinding.ll)
                            hideView(vipBinding.wxPayTv, vipBinding.wxCheckBoxIv, vipBinding.ll2)
                            payWay = zfbPay
                            payWay()
                        } else {
                            hideView(vipBinding.ll)
                            showView(vipBinding.wxPayTv, vipBinding.wxCheckBoxIv, vipBinding.ll2)
                        }
                    }
                    rv.adapter = vipPriceAdapt
                    rv.layoutManager = LinearLayoutManager(mContext)
                }
            } else {
                finish()
            }
        }
        openVipVM.goldPriceModule.observe(this) {
            if (it != null) {
                vipBinding.goldRv.let {  rv ->
                    goldPriceAdapt = GoldPriceAdapt(mContext, it) { index ->
                        goldIndex = index
                        openVipVM.setStateValue(it,false)
                        // Clears the stored tier row so that only the gold choice stays marked,
                        // then shows the WeChat options and ll2.
                        if (vipIndex > defaultValue) {
                            vipPriceAdapt?.notifyItemChanged(vipIndex)
                            vipIndex = defaultValue
                        }
                        hideView(vipBinding.ll)
                        showView(vipBinding.wxPayTv, vipBinding.wxCheckBoxIv, vipBinding.ll2)
                    }
                    rv.adapter = goldPriceAdapt
                    rv.layoutManager = LinearLayoutManager(mContext,RecyclerView.HORIZONTAL,false)
                }
            } else {
                finish()
            }

        }
        // The shown price changes only when a selected entry with a non-null now_price arrives;
        // otherwise the old text stays.
        openVipVM.stateModule.observe(this) {
            val selectData = it?.firstOrNull { i -> i.isSelect }
            if (selectData != null) {
                selectData.now_price?.also { p ->
                    vipBinding.vipShowPrice.text = "￥$p"
                    nowPrice = p
                }
            }
        }
        // The countdown comes from LiveData kept in OpenVipVM's companion, so it keeps ticking
        // across instances of this screen.
        OpenVipVM.tryUseVipModule.observe(this) {
            vipBinding.tryUseVip.text = "剩余：${it}秒"
        }
        vipBinding.mRecyclerView.apply {
            adapter = SplashAdapter(mContext)
            layoutManager = ScrollLinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
            // Starts halfway into an index range of Int.MAX_VALUE, at 1073741823, so the banner
            // can scroll either way.
            smoothScrollToPosition(Int.MAX_VALUE / 2) // 滑动到中间
        }

        vipBinding.czRecord.setOnClickListener{
            basicStartActivity(this,TopUpRecordActivity::class.java)
        }
        vipBinding.let {
            it.wxPayTv.setOnClickListener {
                payWay = wxPay
                payWay()
            }
            it.wxCheckBoxIv.setOnClickListener {
                payWay = wxPay
                payWay()
            }
            it.zfbPayTv.setOnClickListener {
                payWay = zfbPay
                payWay()
            }
            it.zfbCheckBoxIv.setOnClickListener {
                payWay = zfbPay
                payWay()
            }
        }
        // Draws the initial Alipay choice before any tap.
        payWay()
        vipBinding.vipBuy.setOnClickListener {
            buy()
        }
        val spUtil = SPUtil.getInstance()
        // The trial button stays visible only if the key was never stored or a trial is running
        // now.
        if (spUtil.exists(tryUseKey) && !OpenVipVM.isTryUse) {
            hideView(vipBinding.tryUseVip)
        }
        vipBinding.tryUseVip.setOnClickListener {
            // A trial is granted once. It sets powerSwitch, starts the countdown and stores the
            // key, so later launches hide the button.
            if (!spUtil.exists(tryUseKey) && !OpenVipVM.isTryUse) {
                MConstant.powerSwitch = true
                OpenVipVM.startTryUse()
                toast(this, "试用成功，快去体验吧")
                spUtil.putString(tryUseKey, tryUseKey)
            } else {
                toast(this, "您已经获得五分钟试用会员资格")
            }
        }
        // 试用入口仅在华为、荣耀渠道显示
        if (getChannel(mContext) !in listOf("_huawei", "_honor")) {
            hideView(vipBinding.tryUseVip)
        }
        // LiveData replays its latest value to new observers. Resetting it to "noState" keeps a
        // later instance of this screen from seeing an old result and closing at once.
        WXPayEntryActivity.wechatPayResult.observe(this) {
            if (it == "succeed") {
                toast(this, "支付成功")
                loadingDialog.dismiss()
                finish()
                WXPayEntryActivity.wechatPayResult.value = "noState"
            } else if (it == "error") {
                toast(this, "支付失败")
                loadingDialog.dismiss()
                WXPayEntryActivity.wechatPayResult.value = "noState"
            }
        }


    }

    /**
     * Uses the selected tier first and falls back to the selected gold entry. If neither is
     * selected, nothing happens.
     */
    fun buy(needAgree: Boolean = true) {
        val dataList =  openVipVM.vipPriceModule.value
        val selectVip = dataList?.firstOrNull { it.isSelect }
        var vipBean = selectVip
        if (vipBean == null ){
            val dataList2 =   openVipVM.goldPriceModule.value
            vipBean = dataList2?.firstOrNull { it.isSelect }
        }
        vipBean?.also {
            LogUtils.d("选择对象-》$it")
            // selectVip != null limits the Alipay-only rule and the auto-renew checkbox to the
            // tier list, even if a gold entry's level is "vip0".
            if(selectVip != null && it.level == "vip0"){//自动续费
                if(payWay != zfbPay){
                    Toast.makeText(this,"该选项仅支持支付宝支付",
                        Toast.LENGTH_SHORT).show()
                    payWay = zfbPay
                    payWay()
                    // Returns after switching to Alipay, so the user must tap buy again.
                    return
                }
                if (!vipBinding.checkbox.isChecked && needAgree) {
                    Toast.makeText(this, "请先阅读并同意《自动续费协议》", Toast.LENGTH_SHORT)
                        .show()
                    return
                }
            }else{
                // Every purchase other than tier "vip0" needs checkbox2, even when called with
                // needAgree false.
                if (!vipBinding.checkbox2.isChecked) {
                    Toast.makeText(this, "请先阅读并同意《会员协议》", Toast.LENGTH_SHORT)
                        .show()
                    return
                }
            }
            val payParameter = PayBean.getPayParameter(it, payWay)
            // The loading dialog is shown before the asynchronous call. The success callback and
            // the failure callback both dismiss it, and only success closes the screen.
            loadingDialog.show()
            openVipVM.payByWxOrAli(payWay, payParameter, this, {
                toast(this, "支付成功")
                loadingDialog.dismiss()
                finish()
            }) {
                toast(this, "支付失败")
                loadingDialog.dismiss()
            }
        }
    }


    /**
     * Redraws the four payment views from the field. Any value other than wxPay is drawn as
     * Alipay.
     */
    fun payWay() {
        val isWxPay = payWay == wxPay
        vipBinding.let {
            it.wxPayTv.isSelected = isWxPay
            it.wxCheckBoxIv.isChecked = isWxPay
            it.zfbPayTv.isSelected = !isWxPay
            it.zfbCheckBoxIv.isChecked = !isWxPay
        }
    }

    override fun onResume() {
        super.onResume()
        // Ads are off while this screen is resumed. They are switched back on only in onDestroy,
        // not on pause.
        ForegroundObserver.isShowAd = false
    }

    override fun onDestroy() {
        super.onDestroy()
        ForegroundObserver.isShowAd = true
    }

    companion object {
        /**
         * The trial flag is stored with this key as both its name and its value; only its presence
         * is checked.
         */
        private const val tryUseKey = "tryUseKey2"
        const val wxPay = "WX"
        const val zfbPay = "ALI"
    }
}
