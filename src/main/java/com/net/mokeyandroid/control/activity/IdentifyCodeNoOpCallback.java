/*
 * Confirm-dialog callback for the verification-code screen whose three handlers are all empty, so
 * no choice in the dialog triggers further work here.
 */
package com.net.mokeyandroid.control.activity;

import com.example.ichujian.callback.ConfirmCallback;

class IdentifyCodeNoOpCallback implements ConfirmCallback {
    final Valmetor_Identifying_Code_Activity activity;
    IdentifyCodeNoOpCallback(Valmetor_Identifying_Code_Activity a){activity=a;}
    @Override public void onDismiss(){}
    @Override public void onConfirm(){}
    @Override public void onCancel(){}
}
