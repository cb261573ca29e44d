/*
 * On confirm, returns to the caller with result code -1, which is Activity.RESULT_OK, and the
 * bindPhoneFlag under the isbindphone extra, then finishes.
 */
package com.net.mokeyandroid.control.activity;

import android.content.Intent;

import com.example.ichujian.callback.ConfirmCallback;

class VerifyPhoneResultListener implements ConfirmCallback {
    final Valmetor_Verify_Phone activity;

    VerifyPhoneResultListener(Valmetor_Verify_Phone activity) {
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
        Intent intent = new Intent();
        // The flag is read at confirm time, not when the listener was created.
        intent.putExtra("isbindphone", activity.bindPhoneFlag);
        activity.setResult(-1, intent);
        activity.finish();
    }
}
