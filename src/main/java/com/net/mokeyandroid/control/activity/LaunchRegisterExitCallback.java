/*
 * Confirm-dialog callback for the launch registration screen: confirming hands the activity to
 * SystemUtils.openSettings, while cancel and dismiss do nothing.
 */
package com.net.mokeyandroid.control.activity;

import com.example.ichujian.callback.ConfirmCallback;

import pelrerex.common.SystemUtils;

class LaunchRegisterExitCallback implements ConfirmCallback {
    final Valmetor_Launch_RegisterActivity activity;
    LaunchRegisterExitCallback(Valmetor_Launch_RegisterActivity a){activity=a;}
    @Override public void onConfirm(){SystemUtils.getInstance().openSettings(activity);}
    @Override public void onCancel(){}
    @Override public void onDismiss(){}
}
