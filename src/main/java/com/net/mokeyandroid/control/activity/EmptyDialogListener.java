/*
 * Implements ConfirmCallback with three empty methods, so confirming, cancelling or dismissing a
 * dialog that uses it has no effect.
 */
package com.net.mokeyandroid.control.activity;

import com.example.ichujian.callback.ConfirmCallback;

class EmptyDialogListener implements ConfirmCallback {
    final My_Info_Activity activity;

    EmptyDialogListener(My_Info_Activity activity) {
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
