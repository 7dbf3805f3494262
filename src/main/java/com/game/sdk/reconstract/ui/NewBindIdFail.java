/*
 * Inflates the fail layout by resource name and listens on its single button. popBackStack undoes
 * the last back-stack transaction asynchronously, so the earlier page shows again once the main
 * looper runs.
 */
package com.game.sdk.reconstract.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 实名认证失败页，按钮回到填写页
 */
public class NewBindIdFail extends UserBaseFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutByName("fragment_new_bind_id_fail"), null, false);
        view.findViewById(getIdByName("tv_bind_id_fail_btn_gm")).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        getFragmentManager().popBackStack();
    }
}
