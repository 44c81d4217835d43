// A stand-in for the Pangle/GroMore ad SDK entry point: init and start always succeed.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static boolean init(Context context, TTAdConfig config) {
        return true;
    }

    public static void start(Callback callback) {
        TTAdNative.post(callback::success, 0);
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
