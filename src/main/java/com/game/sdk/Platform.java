/*
 * Holds the single process-wide SDK context that the game hands in through init and that the other
 * helpers read for resources, preferences, toasts and broadcasts; until init runs, getContext
 * returns null. It also reports whether a non-empty user token is stored, can finish the context
 * activity and kill the process, and opens the customer-service page.
 */
package com.game.sdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.game.sdk.reconstract.utils.SharedPreferencesUtil;
import com.qiyukf.unicorn.api.Unicorn;

/**
 * The SDK's entry: the game hands in its activity through init.
 */
public class Platform {

    private static final Platform instance = new Platform();

    private Context context;

    public static Platform getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(SharedPreferencesUtil.getString("gm_user_token"));
    }

    public void exitApp() {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public void openCustomer(Context context) {
        Unicorn.openServiceActivity(context, "联系客服");
    }
}
