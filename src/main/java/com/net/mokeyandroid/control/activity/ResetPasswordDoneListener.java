/*
 * On confirm after a password reset, opens the home screen when fromSource is 1. It then closes
 * any open login and register screens through their static helpers and finishes this activity.
 * Cancel and dismiss do nothing.
 */
package com.net.mokeyandroid.control.activity;

import android.content.Intent;

import com.example.ichujian.callback.ConfirmCallback;
import com.net.mokeyandroid.activity.HomeActivity;

class ResetPasswordDoneListener implements ConfirmCallback {
    final Valmetor_Reset_Passwd_Activity activity;

    ResetPasswordDoneListener(Valmetor_Reset_Passwd_Activity activity) {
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
        if (activity.fromSource == 1) {
            Intent intent = new Intent();
            intent.setClass(activity, HomeActivity.class);
            activity.startActivity(intent);
        }
        // These run whether or not the home screen was started.
        ValmetorLoginActivity.finishLoginActivity();
        ValmetorRegisterActivity.closeExisting();
        Valmetor_Launch_RegisterActivity.closeInstance();
        activity.finish();
    }
}
