/*
 * Shows the customer-service screen, choosing by build channel: for "_vivo" it loads a web chat
 * page into the webView container through AgentWeb and hides the static contact views; any other
 * channel gets the static views and the web container is hidden.
 */
package com.cx.other.activity

import android.os.Bundle
import android.view.WindowManager
import android.widget.LinearLayout
import com.cx.base.BaseActivity
import com.cx.base.utils.http.Hosts
import com.cx.base.utils.overall.getChannel
import com.cx.base.utils.overall.hideView
import com.cx.base.utils.overall.showView
import com.cx.other.databinding.ActivityKeFuBinding
import com.just.agentweb.AgentWeb

class KeFuActivity : BaseActivity() {
    private val binding: ActivityKeFuBinding by lazy {
        ActivityKeFuBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pans the window instead of resizing it, so a focused input stays visible when the
        // keyboard opens.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        setContentView(binding.root)
        // This is a membership test, so another channel can be added to the list to get the web
        // chat.
        when (getChannel()) {
            in listOf("_vivo") -> {
                // The -1 arguments are MATCH_PARENT, so the web view fills its parent in both
                // directions.
                AgentWeb.with(this)
                    .setAgentWebParent(
                        binding.webView,
                        LinearLayout.LayoutParams(-1, -1)
                    )
                    .useDefaultIndicator()
                    .createAgentWeb()
                    .ready()
                    .go(Hosts.url("https://kefu.example/webim/im.html?configId=YOUR_EASEMOB_CONFIG_ID"))
                showView(binding.webView)
                hideView(binding.rootView, binding.email)
            }
            else -> {
                hideView(binding.webView)
                showView(binding.rootView,binding.email)
            }
        }
    }

}
