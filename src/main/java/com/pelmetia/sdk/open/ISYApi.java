/*
 * The calls a channel adapter provides: account and payment jobs, whose results arrive through the
 * ISYCallBack given to SYSDK.init, plus Activity lifecycle hooks that the game forwards from its
 * own Activity. SYSDK creates the adapter and hands it out.
 */
package com.pelmetia.sdk.open;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.pelmetia.sdk.core.model.SYOrderInfo;
import com.pelmetia.sdk.core.model.SYRoleInfo;

/**
 * The channel adapter's calls. The game reaches it through {@link SYSDK#getApi()}; results go to
 * the {@link ISYCallBack} handed to {@link SYSDK#init}.
 */
public interface ISYApi {

    /**
     * SYSDK.init calls this right after creating the adapter, so the game need not.
     */
    void initSdk(Context context);

    void login(Activity app);

    void switchAccount(Activity app);

    void logout(Activity app);

    /**
     * Answers through ISYCallBack.exit; ThirdApiTest expects status 3 when the exit dialog is
     * cancelled.
     */
    void exit(Activity app);

    void showFloatWindow(Activity app);

    void pay(SYOrderInfo syOrderInfo, Activity app);

    void submitRoleInfo(SYRoleInfo syRoleInfo, Activity app);

    /**
     * The lifecycle hooks are meant to be forwarded from the Activity's matching callbacks so the
     * channel SDK sees them.
     */
    void onCreate(Activity app);

    void onNewIntent(Activity app, Intent intent);

    void onStart(Activity app);

    void onRestart(Activity app);

    void onPause(Activity app);

    void onResume(Activity app);

    void onStop(Activity app);

    void onDestroy(Activity app);

    void onActivityResult(Activity app, int requestCode, int resultCode, Intent data);

    void onBackPressed(Activity app);

    void onConfigurationChanged(Activity app, Configuration newConfig);

    void onRequestPermissionsResult(Activity app, int requestCode, String[] permissions, int[] grantResults);
}
