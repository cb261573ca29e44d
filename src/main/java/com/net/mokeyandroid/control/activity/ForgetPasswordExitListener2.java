package com.net.mokeyandroid.control.activity;

import com.example.ichujian.dialog.ConfirmCallback;

class ForgetPasswordExitListener2 implements ConfirmCallback {
    final Valmetor_Reset_Passwd_Activity activity;

    ForgetPasswordExitListener2(Valmetor_Reset_Passwd_Activity activity) {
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
        ValmetorForgetPasswordActivity.finishForgetPasswordActivity();
        activity.finish();
    }
}
