// A stand-in for the ad SDK's splash ad: a plain view that reports shown, then closed shortly after.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class CSJSplashAd {
    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    private final Context context;
    private SplashAdListener listener;
    private View view;

    CSJSplashAd(Context context) {
        this.context = context;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    /**
     * Returns a plain text view that reports close 1.5 s after attaching, unlike the SDK's
     * rendered splash ad.
     */
    public View getSplashView() {
        if (view == null) {
            view = TTAdNative.adView(context, ViewGroup.LayoutParams.MATCH_PARENT);
            TTAdNative.closeWhenShown(view,
                    () -> { if (listener != null) listener.onSplashAdShow(this); },
                    () -> { if (listener != null) listener.onSplashAdClose(this, 1); });
        }
        return view;
    }
}
