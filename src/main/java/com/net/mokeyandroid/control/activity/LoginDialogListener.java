/*
 * ConfirmCallback for ValmetorLoginActivity whose cancel, dismiss and confirm methods all have
 * empty bodies, so none of these dialog outcomes changes the login screen.
 */
package com.net.mokeyandroid.control.activity;

import com.example.ichujian.callback.ConfirmCallback;

class LoginDialogListener implements ConfirmCallback {
    final ValmetorLoginActivity activity;

    LoginDialogListener(ValmetorLoginActivity activity) {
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
