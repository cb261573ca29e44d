/*
 * ConfirmCallback for ValmetorForgetPasswordActivity whose cancel, dismiss and confirm handlers
 * all have empty bodies; whichever the user picks, this callback changes nothing.
 */
package com.net.mokeyandroid.control.activity;

import com.example.ichujian.callback.ConfirmCallback;

class ForgetPasswordDialogListener implements ConfirmCallback {
    final ValmetorForgetPasswordActivity activity;

    ForgetPasswordDialogListener(ValmetorForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onConfirm() {

    }
}
