/*
 * Confirm-dialog callback for the registration screen: confirming passes the activity to
 * SystemUtils.openSettings, while cancel and dismiss do nothing.
 */
package com.net.mokeyandroid.control.activity;

import com.example.ichujian.callback.ConfirmCallback;

import pelrerex.common.SystemUtils;

class RegisterExitCallback implements ConfirmCallback {
    final ValmetorRegisterActivity activity;
    RegisterExitCallback(ValmetorRegisterActivity a){activity=a;}
    @Override public void onConfirm(){SystemUtils.getInstance().openSettings(activity);}
    @Override public void onCancel(){}
    @Override public void onDismiss(){}
}
