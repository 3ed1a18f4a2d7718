/*
 * One shared instance holds the Activity, the game's callback and the adapter, all set by init;
 * before init each getter returns null, and a second init replaces all three with a fresh
 * ThirdApi.
 */
package com.pelmetia.sdk.open;

import android.app.Activity;

import com.pelmetia.sdk.third.ThirdApi;

/**
 * The game's start: {@link #init} creates the channel adapter, and {@link #getApi()} hands it out.
 */
public class SYSDK {

    private static final SYSDK instance = new SYSDK();
    private Activity activity;
    private ISYCallBack callBack;
    private ISYApi api;

    public static SYSDK getInstance() {
        return instance;
    }

    public void init(Activity activity, ISYCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
        // The callback is stored before initSdk runs, and ThirdApiTest expects initSdk to report
        // through it during this call.
        api = new ThirdApi();
        api.initSdk(activity);
    }

    public ISYApi getApi() {
        return api;
    }

    public Activity getActivity() {
        return activity;
    }

    public ISYCallBack getCallBack() {
        return callBack;
    }
}
