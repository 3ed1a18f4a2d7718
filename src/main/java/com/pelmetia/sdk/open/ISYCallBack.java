/*
 * Implemented by the game and stored by SYSDK.init; a successful login arrives through the
 * LoginInfo overload, other login results through the String one.
 */
package com.pelmetia.sdk.open;

import com.pelmetia.sdk.qudao.LoginInfo;

/**
 * The game's callback. Status 1 is success, 2 failure and 3 cancel.
 */
public interface ISYCallBack {

    void initSdk(String msg, int status);

    void login(LoginInfo loginInfo, int status);

    void login(String msg, int status);

    void logout(String msg, int status);

    void exit(String msg, int status);

    void pay(int status, String orderId, String cpOrderId, String extString);

    void submitRoleInfo(String msg, int status);
}
