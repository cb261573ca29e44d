/*
 * Confirm-dialog callback on the registration screen. Confirming retries the auth-code request for
 * the stored phone with the loader shown, or shows the network error when no connection is
 * available.
 */
package com.net.mokeyandroid.control.activity;

import com.example.ichujian.callback.ConfirmCallback;

class RegisterRetryCallback implements ConfirmCallback {
    final ValmetorRegisterActivity activity;
    private final String phone;
    RegisterRetryCallback(ValmetorRegisterActivity a, String p){activity=a; phone=p;}
    @Override public void onDismiss(){}
    @Override public void onConfirm(){
        if (activity.isNetworkAvailable()) {
            activity.loadingDialog.show();
            activity.requestAuthCode(phone);
        } else {
            activity.showNetworkError();
        }
    }
    @Override public void onCancel(){}
}
