/*
 * Confirm callback for the verify-phone screen in which all three events do nothing, leaving the
 * activity unchanged.
 */
package com.net.mokeyandroid.control.activity;

import com.example.ichujian.callback.ConfirmCallback;

class VerifyPhoneNoopListener implements ConfirmCallback {
    final Valmetor_Verify_Phone activity;

    VerifyPhoneNoopListener(Valmetor_Verify_Phone activity) {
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
