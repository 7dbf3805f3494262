/*
 * Declares the listener a purchase-success dialog calls on confirm or phone bind.
 */
package com.game.sdk.reconstract.ui;

public class PurchaseSuccessDialogFragment {

    public interface PurchaseSuccessDialogListener {
        void onSuccessConfirm();

        void onBindPhoneSuccess();
    }
}
