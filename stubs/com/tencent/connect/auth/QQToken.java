// Stands in for the QQ connect SDK's (com.tencent.connect.auth) token holder.
package com.tencent.connect.auth;

public class QQToken {
    private final String appId;
    private String accessToken, expiresIn, openId;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
