/*
 * Confirm-dialog callback that, on confirm, calls ValmetorForgetPasswordActivity's static finish
 * hook and then finishes the held reset activity; cancel and dismiss do nothing.
 */
package com.net.mokeyandroid.control.activity;

import com.example.ichujian.callback.ConfirmCallback;

class ResetPasswordExitListener implements ConfirmCallback {
    final Valmetor_Reset_Passwd_Activity activity;

    ResetPasswordExitListener(Valmetor_Reset_Passwd_Activity activity) {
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
        // The static hook runs first, before the held activity itself is finished.
        ValmetorForgetPasswordActivity.finishForgetPasswordActivity();
        activity.finish();
    }
}
