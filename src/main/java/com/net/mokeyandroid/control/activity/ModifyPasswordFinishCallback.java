/*
 * Confirm-dialog callback for the change-password screen whose cancel handler closes the activity;
 * confirm and dismiss leave it open.
 */
package com.net.mokeyandroid.control.activity;

import com.example.ichujian.callback.ConfirmCallback;

class ModifyPasswordFinishCallback implements ConfirmCallback {
    final Valmetor_ModifyPassword activity;
    ModifyPasswordFinishCallback(Valmetor_ModifyPassword a){activity=a;}
    @Override public void onDismiss(){}
    @Override public void onConfirm(){}
    @Override public void onCancel(){activity.finish();}
}
