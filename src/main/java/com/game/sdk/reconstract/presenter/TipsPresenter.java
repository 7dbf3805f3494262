/*
 * Remembers the last real-name tips dialog that was shown so it can later be dismissed if still
 * showing; hiding always clears the reference.
 */
package com.game.sdk.reconstract.presenter;

import com.game.sdk.reconstract.ui.dialog.RealNameTipsDialog;

public class TipsPresenter {

    private static RealNameTipsDialog realNameTipsDialog;

    public static void setRealNameTipsDialog(RealNameTipsDialog dialog) {
        realNameTipsDialog = dialog;
    }

    public static void hideRealNameTipsDialog() {
        if (realNameTipsDialog != null && realNameTipsDialog.isShowing()) {
            realNameTipsDialog.dismiss();
        }
        realNameTipsDialog = null;
    }
}
