/*
 * Confirm-dialog callback for Game_BindPhoneActivity. On confirm, if the network is connected, it
 * shows statsHelper and requests a verify code for the phone number captured at construction;
 * otherwise it shows the network error.
 */
package com.valmetor.games.activity;

import com.example.ichujian.callback.ConfirmCallback;

class BindPhoneConfirmDialogListener implements ConfirmCallback {
    final Game_BindPhoneActivity activity;
    private final String phoneNumber;

    BindPhoneConfirmDialogListener(final Game_BindPhoneActivity activity, final String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        if (activity.isNetworkConnected()) {
            // BindPhoneSendCallback dismisses statsHelper once a reply or an error arrives.
            activity.statsHelper.show();
            //获取验证码
            activity.requestVerifyCode(phoneNumber);
        } else {
            activity.showNetworkError();
        }
    }

    @Override
    public void onDismiss() {

    }
}
