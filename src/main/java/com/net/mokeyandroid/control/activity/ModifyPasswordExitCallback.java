/*
 * Confirm-dialog callback for the change-password screen: confirming passes the activity to
 * SystemUtils.openSettings, while cancel and dismiss do nothing.
 */
package com.net.mokeyandroid.control.activity;

import com.example.ichujian.callback.ConfirmCallback;

import pelrerex.common.SystemUtils;

class ModifyPasswordExitCallback implements ConfirmCallback {
    final Valmetor_ModifyPassword activity;
    ModifyPasswordExitCallback(Valmetor_ModifyPassword a){activity=a;}
    @Override public void onDismiss(){}
    @Override public void onConfirm(){SystemUtils.getInstance().openSettings(activity);}
    @Override public void onCancel(){}
}
