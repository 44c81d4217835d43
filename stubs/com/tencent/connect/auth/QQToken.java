// A stand-in for the QQ SDK's sign-in token.
package com.tencent.connect.auth;

public class QQToken {
    private String accessToken, openId;

    public String getAccessToken() { return accessToken; }

    public String getOpenId() { return openId; }

    public void setOpenId(String openId) { this.openId = openId; }

    public void setAccessToken(String accessToken, String expiresIn) { this.accessToken = accessToken; }
}
