/*
 * Success page that lists the bound name and ID number from its arguments; its button closes the
 * whole hosting activity instead of going back a page.
 */
package com.game.sdk.reconstract.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 实名认证成功页
 */
public class NewBindIdSuccess extends UserBaseFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments must be set with name and idNo keys; without a Bundle, getArguments returns
        // null and this throws, while a missing key prints null.
        View view = inflater.inflate(getLayoutByName("fragment_new_bind_id_success"), null, false);
        ((TextView) view.findViewById(getIdByName("tv_bind_id_success_gm"))).setText("实名认证成功\n姓名：" + getArguments().getString("name") + "\n身份证号：" + getArguments().getString("idNo"));
        view.findViewById(getIdByName("tv_bind_id_success_btn_gm")).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        finishActivity();
    }
}
