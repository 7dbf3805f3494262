/*
 * Hosts SDK screens as fragments in a full-screen, untitled container, resolving layouts, ids and
 * drawables by name through Config. initFragment adds the root screen and redirectFragment adds
 * further steps to the back stack; onBackPressed pops those steps before finishing, and reports a
 * login cancel if the user leaves while logged out. Between onCreate and onDestroy, each instance
 * holds three listeners: a Unicorn unread-count listener that mirrors the count into two saved
 * flags, a system receiver for "caveat" alerts, and a local receiver for whatever actions a
 * subclass lists. It also owns one reusable loading dialog, opened by showLoading and closed by
 * dismissLoading or onPause.
 */
package com.game.sdk.reconstract.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.sdk.Platform;
import com.game.sdk.reconstract.base.Config;
import com.game.sdk.reconstract.data.PluginDataUtils;
import com.game.sdk.reconstract.listeners.CallbackManager;
import com.game.sdk.reconstract.manager.UserCenterManager;
import com.game.sdk.reconstract.ui.dialog.DialogCaveatOrSelNum;
import com.game.sdk.reconstract.utils.AppInfoUtils;
import com.game.sdk.reconstract.utils.LocalBroadcasts;
import com.game.sdk.reconstract.utils.SharedPreferencesUtil;
import com.game.sdk.reconstract.utils.ULogUtil;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;

import java.io.Serializable;

public class BaseActivity extends FragmentActivity {

    /**
     * Taken from the runtime class, so log lines name the concrete subclass.
     */
    private String TAG = getClass().getName();

    private FragmentManager fragmentManager;

    private ProgressDialog dialog;
    private View loadingView;
    private TextView loadingMsgView;

    private AlertDialog loadingDialog = null;
    private ImageView loadingimg = null;
    protected MyBroadCastReceiver mLocalBroadCastReceiver;

    private DialogCaveatOrSelNum dialogCaveatOrSelNum;
    private DynamicReceiver dynamicReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(getLayoutByName("activity_fragment_guaimao"));

        fragmentManager = getSupportFragmentManager();

        loadingView = findViewById(getIdByName("loaing_guaimao"));
        loadingMsgView = findViewById(getIdByName("loading_msg_guaimao"));
        // The listener is an inner object holding this activity, so onDestroy removes it with the
        // matching false call.
        addUnreadCountChangeListener(true);
        mLocalBroadCastReceiver = new MyBroadCastReceiver();

        // listReceiveActions is called inside BaseActivity.onCreate. A subclass override therefore
        // runs before the subclass's own code after super.onCreate, and cannot rely on fields set
        // there.
        registeBroadcst();
        LocalBroadcasts.registerLocalReceiver(mLocalBroadCastReceiver, listReceiveActions());
    }

    private UnreadCountChangeListener listener = new UnreadCountChangeListener() {
        @Override
        public void onUnreadCountChange(int count) {

            // A count of one or more sets both flags true and zero clears both, so the two flags
            // always hold the same value after a change.
            if (count >= 1) {
                SharedPreferencesUtil.saveBoolean("gm_user_message_has_update", true);
                SharedPreferencesUtil.saveBoolean("gm_user_has_new_kf_msg", true);
            } else {
                SharedPreferencesUtil.saveBoolean("gm_user_message_has_update", false);
                SharedPreferencesUtil.saveBoolean("gm_user_has_new_kf_msg", false);
            }

        }
    };

    /**
     * 添加和取消消息变化监听，不需要时请取消
     *
     * @param add
     */
    private void addUnreadCountChangeListener(boolean add) {
        Unicorn.addUnreadCountChangeListener(listener, add);
    }

    /**
     * 注册监听
     */
    private void registeBroadcst() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("caveat");
        // The null check stops a repeat call from registering a second receiver; onDestroy
        // unregisters it and resets the field to null.
        if (null == dynamicReceiver) {
            dynamicReceiver = new DynamicReceiver();
            registerReceiver(dynamicReceiver, filter);
        }
    }

    class DynamicReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            showDialogCaveatOrSelNum(BaseActivity.this, intent.getStringExtra("alert_title"), intent.getStringExtra("msg"), null);
        }
    }

    /**
     * 显示警告或者提醒还是选择次数的弹窗
     */
    private void showDialogCaveatOrSelNum(Context context, String alert_title, String msg, View.OnClickListener cancleListener) {
        String curActivityName = context.getClass().getName();
        String topActivityName = AppInfoUtils.getTopActivity(context);//获取栈顶的activity
        // Every live BaseActivity registers for "caveat" and so receives each broadcast. Only the
        // activity whose class name matches the top of the task shows the dialog, so stacked
        // activities do not each open one.
        if (!curActivityName.equals(topActivityName)) {//创建dialog前先判断是否是栈顶的activity
            return;
        }

        // The old dialog is dismissed before its reference is replaced, otherwise it would stay on
        // screen with nothing left to close it.
        if (dialogCaveatOrSelNum != null) {
            dialogCaveatOrSelNum.dismiss();
        }
        dialogCaveatOrSelNum = new DialogCaveatOrSelNum.Builder(context)
                .setTitle(alert_title)
                .setMessage(msg)
                .setCancelButton(cancleListener)
                .create();
        dialogCaveatOrSelNum.show();
    }

    /**
     * @param fragment 初始化fragment
     */
    protected void initFragment(Fragment fragment) {
        // The root fragment gets no back-stack entry, so back pressed on it reaches the finish
        // branch of onBackPressed. commitAllowingStateLoss lets the commit run even after state
        // was saved, though the change may then not be restored.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(getIdByName("content_guaimao"), fragment);
        fragmentTransaction.commitAllowingStateLoss();

    }

    public FragmentManager getBaseActivityFM() {
        return fragmentManager;
    }

    @Override
    public void onBackPressed() {
        ULogUtil.d(TAG, "[onBackPressed]  backStackEntryCount:" + fragmentManager.getBackStackEntryCount());
        // With an empty back stack the activity closes, first calling loginCancel on the login
        // callback if the user is not logged in and a callback is set. Otherwise only the latest
        // fragment step is popped.
        if (fragmentManager.getBackStackEntryCount() == 0) {
            if (!Platform.getInstance().isLogin()) {
                if (CallbackManager.getLoginCallback() != null) {
                    CallbackManager.getLoginCallback().loginCancel("登录取消~");
                }
            }
            finish();
        } else {
            fragmentManager.popBackStack();
        }
    }

    @Override
    protected void onDestroy() {
        addUnreadCountChangeListener(false);
        LocalBroadcasts.unregisterLocalReceiver(mLocalBroadCastReceiver);
        if (null != dynamicReceiver) {
            unregisterReceiver(dynamicReceiver);
            dynamicReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void showLoading(String loadingMsg) {

        // Built once and reused. It ignores back and outside touches, so it stays until
        // dismissLoading or onPause closes it.
        if (loadingDialog == null) {
            loadingDialog = new AlertDialog.Builder(this).create();
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        // AlertDialog installs its own content when shown, so a custom layout set earlier would be
        // replaced.
        loadingDialog.show();
        //一定要放在show的后面
        loadingDialog.getWindow().setContentView(Config.getLayoutByName("layout_my_progress_guaimao"));//设置布局
        // Views are looked up again on each call because the content view is set anew after every
        // show.
        TextView title = loadingDialog.getWindow().findViewById(Config.getIdByName("tv_my_progress_title_guaimao"));
        loadingimg = loadingDialog.getWindow().findViewById(Config.getIdByName("iv_my_progress_loading_guaimao"));
        ImageView mLogo = loadingDialog.getWindow().findViewById(getIdByName("gm_logo"));
        if (PluginDataUtils.getInstance().isWsy()) {
            mLogo.setImageResource(Config.getDrawableByName("ic_logo_grey"));
        }
        title.setText(loadingMsg);

        Animation operatingAnim = AnimationUtils.loadAnimation(this, Config.getAnimByName("loading_tip_guaimao"));
        operatingAnim.setInterpolator(new LinearInterpolator());


        // 开始动画
        if (operatingAnim != null) {
            loadingimg.startAnimation(operatingAnim);
        }

    }

    public void dismissLoading() {

        // Only a showing dialog is closed, so calling this with nothing shown, or twice, does
        // nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingimg.clearAnimation();
            loadingDialog.dismiss();
        }

    }

    @Override
    public Resources getResources() {

        Resources res = super.getResources();
        // Each call resets the resources to a default Configuration, so settings such as font
        // scale do not change how these screens render.
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    protected void redirectFragment(Fragment curFragment, Fragment fragment) {
        FragmentManager fragMgr = getSupportFragmentManager();
        FragmentTransaction fragTrans = fragMgr.beginTransaction();
        // A fragment not yet added goes into the container with a back-stack entry, so back
        // returns to curFragment. An already added fragment is only shown again, with no new
        // entry. Either way curFragment is hidden rather than removed, so its state is kept.
        if (!fragment.isAdded()) {
            if (curFragment.isAdded()) {
                fragTrans.hide(curFragment);
            }
            fragTrans.add(getIdByName("content_guaimao"), fragment);
            fragTrans.addToBackStack(null);
        } else {
            if (curFragment.isAdded()) {
                fragTrans.hide(curFragment);
            }
            fragTrans.show(fragment);
        }
        fragTrans.commitAllowingStateLoss();
    }

    /**
     * 通过layout的名称直接找到id
     *
     * @param layoutName
     * @return
     */
    public int getLayoutByName(String layoutName) {
        return Config.getLayoutByName(layoutName);
    }

    /**
     * 通过drawable的名称，找到该drawable的Id
     *
     * @param drawableName
     * @return
     */
    public int getDrawableByName(String drawableName) {
        return Config.getDrawableByName(drawableName);
    }

    /**
     * 通过id的名称找到最原始的id
     *
     * @param idName
     * @return
     */
    public int getIdByName(String idName) {
        return Config.getIdByName(idName);
    }

    /**
     * 通过String的名称找到最原始的id
     *
     * @param stringName
     * @return
     */
    public int getStringByName(String stringName) {
        return Config.getStringByName(stringName);
    }

    /**
     * 通过style的名称找到最原始的id
     *
     * @param styleName
     * @return
     */
    public int getStyleByName(String styleName) {
        return Config.getStyleByName(styleName);
    }

    protected class MyBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast goes to both overloads: one gets the "bc_intent_message" and
            // "bc_intent_data" extras already extracted, the other gets the raw intent.
            String action = intent.getAction();
            String msg = intent.getStringExtra("bc_intent_message");
            Serializable serializable = intent.getSerializableExtra("bc_intent_data");
            onMessageReceive(action, msg, serializable);
            onMessageReceive(action, intent);
        }
    }

    protected void onMessageReceive(String action, String message, Serializable data) {

    }

    protected void onMessageReceive(String action, Intent intent) {

    }

    /**
     * 实现这个方法决定监听的广播
     *
     * @return
     */
    public String[] listReceiveActions() {
        // With this empty default the local receiver hears nothing until a subclass returns
        // actions.
        return new String[0];
    }

    /**
     * 上传页面访问信息
     */
    public void logMyPageName(String page_name, String method) {
        UserCenterManager.logPage(page_name, method);
    }
}
