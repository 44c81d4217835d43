/*
 * Shows the app's agreement pages in a WebView. The int extra set by getIntent picks the page. 0
 * and 6 show a string resource, filled with the app label, a company name and a contact address,
 * as escaped text. Any other value loads a remote page through Hosts.url. The WebView is resumed,
 * paused and destroyed with the activity, and Back walks its history first.
 */
package com.cx.other.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.webkit.WebSettings
import android.webkit.WebViewClient
import com.cx.base.BaseActivity
import com.cx.base.utils.http.Hosts
import com.cx.other.R
import com.cx.other.databinding.ActivityWebViewBinding

/**
 * 协议页面：用户协议和自动续费协议是本地文字，其它页面从网页加载
 */
class WebViewActivity : BaseActivity() {
    private val webBinding by lazy { ActivityWebViewBinding.inflate(layoutInflater) }

    override fun initView() {
        super.initView()
        setContentView(webBinding.root)
        val webView = webBinding.webView
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // Pages load from the network rather than from the WebView cache.
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        // Links open inside this page instead of another app.
        webView.webViewClient = WebViewClient()
        // The label goes into the local texts and into the query string of remote pages.
        val appName = packageManager.getApplicationLabel(applicationInfo)
        // A missing extra reads as 0, the user agreement.
        when (val type = intent.getIntExtra(TYPE_KEY, 0)) {
            0 -> showText("用户协议", getString(R.string.userAgreement, appName, COMPANY_NAME, CONTACT))
            6 -> showText("自动续费协议", getString(R.string.xuFei, appName, COMPANY_NAME, CONTACT))
            else -> {
                // Type 5 falls to the else branch, and so does any unlisted value such as 3.
                val (name, page) = when (type) {
                    1 -> "隐私政策" to "privacy_policy"
                    2 -> "会员协议" to "member_agreement"
                    4 -> "第三方SDK列表" to "sdk_list"
                    else -> "个人信息收集清单" to "personal_info_list"
                }
                title = name
                // For type 1 this loads .../android/privacy_policy.html with app_name and
                // pack_name appended, after any hosts override.
                webView.loadUrl(Hosts.url("https://privacy.example/android/$page.html?app_name=$appName&pack_name=$packageName"))
            }
        }
    }

    private fun showText(name: String, text: String) {
        title = name
        // htmlEncode makes markup characters show literally, and pre-wrap keeps the text's line
        // breaks and spacing.
        val html = "<body style=\"white-space:pre-wrap\">${TextUtils.htmlEncode(text)}</body>"
        // No base or history URL is needed because the page is built locally.
        webBinding.webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
    }

    override fun onResume() {
        super.onResume()
        // Lets the WebView pause and resume its own processing along with the activity.
        webBinding.webView.onResume()
    }

    override fun onPause() {
        super.onPause()
        webBinding.webView.onPause()
    }

    /**
     * Back steps through the page history first.
     */
    override fun onBackPressed() {
        if (webBinding.webView.canGoBack()) webBinding.webView.goBack() else super.onBackPressed()
    }

    override fun onDestroy() {
        // Destroyed before super.onDestroy; the WebView must not be used after this.
        webBinding.webView.destroy()
        super.onDestroy()
    }

    companion object {
        /**
         * Key of the int extra read in initView.
         */
        private const val TYPE_KEY = "web_type"
        private const val COMPANY_NAME = "示例企业"
        private const val CONTACT = "support@mail.example"

        /**
         * type: 0 用户协议，1 隐私政策，2 会员协议，4 SDK列表，5 个人信息收集清单，6 自动续费协议
         */
        fun getIntent(context: Context, type: Int): Intent =
            Intent(context, WebViewActivity::class.java).putExtra(TYPE_KEY, type)
    }
}
