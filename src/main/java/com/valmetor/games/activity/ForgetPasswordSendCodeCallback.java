/*
 * Confirm callback that requests a verification code for the phone number captured when it was
 * constructed.
 */
package com.valmetor.games.activity;

import com.example.ichujian.callback.ConfirmCallback;

class ForgetPasswordSendCodeCallback implements ConfirmCallback {
    final Game_ForgetPassword_Activity activity;
    private final String phone;

    ForgetPasswordSendCodeCallback(Game_ForgetPassword_Activity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        // With a network it shows the loading dialog and then calls requestVerifyCode. Otherwise
        // showNetworkError runs and no request is sent.
        if (activity.isNetworkAvailable()) {
            activity.loadingDialog.show();
            activity.requestVerifyCode(phone);
        } else {
            activity.showNetworkError();
        }
    }

    @Override
    public void onDismiss() {

    }
}
