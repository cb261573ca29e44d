/*
 * Confirm callback for the forgotten password screen in which cancel, confirm and dismiss all do
 * nothing, so none of these events starts any action.
 */
package com.valmetor.games.activity;

import com.example.ichujian.callback.ConfirmCallback;

class ForgetPasswordDialogCallback implements ConfirmCallback {
    final Game_ForgetPassword_Activity activity;

    ForgetPasswordDialogCallback(Game_ForgetPassword_Activity activity) {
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
