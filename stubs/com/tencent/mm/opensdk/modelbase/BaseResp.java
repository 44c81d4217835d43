// A stand-in for the WeChat OpenSDK's response: WeChat's answer, carried to the app's entry activity as
// Intent extras and rebuilt there by IWXAPI.handleIntent.
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

public class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;
    private final int type;

    public BaseResp(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void toBundle(Bundle b) {
        b.putInt("wx_resp_type", type);
        b.putInt("wx_resp_errcode", errCode);
        b.putString("wx_resp_errstr", errStr);
        b.putString("wx_resp_transaction", transaction);
        b.putString("wx_resp_openid", openId);
    }

    public void fromBundle(Bundle b) {
        errCode = b.getInt("wx_resp_errcode");
        errStr = b.getString("wx_resp_errstr");
        transaction = b.getString("wx_resp_transaction");
        openId = b.getString("wx_resp_openid");
    }
}
