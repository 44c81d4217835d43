// A stand-in for the WeChat OpenSDK's factory, and for WeChat itself: WeChat is "installed"; a sign-in
// answers at once with an auth code "wxcode_<openid>_<nonce>" for this device's WeChat user, a share
// answers ok, a payment answers unpaid (errCode -2). Answers start the app's <package>.wxapi.WXEntryActivity
// (WXPayEntryActivity for payments) with the response as Intent extras.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;

public final class WXAPIFactory {
    /** The WeChat user of this device. */
    public static final String OPENID = "wx_user_1";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    /**
     * appId and checkSignature are ignored, where the OpenSDK keeps the app id and can check
     * WeChat's signature.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    private static final class Api implements IWXAPI {
        private final Context context;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            BaseResp resp;
            String entry = "WXEntryActivity";
            if (req instanceof SendAuth.Req) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = "wxcode_" + OPENID + "_" + System.nanoTime();
                auth.state = ((SendAuth.Req) req).state;
                resp = auth;
            } else if (req instanceof PayReq) {
                resp = new BaseResp(req.getType());
                resp.errCode = -2;
                entry = "WXPayEntryActivity";
            } else {
                resp = new BaseResp(req.getType());
            }
            resp.transaction = req.transaction;
            Bundle extras = new Bundle();
            resp.toBundle(extras);
            Intent intent = new Intent();
            intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi." + entry);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtras(extras);
            new Handler(Looper.getMainLooper()).post(() -> context.startActivity(intent));
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            Bundle extras = intent == null ? null : intent.getExtras();
            if (extras == null || !extras.containsKey("wx_resp_type")) return false;
            int type = extras.getInt("wx_resp_type");
            // Only sign-in answers are rebuilt as their own type; the OpenSDK also builds typed
            // answers such as PayResp, which come back here as a plain BaseResp.
            BaseResp resp = type == SendAuth.TYPE ? new SendAuth.Resp() : new BaseResp(type);
            resp.fromBundle(extras);
            handler.onResp(resp);
            return true;
        }
    }
}
