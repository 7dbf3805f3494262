/*
 * Shows an account-banned notice whose text comes from the fragment's "message" argument, with a
 * different title colour and button background when PluginDataUtils reports isWsyRed. Its two
 * buttons are the only actions. onClick tells them apart by view id: the left one quits the whole
 * app through Platform, and the right one opens customer service on the platform context.
 */
package com.game.sdk.reconstract.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.game.sdk.Platform;
import com.game.sdk.reconstract.base.Config;
import com.game.sdk.reconstract.data.PluginDataUtils;

/**
 * 帐号封禁
 */

public class AccountBannedFragment extends UserBaseFragment implements View.OnClickListener {

    private TextView title_TV;
    private TextView left_TV;
    private TextView right_TV;
    private TextView message_TV;

    private String message;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutByName("fragment_account_banned_hint"), null, false);
        title_TV = view.findViewById(getIdByName("tv_account_banned_title"));
        left_TV = view.findViewById(getIdByName("tv_account_banned_left"));
        right_TV = view.findViewById(getIdByName("tv_account_banned_right"));
        message_TV = view.findViewById(getIdByName("tv_banned_message"));
        // The arguments bundle must be set before the view is built. A missing "message" key
        // yields null, which the TextView shows as empty text.
        message = getArguments().getString("message");
        message_TV.setText(message);
        if(PluginDataUtils.getInstance().isWsyRed()){
            title_TV.setTextColor(0xffff5757);
            right_TV.setBackgroundResource(Config.getDrawableByName("bg_user_center_function_bar_red_coners_guaimao"));
        }
        left_TV.setOnClickListener(this);
        right_TV.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == left_TV.getId()) {
            Platform.getInstance().exitApp();
        } else if (v.getId() == right_TV.getId()) {
            Platform.getInstance().openCustomer(Platform.getInstance().getContext());
        }
    }
}
