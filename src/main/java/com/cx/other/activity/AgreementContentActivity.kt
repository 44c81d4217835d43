/*
 * Shows one agreement, chosen by the enum name passed in the intent extra. The service and
 * auto-renewal types fill a TextView from formatted string resources. The privacy type shows a
 * WebView and loads a hosted policy page, with the app label and package name in its query. The
 * WebView is resumed, paused and destroyed along with the activity. Back moves through the page
 * history before the activity closes.
 */
package com.cx.other.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.cx.base.utils.overall.showView
import com.cx.base.widget.MActionBar
import com.cx.other.R
import com.cx.other.bean.AgreementType

/**
 * 显示协议页面
 */
class AgreementContentActivity : AppCompatActivity() {
    private lateinit var mActionBar: MActionBar
    private lateinit var agreementContent: TextView
    private lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_agreement_content_base)
        mActionBar = findViewById(R.id.m_action_bar)
        agreementContent = findViewById(R.id.agreementContent)
        webView = findViewById(R.id.webView)
        // A missing extra gives null and falls back to FuWu below, while an extra that names no
        // AgreementType constant makes valueOf throw IllegalArgumentException.
        val flag = intent.getStringExtra(TYPE_KEY)?.let { AgreementType.valueOf(it) }
        // Any other constant reaches the empty else branch and leaves the default title and
        // content in place.
        when (flag ?: AgreementType.FuWu) {
            AgreementType.YinSi -> {
                mActionBar.setTitleText("隐私政策")
                yinSi()
            }
            AgreementType.FuWu -> {
                mActionBar.setTitleText("服务协议")
                fuWu()
            }
            AgreementType.XuFei -> {
                mActionBar.setTitleText("自动续费协议")
                xuFei()
            }
            else -> {}
        }
    }

    private fun xuFei() {
        // The app label, company name and contact address fill the resource's format placeholders
        // in that order.
        agreementContent.text = getString(
            R.string.xuFei,
            packageManager.getApplicationLabel(application.applicationInfo),
            COMPANY_NAME,
            "support@mail.example"
        )
    }

    private fun fuWu() {
        agreementContent.text = getString(
            R.string.userAgreement,
            packageManager.getApplicationLabel(application.applicationInfo),
            COMPANY_NAME,
            "support@mail.example"
        )
    }

    private fun yinSi() {
        // Only this type reveals and loads the WebView; the other types leave it as the layout
        // declares it.
        showView(webView)
        initWebView()
    }

    /**
     * 初始化WebView
     */
    private fun initWebView() {
        webView.webChromeClient = WebChromeClient()
        val setting: WebSettings = webView.settings
        setting.javaScriptEnabled = true // 如果访问的页面中要与Javascript交互，则WebView必须设置支持Javascript
        if (Build.VERSION.SDK_INT >= 21) {
            setting.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW // 允许混合内容
        }
        setting.setSupportZoom(true) // 支持缩放
        setting.builtInZoomControls = true // 设置内置的缩放控件
        setting.displayZoomControls = false // 隐藏原生的缩放控件
        setting.domStorageEnabled = true //  开启 DOM storage API 功能
        // No cache is used, so each load of the policy page goes to the network.
        setting.cacheMode = WebSettings.LOAD_NO_CACHE
        setting.allowFileAccess = true // 设置可以访问文件
        setting.javaScriptCanOpenWindowsAutomatically = true // 支持通过JS打开新窗口
        setting.loadsImagesAutomatically = true // 支持自动加载图片
        setting.defaultTextEncodingName = "utf-8" // 设置编码格式
        //设置WebView
        webView.webViewClient = object : WebViewClient() {
            // Returning false lets the WebView load every link in place, so the pages it follows
            // build the history that onBackPressed walks back through.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return false
            }
        }
        webView.loadUrl(
            "https://privacy.example/android/privacy_policy.html?app_name=${
                packageManager.getApplicationLabel(
                    application.applicationInfo
                )
            }&pack_name=${packageName}"
        )
    }

    override fun onResume() {
        super.onResume()
        webView.onResume()
    }

    override fun onPause() {
        super.onPause()
        webView.onPause()
    }

    /**
     * Each back press steps back one page while history remains; only then does the activity
     * finish.
     */
    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroying the WebView here releases it once the activity is gone; it must not be used
        // afterwards.
        webView.destroy()
    }

    companion object {
        private const val TYPE_KEY = "agreement_flag"

        /**
         * Stores the enum name under TYPE_KEY, which is the exact form onCreate reads back with
         * valueOf.
         */
        fun getIntent(context: Context?, type: AgreementType): Intent =
            Intent(context, AgreementContentActivity::class.java).apply {
                putExtra(TYPE_KEY, type.name)
            }
        private const val COMPANY_NAME = "示例企业"

    }
}
