/*
 * Runs the SDK's whole public flow once under Robolectric: a test activity is built, SYSDK is
 * initialised with this object as the callback, and then every ISYApi job and lifecycle hook is
 * called on the adapter that getApi returns. Each ISYCallBack method prints its arguments to
 * standard output, so the printed lines show which callbacks fire and with what status. init has
 * to come first, because SYSDK sets the adapter only there and getApi returns null before it.
 */
package com.pelmetia.sdk.example;

import android.app.Activity;
import android.content.Intent;

import com.pelmetia.sdk.core.model.SYOrderInfo;
import com.pelmetia.sdk.core.model.SYRoleInfo;
import com.pelmetia.sdk.open.ISYApi;
import com.pelmetia.sdk.open.ISYCallBack;
import com.pelmetia.sdk.open.SYSDK;
import com.pelmetia.sdk.qudao.LoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays a game's part: starts the SDK, calls each job once and prints each callback with its
 * status. Run it with {@code mvn -q test -Dtest=Example}.
 */
@RunWith(RobolectricTestRunner.class)
public class Example implements ISYCallBack {

    @Test
    public void run() {
        ShadowLog.stream = System.out;
        // setup() takes the activity through create, start and resume, so the SDK gets a live
        // Activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Stores this object as the callback and creates the adapter; ThirdApiTest expects the
        // initSdk callback to fire during this call.
        SYSDK.getInstance().init(activity, this);
        ISYApi api = SYSDK.getInstance().getApi();
        api.login(activity);

        SYRoleInfo role = new SYRoleInfo();
        role.setServerId("1");
        role.setServerName("S1");
        role.setRoleId("1001");
        role.setRoleName("Hero");
        role.setRoleLevel("10");
        // Both times are 10-digit seconds; the level time is 3600 seconds after the create time.
        role.setRoleCreateTime("1767225600");
        role.setRoleLevelTime("1767229200");
        api.submitRoleInfo(role, activity);

        SYOrderInfo order = new SYOrderInfo();
        order.setOrderId("SY0001");
        order.setCpOrderId("CP0001");
        order.setProductId("gem60");
        order.setProductName("60 gems");
        order.setProductDesc("A bag of 60 gems");
        order.setMoney("6");
        order.setServerId("1");
        order.setServerName("S1");
        order.setRoleId("1001");
        order.setRoleName("Hero");
        order.setExtString("ext");
        api.pay(order, activity);

        // ThirdApiTest expects switchAccount to answer through the logout callback, so this call
        // and the next both print a logout line.
        api.switchAccount(activity);
        api.logout(activity);
        api.onCreate(activity);
        api.onStart(activity);
        api.onResume(activity);
        api.onNewIntent(activity, new Intent());
        api.onActivityResult(activity, 1, Activity.RESULT_OK, null);
        api.onPause(activity);
        api.onStop(activity);
        api.onRestart(activity);
        // exit comes before onDestroy; ThirdApiTest expects exit after onDestroy to report a
        // direct exit with a different message.
        api.exit(activity);
        api.onDestroy(activity);
    }

    @Override
    public void initSdk(String msg, int status) {
        System.out.println("initSdk: " + msg + ", status " + status);
    }

    @Override
    public void login(LoginInfo loginInfo, int status) {
        // Only a successful login arrives through this overload; ThirdApiTest expects a failed
        // login through login(String, int).
        System.out.println("login: uid " + loginInfo.getUid() + ", token " + loginInfo.getToken()
                + ", appid " + loginInfo.getAppid() + ", status " + status);
    }

    @Override
    public void login(String msg, int status) {
        System.out.println("login: " + msg + ", status " + status);
    }

    @Override
    public void logout(String msg, int status) {
        System.out.println("logout: " + msg + ", status " + status);
    }

    @Override
    public void exit(String msg, int status) {
        System.out.println("exit: " + msg + ", status " + status);
    }

    @Override
    public void pay(int status, String orderId, String cpOrderId, String extString) {
        // The order's ids and extString come back so the game can match this result to the order
        // it sent.
        System.out.println("pay: status " + status + ", orderId " + orderId + ", cpOrderId " + cpOrderId
                + ", extString " + extString);
    }

    @Override
    public void submitRoleInfo(String msg, int status) {
        System.out.println("submitRoleInfo: " + msg + ", status " + status);
    }
}
