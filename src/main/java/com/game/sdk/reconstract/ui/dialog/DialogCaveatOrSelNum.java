/*
 * Title-less dialog built from one layout. Its cancel view first dismisses the dialog and then
 * forwards the click to an optional listener, while subclasses and the Builder fill the title and
 * message views by resource name.
 */
package com.game.sdk.reconstract.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.game.sdk.reconstract.base.Config;

/**
 * 警告或提醒弹窗：按钮关闭弹窗，再通知监听
 */
public class DialogCaveatOrSelNum extends Dialog implements View.OnClickListener {

    protected View.OnClickListener cancelListener;

    protected DialogCaveatOrSelNum(Context context, int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(Config.getLayoutByName("dialog_caveat_or_sel_num"));
        findViewById(Config.getIdByName("tv_dialog_cancel_gm")).setOnClickListener(this);
    }

    /**
     * The named view must be a TextView in this layout, or the lookup or cast fails.
     */
    protected void setText(String idName, String text) {
        ((TextView) findViewById(Config.getIdByName(idName))).setText(text);
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the listener runs means a listener that opens another screen does so
        // with this dialog already closed.
        dismiss();
        if (cancelListener != null) {
            cancelListener.onClick(v);
        }
    }

    public static class Builder {
        /**
         * Builder methods write straight into this one dialog, so create returns the same instance
         * each time; the theme id of 0 selects the default dialog theme.
         */
        private final DialogCaveatOrSelNum dialog;

        public Builder(Context context) {
            dialog = new DialogCaveatOrSelNum(context, 0);
        }

        public Builder setTitle(String title) {
            dialog.setText("tv_dialog_title_gm", title);
            return this;
        }

        public Builder setMessage(String message) {
            dialog.setText("tv_dialog_msg_gm", message);
            return this;
        }

        public Builder setCancelButton(View.OnClickListener cancelListener) {
            dialog.cancelListener = cancelListener;
            return this;
        }

        public DialogCaveatOrSelNum create() {
            return dialog;
        }
    }
}
