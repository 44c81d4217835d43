/*
 * Shows an about page with the local version name and two entries that open WebViewActivity with
 * codes 5 and 4. It also shows a filing-number label that opens a registration website in whatever
 * app handles VIEW intents.
 */
package com.cx.other.activity

import android.content.Intent
import android.net.Uri
import com.cx.base.BaseActivity
import com.cx.base.utils.ConfigUtils
import com.cx.other.databinding.ActivityAboutOurBinding

class AboutOurActivity : BaseActivity() {
    /**
     * The binding is created on first access, which happens in setContentView in initView.
     */
    private val aboutOurBinding by lazy {
        ActivityAboutOurBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        setContentView(aboutOurBinding.root)
        val versionName = ConfigUtils.getVersionName(mContext)
        aboutOurBinding.localVersionTv.text = "当前本地版本：$versionName"
        aboutOurBinding.userPrivateList.setOnClickListener {
            startActivity(WebViewActivity.getIntent(mContext, 5))
        }
        aboutOurBinding.sdkList.setOnClickListener {
            startActivity(WebViewActivity.getIntent(mContext, 4))
        }
        aboutOurBinding.beian.apply {
            text = "备案号：粤ICP备20044496号-10A"
            setOnClickListener {
                val intent = Intent()
                // An implicit VIEW intent; if no installed app can handle it, startActivity throws
                // ActivityNotFoundException.
                intent.action = "android.intent.action.VIEW"
                intent.data = Uri.parse("https://beian.miit.gov.cn")
                startActivity(intent)
            }
        }
    }
}
