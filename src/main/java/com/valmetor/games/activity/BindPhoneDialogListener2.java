package com.valmetor.games.activity;

import com.example.ichujian.callback.ConfirmCallback;

/**
 * Every callback is empty, so confirming, cancelling or dismissing does nothing.
 */
class BindPhoneDialogListener2 implements ConfirmCallback {
    final Game_BindPhoneActivity activity;

    BindPhoneDialogListener2(final Game_BindPhoneActivity activity) {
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
