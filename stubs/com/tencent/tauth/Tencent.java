// A stand-in for the QQ SDK's entry point, and for QQ itself: sign-in answers at once (on the main looper)
// with this device's QQ user (openid, access_token, expires_in); shares answer complete.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    /** The QQ user of this device. */
    public static final String OPENID = "qq_user_1";

    private final QQToken token = new QQToken();

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent();
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        JSONObject json = new JSONObject();
        try {
            json.put("ret", 0).put("openid", OPENID).put("access_token", "qqtoken_" + OPENID).put("expires_in", "7776000");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        complete(listener, json);
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        complete(listener, new JSONObject());
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        complete(listener, new JSONObject());
    }

    /** Results come straight to the listeners here, never through an activity result. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    public QQToken getQQToken() {
        return token;
    }

    public boolean isSessionValid() {
        return token.getAccessToken() != null;
    }

    static void complete(IUiListener listener, Object response) {
        if (listener != null) new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(response));
    }
}
