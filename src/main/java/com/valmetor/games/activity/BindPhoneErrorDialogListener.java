/*
 * A ConfirmCallback for Game_BindPhoneActivity with empty cancel, confirm and dismiss handlers;
 * dialog events passed to it take no action here.
 */
package com.valmetor.games.activity;

import com.example.ichujian.callback.ConfirmCallback;

class BindPhoneErrorDialogListener implements ConfirmCallback {
    final Game_BindPhoneActivity activity;

    BindPhoneErrorDialogListener(final Game_BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onDismiss() {

    }
}
