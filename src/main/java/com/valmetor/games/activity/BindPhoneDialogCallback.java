/*
 * A ConfirmCallback for Game_Anew_BindPhone whose cancel, confirm and dismiss handlers are all
 * empty, so none of those events triggers any action from this class.
 */
package com.valmetor.games.activity;

import com.example.ichujian.callback.ConfirmCallback;

class BindPhoneDialogCallback implements ConfirmCallback {
    final Game_Anew_BindPhone activity;

    BindPhoneDialogCallback(final Game_Anew_BindPhone activity) {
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
