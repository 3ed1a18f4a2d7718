/*
 * Bridges the game's ISYApi calls to the Downjoy channel SDK. Each operation forwards to the
 * shared Downjoy instance, usually on the UI thread of the activity held by SYSDK. It maps the
 * channel's response codes to the numeric statuses passed to SYSDK's callback, where 1 is success,
 * 2 is failure and 3 is cancel. initSdk must run first: it reads the payment key and app id from
 * the comma-separated "channel_param" entry and sets up Downjoy. login then stores a LoginInfo
 * whose uid pay needs for signing. onDestroy clears the instance, after which lifecycle forwarders
 * do nothing and login takes its delayed re-initialization path.
 */
package com.pelmetia.sdk.third;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.downjoy.CallbackListener;
import com.downjoy.Downjoy;
import com.downjoy.LogoutListener;
import com.downjoy.ResultListener;
import com.pelmetia.sdk.core.ConfigInfo;
import com.pelmetia.sdk.core.model.SYOrderInfo;
import com.pelmetia.sdk.core.model.SYRoleInfo;
import com.pelmetia.sdk.open.ISYApi;
import com.pelmetia.sdk.open.SYSDK;
import com.pelmetia.sdk.qudao.LoginInfo;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class ThirdApi implements ISYApi {

    /**
     * Tag for showLog output and also for the login-success line, which calls Log.e directly and
     * so ignores isShowLog.
     */
    private static final String TAG = "danglesdk";
    /**
     * Set only by a successful login. pay reads its uid for signing, so paying before login throws
     * and is reported as pay status 2.
     */
    private LoginInfo loginInfo;
    /**
     * Null until initDownjoy obtains an instance, and null again after onDestroy; the lifecycle
     * forwarders, exit and login test it before use.
     */
    private Downjoy downjoy;
    private boolean isShowLog = true;

    /**
     * 支付秘钥
     */
    private String paymentKey;
    private String appid;
    /**
     * Main-looper handler, used only to schedule the delayed login retry.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Stops a second login dialog from opening while one is pending; the dialog callback clears it
     * first, whatever the result.
     */
    private boolean startLogin = false;

    /**
     * Returns the activity SYSDK currently holds rather than the argument callers pass in. Logging
     * its class name dereferences it, so a null activity throws here.
     */
    private Activity getActivity() {
        Activity activity = SYSDK.getInstance().getActivity();
        showLog("activity:" + activity.getClass().getName());
        return activity;
    }

    private void showLog(String log) {
        if (isShowLog) {
            Log.d(TAG, log);
        }
    }

    /**
     * 获取参数
     */
    private String[] getParams() {
        // If the entry is absent and get returns null, String.valueOf yields the text "null",
        // which splits into one element, so reading index 1 in initSdk throws. For example,
        // "key,id" splits into ["key","id"], giving paymentKey "key" and appid "id".
        String param = String.valueOf(ConfigInfo.getInstance().getConfigInfo().get("channel_param"));
        showLog("third api param loaded");
        return param.split(",");
    }

    @Override
    public void initSdk(Context context) {
        // Any exception from reading parameters or setting up Downjoy is caught and reported as
        // init status 2 instead of propagating.
        try {
            paymentKey = getParams()[0];
            appid = getParams()[1];
            initDownjoy();
            // Reported as success even when Downjoy.getInstance returned null, because initDownjoy
            // then does nothing; login later handles that case by retrying.
            SYSDK.getInstance().getCallBack().initSdk("初始化成功", 1);
        } catch (Exception e) {
            showLog("初始化出错,msg:" + e.getMessage());
            SYSDK.getInstance().getCallBack().initSdk("初始化出错", 2);
        }
    }

    private void initDownjoy() {
        downjoy = Downjoy.getInstance();
        if (downjoy != null) {
            // 设置downjoy icon的出现位置
            downjoy.showDownjoyIconAfterLogined(true);
            downjoy.setInitLocation(0);
            // Logout results from both logout and switchAccount arrive here and become logout
            // status 1 or 2.
            downjoy.setLogoutListener(new LogoutListener() {

                @Override
                public void onLogoutSuccess() {// 注销成功
                    showLog("注销成功");
                    SYSDK.getInstance().getCallBack().logout("注销成功", 1);
                }

                @Override
                public void onLogoutError(String closeMessage) {// 注销失败
                    showLog("注销失败");
                    SYSDK.getInstance().getCallBack().logout("注销失败", 2);
                }
            });
        }
    }

    @Override
    public void login(Activity app) {
        showLog("调用登录");
        if (downjoy != null) {
            showLog("开始登录");
            // A second call while a dialog is still open returns silently, and that call gets no
            // login callback.
            if (startLogin) return;
            startLogin = true;
            // runOnUiThread runs the dialog code directly when already on the UI thread; otherwise
            // it posts the code to that thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    downjoy.openLoginDialog(getActivity(), new CallbackListener<com.downjoy.LoginInfo>() {
                        @Override
                        public void callback(int rspCode, com.downjoy.LoginInfo msg) {
                            startLogin = false;
                            // Only code 2000 with a non-null body counts as success. Every other
                            // code is reported as login status 2.
                            if (rspCode == 2000 && msg != null) {
                                Log.e(TAG, "登录成功，msg:" + msg.toString());
                                loginInfo = new LoginInfo();
                                loginInfo.setToken(msg.getToken());
                                // The uid comes from the channel's getUmid, while the app id comes
                                // from the config rather than from the channel response.
                                loginInfo.setUid(msg.getUmid());
                                loginInfo.setAppid(appid);
                                SYSDK.getInstance().getCallBack().login(loginInfo, 1);
                                downjoy.showDownjoyIconAfterLogined(true);
                            } else {
                                showLog("登录失败");
                                SYSDK.getInstance().getCallBack().login("登录失败", 2);
                            }
                        }
                    });
                }
            });
        } else {
            // SDK 尚未初始化，稍后重新初始化并再次登录
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Each retry calls login again, which schedules another retry while the
                    // instance is still null, so the attempts repeat once a second until
                    // initDownjoy obtains one.
                    showLog("初始化失败，重新发起登录");
                    initDownjoy();
                    login(getActivity());
                }
            }, 1000);
        }
    }

    @Override
    public void switchAccount(Activity app) {
        showLog("调用切换账号");
        // The outcome is not reported here. It arrives through the LogoutListener registered in
        // initDownjoy.
        downjoy.logout(getActivity());
    }

    @Override
    public void logout(Activity app) {
        showLog("调用登出");
        // Uses the same call as switchAccount; the result arrives through the LogoutListener.
        downjoy.logout(getActivity());
    }

    @Override
    public void exit(Activity app) {
        showLog("调用退出");
        // Without an instance, the game is told at once to exit, with status 1.
        if (downjoy == null) {
            SYSDK.getInstance().getCallBack().exit("直接退出", 1);
        } else {
            downjoy.openExitDialog(getActivity(), new CallbackListener<String>() {
                @Override
                public void callback(int rspCode, String msg) {
                    // Only codes 2000 and 2002 are reported, as exit status 1 and 3; any other
                    // code produces no exit callback.
                    if (2000 == rspCode) {
                        showLog("退出");
                        SYSDK.getInstance().getCallBack().exit("退出成功", 1);
                    } else if (2002 == rspCode) {
                        SYSDK.getInstance().getCallBack().exit("退出取消", 3);
                    }
                }
            });
        }
    }

    /**
     * Does nothing. The Downjoy icon is enabled in initDownjoy and again after a successful login
     * instead.
     */
    @Override
    public void showFloatWindow(Activity app) {
    }

    @Override
    public void pay(final SYOrderInfo syOrderInfo, Activity app) {
        try {
            showLog("支付订单," + syOrderInfo.toString());
            final String productName = syOrderInfo.getProductName();
            final String body = syOrderInfo.getProductDesc();
            // The game's cp order id is passed to Downjoy as the transaction number, and it is
            // also one of the signed fields.
            final String transNo = syOrderInfo.getCpOrderId();
            final String ext = syOrderInfo.getExtString();
            final String zoneId = syOrderInfo.getServerId();
            final String zoneName = syOrderInfo.getServerName();
            final String roleId = syOrderInfo.getRoleId();
            final String roleName = syOrderInfo.getRoleName();
            // The amount is formatted to two decimals with a point in any locale, e.g. "6" becomes
            // "6.00" and "0.5" becomes "0.50". This same string is signed and then parsed for the
            // dialog, so the signed amount and the paid amount always match. A non-numeric amount
            // throws and is reported as status 2.
            DecimalFormat moneyformat = new DecimalFormat("0.00",
                    DecimalFormatSymbols.getInstance(Locale.US));
            final String moneyStr = moneyformat.format(Double.parseDouble(syOrderInfo
                    .getMoney()));
            final String productId = syOrderInfo.getProductId();
            // The signature covers the payment key, transaction number, extra string, formatted
            // amount, role id and logged-in uid. A null loginInfo throws here and is handled by
            // the catch.
            final String cpSign = SdkUtils.getCpSign(paymentKey, transNo, ext,
                    moneyStr, roleId, loginInfo.getUid());
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    downjoy.openPaymentDialog(getActivity(),
                            Float.parseFloat(moneyStr), productId, productName,
                            body, transNo, ext, zoneId, zoneName, roleId,
                            roleName, cpSign, new CallbackListener<String>() {
                                @Override
                                public void callback(int rspCode, String msg) {
                                    // Codes 2000, 2001 and 2002 map to pay status 1, 2 and 3, and
                                    // any other code produces no callback. The ids reported back
                                    // come from the game's order, not from msg.
                                    if (rspCode == 2000) {
                                        showLog("成功支付回调->订单号：" + msg);
                                        SYSDK.getInstance().getCallBack().pay(1,
                                                syOrderInfo.getOrderId(),
                                                syOrderInfo.getCpOrderId(),
                                                syOrderInfo.getExtString());
                                    } else if (rspCode == 2001) {
                                        showLog("失败支付回调->error:" + msg);
                                        SYSDK.getInstance().getCallBack().pay(2,
                                                syOrderInfo.getOrderId(),
                                                syOrderInfo.getCpOrderId(),
                                                syOrderInfo.getExtString());
                                    } else if (rspCode == 2002) {
                                        showLog("取消支付回调->" + msg);
                                        SYSDK.getInstance().getCallBack().pay(3,
                                                syOrderInfo.getOrderId(),
                                                syOrderInfo.getCpOrderId(),
                                                syOrderInfo.getExtString());
                                    }
                                }
                            });
                }
            });
        } catch (Exception e) {
            // This catch covers failures before the dialog is posted, such as a non-numeric amount
            // or a missing login. Exceptions inside the posted Runnable run later on the UI thread
            // and are not caught here.
            showLog("创建支付订单出错");
            SYSDK.getInstance().getCallBack().pay(2,
                    syOrderInfo.getOrderId(),
                    syOrderInfo.getCpOrderId(),
                    syOrderInfo.getExtString());
        }
    }

    @Override
    public void submitRoleInfo(final SYRoleInfo syRoleInfo, final Activity app) {
        try {
            showLog("上传角色信息" + syRoleInfo.toString());
            final String zoneId = syRoleInfo.getServerId();
            final String zoneName = syRoleInfo.getServerName();
            final String roleId = syRoleInfo.getRoleId();
            final String roleName = syRoleInfo.getRoleName();
            final long roleCTime, roleLevelMTime;
            // 仅接受10位的秒级时间戳，否则使用当前时间
            long ctime = System.currentTimeMillis() / 1000L;
            try {
                // Only a 10-character string is parsed. For example, "1234567890" is used as is,
                // while a 13-character millisecond value keeps the current second. A 10-character
                // non-numeric string throws, and the catch resets the value to the current second.
                if (syRoleInfo.getRoleCreateTime() != null && syRoleInfo.getRoleCreateTime().length() == 10) {
                    ctime = Long.parseLong(syRoleInfo.getRoleCreateTime());
                }
            } catch (Exception ignored) {
                ctime = System.currentTimeMillis() / 1000L;
            }
            roleCTime = ctime;
            long levelMTime = System.currentTimeMillis() / 1000L;
            try {
                // Applies the same 10-character rule as the creation time, falling back to the
                // current second.
                if (syRoleInfo.getRoleLevelTime() != null && syRoleInfo.getRoleLevelTime().length() == 10) {
                    levelMTime = Long.parseLong(syRoleInfo.getRoleLevelTime());
                }
            } catch (Exception ignored) {
                levelMTime = System.currentTimeMillis() / 1000L;
            }
            roleLevelMTime = levelMTime;
            final int serverRoleType = 1;
            final String roleLevel = syRoleInfo.getRoleLevel();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    downjoy.submitGameRoleData(zoneId, zoneName, roleId,
                            roleName, roleCTime, roleLevelMTime, roleLevel,
                            serverRoleType, new ResultListener() {
                                @Override
                                public void onResult(Object result) {
                                    String str = (String) result;
                                    // Success only when the result is the exact text "true"; any
                                    // other value, including null, is reported as status 2.
                                    if ("true".equals(str)) {
                                        showLog("上传角色成功");
                                        SYSDK.getInstance().getCallBack().submitRoleInfo("上报角色成功", 1);
                                    } else {
                                        showLog("上传角色失败");
                                        SYSDK.getInstance().getCallBack().submitRoleInfo("上报角色失败", 2);
                                    }
                                }
                            });
                }
            });
        } catch (Exception e) {
            showLog("上传角色信息出错");
            SYSDK.getInstance().getCallBack().submitRoleInfo("上传角色信息出错", 2);
        }

    }

    /**
     * Left empty; all setup happens in initSdk instead.
     */
    @Override
    public void onCreate(Activity app) {
    }

    @Override
    public void onNewIntent(Activity app, Intent intent) {
        showLog("onNewIntent");
        if (downjoy != null) {
            downjoy.onNewIntent(app, intent);
        }
    }

    @Override
    public void onStart(Activity app) {
        showLog("onStart");
        if (downjoy != null) {
            downjoy.onStart(app);
        }
    }

    @Override
    public void onRestart(Activity app) {
        showLog("onRestart");
        if (downjoy != null) {
            downjoy.onRestart(app);
        }
    }

    @Override
    public void onPause(Activity app) {
        showLog("onPause");
        if (downjoy != null) {
            // Unlike resume, Downjoy's pause takes no activity.
            downjoy.pause();
        }
    }

    @Override
    public void onResume(Activity app) {
        showLog("onResume");
        if (downjoy != null) {
            downjoy.resume(app);
        }
    }

    @Override
    public void onStop(Activity app) {
        showLog("onStop");
        if (downjoy != null) {
            downjoy.onStop(app);
        }
    }

    @Override
    public void onDestroy(Activity app) {
        showLog("onDestroy");
        if (downjoy != null) {
            downjoy.destroy();
            // Clearing the field turns later lifecycle calls into no-ops and sends the next login
            // down the delayed re-initialization path.
            downjoy = null;
        }
    }

    @Override
    public void onActivityResult(Activity app, int requestCode,
                                 int resultCode, Intent data) {
        showLog("onActivityResult");
        if (downjoy != null) {
            downjoy.onActivityResult(app, requestCode, resultCode, data);
        }
    }

    /**
     * Left empty, like the two handlers below it, so back presses, configuration changes and
     * permission results are not forwarded to Downjoy.
     */
    @Override
    public void onBackPressed(Activity app) {
    }

    @Override
    public void onConfigurationChanged(Activity app, Configuration newConfig) {
    }

    @Override
    public void onRequestPermissionsResult(Activity app, int requestCode,
                                           String[] permissions, int[] grantResults) {
    }

}
