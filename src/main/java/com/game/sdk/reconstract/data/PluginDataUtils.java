/*
 * Reads two skin flags from the SDK preferences, each false until something saves it as true, and
 * reports an activity's resume or pause to the server as a page visit named by the activity's
 * simple class name.
 */
package com.game.sdk.reconstract.data;

import android.app.Activity;

import com.game.sdk.reconstract.manager.UserCenterManager;
import com.game.sdk.reconstract.utils.SharedPreferencesUtil;

/**
 * 插件的皮肤标记，以及页面访问上报
 */
public class PluginDataUtils {

    private static final PluginDataUtils instance = new PluginDataUtils();

    public static PluginDataUtils getInstance() {
        return instance;
    }

    public boolean isWsy() {
        return SharedPreferencesUtil.getBoolean("gm_plugin_wsy");
    }

    public boolean isWsyRed() {
        return SharedPreferencesUtil.getBoolean("gm_plugin_wsy_red");
    }

    public void onResume(Activity activity) {
        UserCenterManager.logPage(activity.getClass().getSimpleName(), "onResume");
    }

    public void onPause(Activity activity) {
        UserCenterManager.logPage(activity.getClass().getSimpleName(), "onPause");
    }
}
