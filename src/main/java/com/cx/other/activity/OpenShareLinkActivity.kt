/*
 * Shows a web page inside an AgentWeb view, taking its address from the "FilePathKey" extra, and
 * adds an action-bar button that hands the same address to an external viewer. The AgentWeb
 * instance is built in initView and then receives this screen's key events and its pause, resume
 * and destroy calls, so initView must run before any of those.
 */
package com.cx.other.activity

import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.widget.LinearLayout
import com.cx.base.BaseActivity
import com.cx.other.R
import com.cx.other.databinding.ActivityOpenLinkBinding
import com.just.agentweb.AgentWeb

class OpenShareLinkActivity : BaseActivity() {
    private lateinit var mAgentWeb: AgentWeb
    private val linkShareBinding by lazy {
        ActivityOpenLinkBinding.inflate(layoutInflater)
    }

    override
    fun initView() {
        super.initView()
        setContentView(linkShareBinding.root)
        // Inside run, this is the extra string itself, so the activity has to be named as
        // this@OpenShareLinkActivity in the builder below.
        intent.getStringExtra("FilePathKey").run {
            linkShareBinding.mActionBar.setRightImage(R.mipmap.open_url_ic) {
                val uri: Uri = Uri.parse(this)
                startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
            // 将web页面添加到视图容器中
            mAgentWeb = AgentWeb.with(this@OpenShareLinkActivity)
                .setAgentWebParent(linkShareBinding.include, LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(this)

            // Wide viewport together with overview mode loads the page zoomed out to fit the
            // screen width.
            mAgentWeb.agentWebSettings.webSettings.setUseWideViewPort(true)
            mAgentWeb.agentWebSettings.webSettings.loadWithOverviewMode = true
        }
    }

    /**
     * AgentWeb 内部处理了 WebView的返回事件，该方法直接覆写，所以将 back 事件取消。
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // A true result means AgentWeb used the key, so the default handling, which can close the
        // screen on back, is skipped.
        if (mAgentWeb.handleKeyEvent(keyCode, event))
            return true

        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        mAgentWeb.webLifeCycle.onPause()
        super.onPause()
    }

    override fun onResume() {
        mAgentWeb.webLifeCycle.onResume()
        super.onResume()
    }

    override fun onDestroy() {
        mAgentWeb.webLifeCycle.onDestroy()
        super.onDestroy()
    }
}
