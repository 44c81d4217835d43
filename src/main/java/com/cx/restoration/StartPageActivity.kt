/*
 * Launch screen that first requires the user to accept an agreement, then starts analytics and the
 * ad SDK, shows a start-page ad and moves on. Acceptance is stored under AGREEMENT_KEY, so the
 * dialog only appears until it is accepted. Once the ad SDK initialises, an AdManageController
 * shows the ad and calls goToHomePage when done. If initialisation fails, the app goes straight to
 * goToHomePage. goToHomePage picks the introduction or home screen from INTRODUCTION_KEY and
 * clears BaseApplication.fromStart.
 */
package com.cx.restoration

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.cx.ad.AdManageController
import com.cx.ad.manager.TTAdManage
import com.cx.ad.util.AdUtil
import com.cx.base.BaseActivity
import com.cx.base.BaseApplication
import com.cx.base.utils.LogUtils
import com.cx.base.utils.SPUtil
import com.cx.base.utils.overall.basicStartActivity
import com.cx.base.utils.overall.getChannel
import com.cx.other.dialog.AgreementDialog
import com.cx.restoration.databinding.ActivityStartPageBinding
import com.cx.restoration.ui.introduction.IntroductionActivity
import com.gyf.immersionbar.BarHide
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

class StartPageActivity : BaseActivity() {

    var adMaControl: AdManageController? = null

    companion object {
        //首次启动
        const val AGREEMENT_KEY = "AGREEMENT_KEY"

        //是否第一次打开APP
        const val INTRODUCTION_KEY = "INTRODUCTION_KEY"
    }

    /**
     * Read once when the activity is constructed. After acceptance the dialog handler calls
     * loadSetting directly instead of rereading this value.
     */
    private val isAgreement = SPUtil.getInstance().getBoolean(AGREEMENT_KEY)

    val pageBinging by lazy { ActivityStartPageBinding.inflate(layoutInflater) }

    override fun initView() {
        super.initView()

        initTopTheme(false, BarHide.FLAG_HIDE_BAR)

        setContentView(pageBinging.root)
        BaseApplication.fromStart = true

        //第一次启动进入同意协议页面
        if (isAgreement) {
            loadSetting()
        } else {
            // The dialog cannot be cancelled, so the user must accept, which continues the flow,
            // or decline, which finishes the activity.
            val dialog = AgreementDialog(this)
            dialog.setCancelable(false)
            dialog.setOnPositiveClick {
                it.dismiss()
                SPUtil.getInstance().putBoolean(AGREEMENT_KEY, true)
                loadSetting()
            }
            dialog.setOnNegativeClick {
                it.dismiss()
                finish()
            }
            dialog.show()
        }
        // Runs whether or not the agreement has been accepted yet.
        AdUtil.askADConfig()
    }

    internal fun goToHomePage(){
        BaseApplication.fromStart = false
        // The default is true, so the introduction is shown until false is stored under
        // INTRODUCTION_KEY.
        if(SPUtil.getInstance().getBoolean(INTRODUCTION_KEY,true)){
            basicStartActivity(IntroductionActivity::class.java)
        }else {
            basicStartActivity(HomeActivity::class.java)
        }
        // Finishing keeps Back from returning to this launch screen.
        finish()
    }

    private fun initUMConfig() {
        // Debug builds only log a message and skip analytics initialisation entirely.
        if (isApkInDebug(this)) {
            LogUtils.showLog("当前是debug模式")
        } else {
            UMConfigure.setLogEnabled(false)//设置为false，关闭调试日志输出，不显示关键节点日志; 设置为true，开启日志输出，显示关键节点日志。发布产品请务必使用false
            var channel: String? = null
            // If the lookup throws NameNotFoundException, channel stays null and null is passed to
            // UMConfigure.init.
            try {
                channel = getChannel(this)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            LogUtils.d("当前APK渠道:" + channel)
            //渠道标志，您可以在应用运营后台统计同一渠道下用户的活跃、留存、使用时长、使用次数等数据。
            //参数1:上下文，不能为空
            //参数2:【友盟+】 AppKey
            //参数3:【友盟+】 Channel
            //参数4:设备类型，两种设备类型：  UMConfigure.DEVICE_TYPE_PHONE 手机   UMConfigure.DEVICE_TYPE_BOX 盒子 默认为手机
            //参数5:【友盟+】 Push推送业务的secret 填充Umeng Message Secret对应信息
            UMConfigure.init(
                BaseApplication.context, "YOUR_UMENG_APP_KEY",
                channel, UMConfigure.DEVICE_TYPE_PHONE, null
            )
            UMConfigure.setProcessEvent(true)
            //设置页面采集模式  自动页面采集模式
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        }
    }

    private fun loadSetting(){
        initUMConfig()
        // On success, the ad switches are initialised before the controller is built. The
        // controller is created only once, and its callback leads to goToHomePage.
        TTAdManage.initSDK(BaseApplication.context,object : TTAdSdk.Callback {
            override fun success() {
                //请求广告
                AdManageController.initAdSwitch()
                if (adMaControl == null) {
                    adMaControl = AdManageController(this@StartPageActivity, "start_page") {
                        goToHomePage()
                    }
                }
                adMaControl?.setContainer(pageBinging.adContainer)
                adMaControl?.showAd()
            }

            override fun fail(code: Int, msg: String?) {
                goToHomePage()
            }
        })
    }

    private fun isApkInDebug(context: Context): Boolean {
        return try {
            val info = context.applicationInfo
            // Kotlin's infix and binds tighter than !=, so the result is true only when the
            // FLAG_DEBUGGABLE bit is set. Any exception yields false.
            0 != info.flags and ApplicationInfo.FLAG_DEBUGGABLE
        } catch (e: Exception) {
            false
        }
    }
}
