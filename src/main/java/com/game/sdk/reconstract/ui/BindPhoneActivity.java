/*
 * Hosts NewBindPhoneFragment as the root screen, passing it the intent's "fromQuery" extra, which
 * may be null, in its arguments. Back, pause and resume keep BaseActivity's behaviour.
 */
package com.game.sdk.reconstract.ui;

import android.os.Bundle;

public class BindPhoneActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBindPhoneView();
    }

    private void showBindPhoneView() {
        String fromQuery = getIntent().getStringExtra("fromQuery");
        NewBindPhoneFragment newBindPhoneFragment = NewBindPhoneFragment.getFragmentByName(this, NewBindPhoneFragment.class);
        Bundle bundle = new Bundle();
        bundle.putString("fromQuery",fromQuery);
        newBindPhoneFragment.setArguments(bundle);
        initFragment(newBindPhoneFragment);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
