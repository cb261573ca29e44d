/*
 * ConfirmCallback for ValmetorLoginActivity that, on confirm, asks SystemUtils to open settings
 * with the activity as context; cancel and dismiss do nothing and the activity is never finished
 * here.
 */
package com.net.mokeyandroid.control.activity;

import com.example.ichujian.callback.ConfirmCallback;
import pelrerex.common.SystemUtils;

class LoginExitListener implements ConfirmCallback {
    final ValmetorLoginActivity activity;

    LoginExitListener(ValmetorLoginActivity activity) {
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
