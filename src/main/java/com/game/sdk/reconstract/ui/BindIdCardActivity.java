/*
 * Opens the no-phone ID-card binding fragment as the root screen. It passes the "from" code and,
 * only when that code is 0, the intent's "fromQuery" value. Every finish sends the local
 * "bc_for_pay_info_bind_close" broadcast, and PluginDataUtils is told of each pause and resume.
 */
package com.game.sdk.reconstract.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.game.sdk.reconstract.data.PluginDataUtils;
import com.game.sdk.reconstract.utils.LocalBroadcasts;

/**
 * 类描述:绑定身份证页
 */
public class BindIdCardActivity extends BaseActivity {


    int from;
    String fromQuery;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            from = getIntent().getIntExtra("from", 0);
            fromQuery = getIntent().getStringExtra("fromQuery");
        } else {
            // Without an intent, from defaults to 0 and fromQuery to "1".
            from = 0;
            fromQuery = "1";
        }
        showIdInfoTipsView();
    }

    private void showIdInfoTipsView() {
        BindIdCardInfoWithoutPhoneFragment bindIdCardInfoWithoutPhoneFragment = BindIdCardInfoWithoutPhoneFragment.getFragmentByName(this, BindIdCardInfoWithoutPhoneFragment.class);
        // A non-zero from leaves fromQuery out, so the fragment keeps its empty default and skips
        // bindSuccess after a successful bind.
        if (from != 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("from", from);
            bindIdCardInfoWithoutPhoneFragment.setArguments(bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("from", from);
            bundle.putString("fromQuery", fromQuery);
            bindIdCardInfoWithoutPhoneFragment.setArguments(bundle);
        }
        initFragment(bindIdCardInfoWithoutPhoneFragment);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PluginDataUtils.getInstance().onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PluginDataUtils.getInstance().onResume(this);
    }

    @Override
    public void finish() {
        // Also runs for the finish in BaseActivity.onBackPressed, so the close broadcast goes out
        // before the activity closes.
        notifyPayInfoView();
        super.finish();
    }

    private void notifyPayInfoView() {
        Intent intent = new Intent();
        intent.setAction("bc_for_pay_info_bind_close");
        LocalBroadcasts.sendLocalBroadcast(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key-down is reported as handled, and no key event is passed to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }
}
