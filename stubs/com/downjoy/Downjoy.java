/* Stand-in for the Downjoy SDK, an outside sign-in and billing service: the real SDK replaces it in a game. */
package com.downjoy;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;

/**
 * Answers each dialog at once with the code in its static field and writes each call, with the
 * values it got, to the log under the tag "Downjoy".
 */
public class Downjoy {

    private static final String TAG = "Downjoy";
    /** The login dialog's answer: 2000 signs the user in. */
    public static int loginCode = 2000;
    /** The exit dialog's answer: 2000 exits, 2002 cancels. */
    public static int exitCode = 2000;
    /** The payment dialog's answer: unpaid (2001). Only a test sets 2000 or 2002. */
    public static int payCode = 2001;
    private static Downjoy instance;
    private LogoutListener logoutListener;
    private LoginInfo user;

    public static Downjoy getInstance() {
        if (instance == null) {
            instance = new Downjoy();
        }
        return instance;
    }

    private static void log(String call) {
        Log.d(TAG, call);
    }

    public void showDownjoyIconAfterLogined(boolean show) {
        log("showDownjoyIconAfterLogined(" + show + ")");
    }

    public void setInitLocation(int location) {
        log("setInitLocation(" + location + ")");
    }

    public void setLogoutListener(LogoutListener listener) {
        logoutListener = listener;
    }

    public void openLoginDialog(Activity activity, CallbackListener<LoginInfo> listener) {
        log("openLoginDialog -> " + loginCode);
        if (loginCode == 2000) {
            user = new LoginInfo(UUID.randomUUID().toString(), UUID.randomUUID().toString());
        }
        listener.callback(loginCode, loginCode == 2000 ? user : null);
    }

    public void logout(Activity activity) {
        log("logout(" + user + ")");
        if (user != null) {
            user = null;
            logoutListener.onLogoutSuccess();
        } else {
            logoutListener.onLogoutError("nobody is signed in");
        }
    }

    public void openExitDialog(Activity activity, CallbackListener<String> listener) {
        log("openExitDialog -> " + exitCode);
        listener.callback(exitCode, null);
    }

    public void openPaymentDialog(Activity activity, float money, String productId, String productName,
                                  String body, String transNo, String ext, String zoneId, String zoneName,
                                  String roleId, String roleName, String cpSign, CallbackListener<String> listener) {
        log("openPaymentDialog(money=" + money + ", productId=" + productId + ", productName=" + productName
                + ", body=" + body + ", transNo=" + transNo + ", ext=" + ext + ", zoneId=" + zoneId
                + ", zoneName=" + zoneName + ", roleId=" + roleId + ", roleName=" + roleName
                + ", cpSign=" + cpSign + ") -> " + payCode);
        listener.callback(payCode, transNo);
    }

    public void submitGameRoleData(String zoneId, String zoneName, String roleId, String roleName,
                                   long createTime, long levelTime, String roleLevel, int type,
                                   ResultListener listener) {
        log("submitGameRoleData(zoneId=" + zoneId + ", zoneName=" + zoneName + ", roleId=" + roleId
                + ", roleName=" + roleName + ", createTime=" + createTime + ", levelTime=" + levelTime
                + ", roleLevel=" + roleLevel + ", type=" + type + ")");
        listener.onResult(String.valueOf(!TextUtils.isEmpty(zoneId) && !TextUtils.isEmpty(roleId)));
    }

    public void onNewIntent(Activity activity, Intent intent) {
        log("onNewIntent(" + intent + ")");
    }

    public void onStart(Activity activity) {
        log("onStart");
    }

    public void onRestart(Activity activity) {
        log("onRestart");
    }

    public void pause() {
        log("pause");
    }

    public void resume(Activity activity) {
        log("resume");
    }

    public void onStop(Activity activity) {
        log("onStop");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        log("onActivityResult(" + requestCode + ", " + resultCode + ", " + data + ")");
    }

    public void destroy() {
        log("destroy");
        user = null;
        instance = null;
    }
}
