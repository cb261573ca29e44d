/*
 * Opens the system settings through SystemUtils when the verify-phone dialog is confirmed; cancel
 * and dismiss do nothing.
 */
package com.net.mokeyandroid.control.activity;

import com.example.ichujian.callback.ConfirmCallback;

import pelrerex.common.SystemUtils;

class VerifyPhoneEventListener implements ConfirmCallback {
    final Valmetor_Verify_Phone activity;

    VerifyPhoneEventListener(Valmetor_Verify_Phone activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        SystemUtils.getInstance().openSettings(activity);
    }

    @Override
    public void onDismiss() {
    }
}
