/*
 * Base for user-center pages. It stores the hosting activity on attach and routes page changes,
 * closing and resource lookups through that activity and Config. Subclasses get empty hooks for
 * back presses and phone binding, plus helpers that refresh the real-name flag or broadcast a
 * user-info refresh.
 */
package com.game.sdk.reconstract.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.game.sdk.reconstract.base.Config;
import com.game.sdk.reconstract.manager.UserCenterManager;
import com.game.sdk.reconstract.utils.LocalBroadcasts;

/**
 * 用户中心页面的基类，页面放在BaseActivity里
 */
public class UserBaseFragment extends Fragment {

    protected BaseActivity baseActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires a BaseActivity host; any other activity throws ClassCastException
        // here.
        baseActivity = (BaseActivity) activity;
    }

    public static <T> T getFragmentByName(Context context, Class<T> clazz) {
        // Fragment.instantiate creates the class through its public no-argument constructor; the
        // cast to T is unchecked.
        return (T) Fragment.instantiate(context, clazz.getName());
    }

    public int getLayoutByName(String layoutName) {
        return Config.getLayoutByName(layoutName);
    }

    public int getIdByName(String idName) {
        return Config.getIdByName(idName);
    }

    protected void redirectFragment(Fragment fragment) {
        baseActivity.redirectFragment(this, fragment);
    }

    protected void finishActivity() {
        baseActivity.finish();
    }

    public void onBindPhoneSuccess() {
    }

    protected void refreshIdCardBind() {
        UserCenterManager.getUserRealNameInfo(null, false);
    }

    protected void refreshUserInfo() {
        LocalBroadcasts.sendLocalBroadcast(new Intent("bc_refresh_user_info"));
    }

    protected void onBackPressed() {
    }
}
