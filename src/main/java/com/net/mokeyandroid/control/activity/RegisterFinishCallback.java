/*
 * Confirm-dialog callback for the registration screen whose cancel closes the login screen through
 * ValmetorLoginActivity.finishLoginActivity and then this activity.
 */
package com.net.mokeyandroid.control.activity;

import com.example.ichujian.callback.ConfirmCallback;

class RegisterFinishCallback implements ConfirmCallback {
    final ValmetorRegisterActivity activity;
    RegisterFinishCallback(ValmetorRegisterActivity a){activity=a;}
    @Override public void onDismiss(){}
    @Override public void onConfirm(){}
    @Override public void onCancel(){ValmetorLoginActivity.finishLoginActivity();activity.finish();}
}
