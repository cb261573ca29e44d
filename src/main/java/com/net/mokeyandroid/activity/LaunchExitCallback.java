/*
 * Answers a launch-screen dialog. Confirming opens settings through SystemUtils and leaves the
 * activity running. Cancelling finishes the activity, and plain dismissal does nothing.
 */
package com.net.mokeyandroid.activity;

import com.example.ichujian.callback.ConfirmCallback;
import pelrerex.common.SystemUtils;

/**
 * Dialog callback: confirming opens the settings, cancelling finishes the activity.
 */
class LaunchExitCallback implements ConfirmCallback {
    final LaunchActivity activity;

    LaunchExitCallback(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onConfirm() {
        SystemUtils.getInstance().openSettings(activity);
    }

    @Override
    public void onCancel() {
        activity.finish();
    }
}
