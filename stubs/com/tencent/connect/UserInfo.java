// A stand-in for the QQ SDK's user-info call: answers with the profile of this device's QQ user.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cx.base.utils.http.Hosts;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    public UserInfo(Context context, QQToken token) {
    }

    /**
     * The context, token and network are unused: the profile is fixed rather than fetched for the
     * signed-in user as in the QQ SDK.
     */
    public void getUserInfo(IUiListener listener) {
        JSONObject json = new JSONObject();
        try {
            json.put("ret", 0).put("nickname", "QQ用户").put("figureurl_qq_1", Hosts.url("http://media.example/qq_avatar_40.png"))
                    .put("figureurl_qq_2", Hosts.url("http://media.example/qq_avatar.png"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(json));
    }
}
