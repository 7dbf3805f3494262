/*
 * Real-name reminder dialog that fills the shared caveat layout with fixed title and button texts.
 * It uses the given message, or a default when that is null or empty, and its button opens the ID
 * page with type passed as the from extra.
 */
package com.game.sdk.reconstract.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.game.sdk.reconstract.presenter.TipsPresenter;
import com.game.sdk.reconstract.ui.BindIdCardActivity;

/**
 * 需要实名认证的提示，按钮打开实名认证页
 */
public class RealNameTipsDialog extends DialogCaveatOrSelNum {

    public RealNameTipsDialog(final Context context, int themeResId, final int type, String msg) {
        super(context, themeResId);
        setText("tv_dialog_title_gm", "实名认证");
        setText("tv_dialog_msg_gm", TextUtils.isEmpty(msg) ? "根据国家规定，请完成实名认证" : msg);
        setText("tv_dialog_cancel_gm", "去认证");
        cancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, BindIdCardActivity.class).putExtra("from", type));
            }
        };
    }

    @Override
    public void show() {
        // Registering before showing lets TipsPresenter dismiss this dialog later.
        TipsPresenter.setRealNameTipsDialog(this);
        super.show();
    }
}
