/*
 * ConfirmCallback for ValmetorForgetPasswordActivity: confirming hands the activity to
 * SystemUtils.openSettings, while cancel and dismiss do nothing.
 */
package com.net.mokeyandroid.control.activity;

import com.example.ichujian.callback.ConfirmCallback;
import pelrerex.common.SystemUtils;

class ForgetPasswordPromptListener implements ConfirmCallback {
    final ValmetorForgetPasswordActivity activity;

    ForgetPasswordPromptListener(ValmetorForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        // The activity serves as context; it stays open.
        SystemUtils.getInstance().openSettings(activity);
    }

    @Override
    public void onDismiss() {

    }
}
