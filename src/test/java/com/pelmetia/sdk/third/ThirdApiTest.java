package com.pelmetia.sdk.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.downjoy.Downjoy;
import com.pelmetia.sdk.core.ConfigInfo;
import com.pelmetia.sdk.core.model.SYOrderInfo;
import com.pelmetia.sdk.core.model.SYRoleInfo;
import com.pelmetia.sdk.open.ISYApi;
import com.pelmetia.sdk.open.ISYCallBack;
import com.pelmetia.sdk.open.SYSDK;
import com.pelmetia.sdk.qudao.LoginInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Each job through SYSDK and ThirdApi, with the Downjoy stand-in answering. */
@RunWith(RobolectricTestRunner.class)
public class ThirdApiTest implements ISYCallBack {

    /**
     * One entry per callback, in arrival order; init's initSdk entry comes first.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * The last LoginInfo from a successful login, used to rebuild the expected sign and log text
     * from the real uid and token.
     */
    private LoginInfo user;
    private Activity activity;
    private ISYApi api;

    @Before
    public void setUp() {
        Downjoy.loginCode = 2000;
        Downjoy.exitCode = 2000;
        Downjoy.payCode = 2001;
        Downjoy.getInstance().destroy();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SYSDK.getInstance().init(activity, this);
        api = SYSDK.getInstance().getApi();
        // Cleared after init, so log() sees only the test's own calls.
        ShadowLog.clear();
    }

    @Test
    public void initReportsSuccessWithShippedSettingsAndFailureWithOneEntry() {
        assertEquals(List.of("initSdk 1 初始化成功"), calls);
        Map<String, String> settings = ConfigInfo.getInstance().getConfigInfo();
        // The shared map is changed in place; put returns the shipped value so the finally can
        // restore it even if init throws.
        String shipped = settings.put("channel_param", "key_only");
        try {
            SYSDK.getInstance().init(activity, this);
        } finally {
            settings.put("channel_param", shipped);
        }
        assertEquals("initSdk 2 初始化出错", last());
    }

    @Test
    public void loginReportsStandInUserAndAppid() {
        api.login(activity);
        assertEquals("login 1 10001", last());
        // ThirdApi logs the Downjoy LoginInfo, whose toString ends "umid=..., token=...}", under
        // the tag danglesdk; the match proves uid and token were copied from umid and token.
        assertTrue(log("danglesdk").contains("umid=" + user.getUid() + ", token=" + user.getToken() + "}"));
        Downjoy.loginCode = 2001;
        api.login(activity);
        assertEquals("login 2 登录失败", last());
    }

    @Test
    public void loginAfterDestroyRetriesOneSecondLater() {
        api.onDestroy(activity);
        api.login(activity);
        assertEquals(1, calls.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("login 1 10001", last());
    }

    @Test
    public void logoutReportsFailureBeforeLoginAndSuccessAfter() {
        api.logout(activity);
        assertEquals("logout 2 注销失败", last());
        api.login(activity);
        api.logout(activity);
        assertEquals("logout 1 注销成功", last());
    }

    @Test
    public void switchAccountReportsThroughLogoutCallback() {
        api.login(activity);
        api.switchAccount(activity);
        assertEquals("logout 1 注销成功", last());
    }

    @Test
    public void paySignsFormattedAmountAndReportsUnpaid() throws Exception {
        api.login(activity);
        api.pay(order("6"), activity);
        // Expected sign: key, cpOrderId as the transaction number, ext, money with two decimals
        // ("6" becomes "6.00"), roleId and the signed-in uid.
        String sign = SdkUtils.getCpSign("sample_payment_key", "CP1", "ext", "6.00", "R1", user.getUid());
        assertTrue(log("Downjoy").contains("money=6.0,"));
        assertTrue(log("Downjoy").contains("cpSign=" + sign + ")"));
        assertEquals("pay 2 SY1 CP1 ext", last());
        Locale locale = Locale.getDefault();
        // Under the German locale, String.format("%.2f") writes "6,00"; the sign must still match
        // the one built above.
        Locale.setDefault(Locale.GERMANY);
        try {
            ShadowLog.clear();
            api.pay(order("6"), activity);
        } finally {
            Locale.setDefault(locale);
        }
        assertTrue(log("Downjoy").contains("cpSign=" + sign + ")"));
    }

    @Test
    public void payCodesMapToPaidAndCancelled() {
        api.login(activity);
        // Pay code 2000 maps to status 1 and 2002 to status 3.
        Downjoy.payCode = 2000;
        api.pay(order("6"), activity);
        assertEquals("pay 1 SY1 CP1 ext", last());
        Downjoy.payCode = 2002;
        api.pay(order("6"), activity);
        assertEquals("pay 3 SY1 CP1 ext", last());
    }

    @Test
    public void payFailsBeforeLoginAndOnNonNumericAmount() {
        api.pay(order("6"), activity);
        assertEquals("pay 2 SY1 CP1 ext", last());
        api.login(activity);
        api.pay(order("six"), activity);
        assertEquals("pay 2 SY1 CP1 ext", last());
        // The log is not cleared after setUp, so this covers both calls: neither the pay before
        // login nor the one with "six" opened the dialog.
        assertFalse(log("Downjoy").contains("openPaymentDialog"));
    }

    @Test
    public void submitRoleInfoPassesTenDigitTimes() {
        api.submitRoleInfo(role("1767225600", "1767229200", "R1"), activity);
        assertEquals("submitRoleInfo 1 上报角色成功", last());
        assertTrue(log("Downjoy").contains("createTime=1767225600, levelTime=1767229200"));
    }

    @Test
    public void submitRoleInfoFallsBackToNowAndFailsWithoutRoleId() {
        long before = System.currentTimeMillis() / 1000L;
        api.submitRoleInfo(role("1767225600000", "17672292xx", ""), activity);
        long after = System.currentTimeMillis() / 1000L;
        assertEquals("submitRoleInfo 2 上报角色失败", last());
        Matcher times = Pattern.compile("createTime=(\\d+), levelTime=(\\d+)").matcher(log("Downjoy"));
        assertTrue(times.find());
        for (int i = 1; i <= 2; i++) {
            long time = Long.parseLong(times.group(i));
            assertTrue(time >= before && time <= after);
        }
    }

    @Test
    public void exitReportsSuccessAndCancel() {
        api.exit(activity);
        assertEquals("exit 1 退出成功", last());
        Downjoy.exitCode = 2002;
        api.exit(activity);
        assertEquals("exit 3 退出取消", last());
    }

    @Test
    public void lifecycleReachesDownjoyAndDestroyLeavesDirectExit() {
        api.onNewIntent(activity, null);
        api.onStart(activity);
        api.onRestart(activity);
        api.onResume(activity);
        api.onPause(activity);
        api.onStop(activity);
        api.onActivityResult(activity, 1, 2, null);
        api.onDestroy(activity);
        assertEquals("onNewIntent(null)\nonStart\nonRestart\nresume\npause\nonStop\n"
                + "onActivityResult(1, 2, null)\ndestroy", log("Downjoy"));
        api.exit(activity);
        // After destroy, exit reports success with a different message than the one from the exit
        // dialog in exitReportsSuccessAndCancel.
        assertEquals("exit 1 直接退出", last());
    }

    /**
     * Sets only the fields that the sign and the pay callback use; product and server fields stay
     * null.
     */
    private static SYOrderInfo order(String money) {
        SYOrderInfo order = new SYOrderInfo();
        order.setOrderId("SY1");
        order.setCpOrderId("CP1");
        order.setExtString("ext");
        order.setRoleId("R1");
        order.setMoney(money);
        return order;
    }

    private static SYRoleInfo role(String createTime, String levelTime, String roleId) {
        SYRoleInfo role = new SYRoleInfo();
        role.setServerId("1");
        role.setRoleId(roleId);
        role.setRoleCreateTime(createTime);
        role.setRoleLevelTime(levelTime);
        return role;
    }

    /**
     * setUp's init adds the first entry, so calls is not empty here.
     */
    private String last() {
        return calls.get(calls.size() - 1);
    }

    /**
     * Joins one tag's messages with newlines, in logging order, so tests can match a substring or
     * the whole sequence.
     */
    private static String log(String tag) {
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            sb.append(sb.length() == 0 ? "" : "\n").append(item.msg);
        }
        return sb.toString();
    }

    @Override
    public void initSdk(String msg, int status) {
        calls.add("initSdk " + status + " " + msg);
    }

    @Override
    public void login(LoginInfo loginInfo, int status) {
        user = loginInfo;
        calls.add("login " + status + " " + loginInfo.getAppid());
    }

    @Override
    public void login(String msg, int status) {
        calls.add("login " + status + " " + msg);
    }

    @Override
    public void logout(String msg, int status) {
        calls.add("logout " + status + " " + msg);
    }

    @Override
    public void exit(String msg, int status) {
        calls.add("exit " + status + " " + msg);
    }

    @Override
    public void pay(int status, String orderId, String cpOrderId, String extString) {
        calls.add("pay " + status + " " + orderId + " " + cpOrderId + " " + extString);
    }

    @Override
    public void submitRoleInfo(String msg, int status) {
        calls.add("submitRoleInfo " + status + " " + msg);
    }
}
