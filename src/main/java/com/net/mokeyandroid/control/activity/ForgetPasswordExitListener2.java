package com.net.mokeyandroid.control.activity;

import com.example.ichujian.callback.ConfirmCallback;

class ForgetPasswordExitListener2 implements ConfirmCallback {
    final Valmetor_Reset_Passwd_Activity activity;

    ForgetPasswordExitListener2(Valmetor_Reset_Passwd_Activity activity) {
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
        ValmetorForgetPasswordActivity.finishForgetPasswordActivity();
        activity.finish();
    }
}
