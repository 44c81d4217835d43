// A small replacement of AgentWeb: an android.webkit.WebView put into a parent view, with only the
// builder chain, settings, back-key handling and life cycle that the app calls.
package com.just.agentweb;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AgentWeb {
    private final WebView webView;

    private AgentWeb(Activity activity) {
        webView = new WebView(activity);
        // No WebChromeClient is set, so pages get no file chooser or JavaScript dialogs, which
        // AgentWeb provides.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
    }

    public static AgentWeb with(Activity activity) {
        return new AgentWeb(activity);
    }

    public AgentWeb setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams params) {
        parent.addView(webView, params);
        return this;
    }

    /**
     * No progress bar is added, unlike AgentWeb, which shows its default loading indicator above
     * the page.
     */
    public AgentWeb useDefaultIndicator() {
        return this;
    }

    public AgentWeb createAgentWeb() {
        return this;
    }

    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        if (url != null) webView.loadUrl(url);
        return this;
    }

    public Settings getAgentWebSettings() {
        return new Settings();
    }

    public LifeCycle getWebLifeCycle() {
        return new LifeCycle();
    }

    /** Back goes back in the page history while there is one. */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public class Settings {
        public WebSettings getWebSettings() {
            return webView.getSettings();
        }
    }

    public class LifeCycle {
        public void onPause() {
            webView.onPause();
        }

        public void onResume() {
            webView.onResume();
        }

        public void onDestroy() {
            if (webView.getParent() instanceof ViewGroup) ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
        }
    }
}
