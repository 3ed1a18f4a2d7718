/*
 * Holds the channel's login result for ISYCallBack.login; ThirdApiTest expects uid and token to
 * carry the Downjoy user's umid and token, and appid to be 10001.
 */
package com.pelmetia.sdk.qudao;

/**
 * The login result that the game's callback gets.
 */
public class LoginInfo {

    private String token;
    private String uid;
    private String appid;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }
}
