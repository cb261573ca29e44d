/*
 * After the dialog is confirmed, closes the login screen through its static helper, opens
 * MainActivity and finishes this activity; cancel and dismiss leave everything open.
 */
package com.net.mokeyandroid.control.activity;

import android.content.Intent;

import com.example.ichujian.callback.ConfirmCallback;
import com.net.mokeyandroid.activity.MainActivity;

class VerifyPhoneMainListener implements ConfirmCallback {
    final Valmetor_Verify_Phone activity;

    VerifyPhoneMainListener(Valmetor_Verify_Phone activity) {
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
        ValmetorLoginActivity.finishLoginActivity();
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
