/* Stand-in for the Downjoy SDK, an outside sign-in and billing service: the real SDK replaces it in a game. */
package com.downjoy;

public class LoginInfo {

    private final String umid;
    private final String token;

    LoginInfo(String umid, String token) {
        this.umid = umid;
        this.token = token;
    }

    public String getUmid() {
        return umid;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "LoginInfo{umid=" + umid + ", token=" + token + "}";
    }
}
