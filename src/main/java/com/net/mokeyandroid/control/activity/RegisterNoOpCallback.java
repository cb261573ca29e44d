/*
 * Confirm-dialog callback for the registration screen with all three handlers empty, so no choice
 * in the dialog triggers further work here.
 */
package com.net.mokeyandroid.control.activity;

import com.example.ichujian.callback.ConfirmCallback;

class RegisterNoOpCallback implements ConfirmCallback {
    final ValmetorRegisterActivity activity;
    RegisterNoOpCallback(ValmetorRegisterActivity a){activity=a;}
    @Override public void onDismiss(){}
    @Override public void onConfirm(){}
    @Override public void onCancel(){}
}
