/*
 * Closes the launch activity only when the dialog is confirmed. Cancel and dismiss leave it open.
 */
package com.net.mokeyandroid.activity;

import com.example.ichujian.callback.ConfirmCallback;

/**
 * Dialog callback that finishes the activity on confirm.
 */
class LaunchFinishCallback implements ConfirmCallback {
    final LaunchActivity activity;

    LaunchFinishCallback(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDismiss() {
    }
}
