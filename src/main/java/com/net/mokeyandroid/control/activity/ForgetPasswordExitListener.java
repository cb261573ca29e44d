/*
 * ConfirmCallback that closes ValmetorForgetPasswordActivity when the user confirms; cancel and
 * dismiss leave the screen open.
 */
package com.net.mokeyandroid.control.activity;

import com.example.ichujian.callback.ConfirmCallback;

class ForgetPasswordExitListener implements ConfirmCallback {
    final ValmetorForgetPasswordActivity activity;

    ForgetPasswordExitListener(ValmetorForgetPasswordActivity activity) {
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
        // finish() ends this activity only; other activities on the back stack stay.
        activity.finish();
    }
}
