package com.net.mokeyandroid.control.activity;

import com.example.ichujian.dialog.ConfirmCallback;

class VerifyPhoneNoopListener implements ConfirmCallback {
    final Valmetor_Verify_Phone activity;

    VerifyPhoneNoopListener(Valmetor_Verify_Phone activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onNegative() {
    }

    @Override
    public void onConfirm() {
    }
}
