// A stand-in for the ad SDK's feed (express) ad: renders a plain view that closes itself shortly after
// it is shown, through the dislike callback when one is set.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class TTFeedAd implements TTNativeAd {
    private final Context context;
    private ExpressRenderListener renderListener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private View view;
    private boolean destroyed;

    TTFeedAd(Context context) {
        this.context = context;
    }

    public void setExpressRenderListener(ExpressRenderListener listener) {
        renderListener = listener;
    }

    /**
     * The activity is ignored; the SDK uses it to show its dislike dialog.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public void render() {
        TTAdNative.post(() -> {
            // Reports success at once with zero width and height, where the SDK reports the
            // measured size of the rendered ad.
            if (!destroyed && renderListener != null) renderListener.onRenderSuccess(getAdView(), 0f, 0f, true);
        }, 0);
    }

    public View getAdView() {
        if (view == null) {
            view = TTAdNative.adView(context, (int) (120 * context.getResources().getDisplayMetrics().density));
            TTAdNative.closeWhenShown(view, () -> { }, () -> {
                if (destroyed) return;
                if (dislikeCallback != null) {
                    dislikeCallback.onSelected(0, "关闭", false);
                } else if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
            });
        }
        return view;
    }

    public void destroy() {
        destroyed = true;
    }
}
