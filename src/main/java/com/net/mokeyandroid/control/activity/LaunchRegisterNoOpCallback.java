/*
 * Confirm-dialog callback for the launch registration screen with all three handlers empty, so no
 * choice in the dialog triggers further work here.
 */
package com.net.mokeyandroid.control.activity;

import com.example.ichujian.callback.ConfirmCallback;

class LaunchRegisterNoOpCallback implements ConfirmCallback {
    final Valmetor_Launch_RegisterActivity activity;
    LaunchRegisterNoOpCallback(Valmetor_Launch_RegisterActivity a){activity=a;}
    @Override public void onDismiss(){}
    @Override public void onConfirm(){}
    @Override public void onCancel(){}
}
