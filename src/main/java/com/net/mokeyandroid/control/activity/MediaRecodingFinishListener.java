/*
 * Closes the recording activity when its confirm dialog is cancelled or dismissed; confirming does
 * nothing here and leaves the activity open.
 */
package com.net.mokeyandroid.control.activity;

import com.example.ichujian.callback.ConfirmCallback;

class MediaRecodingFinishListener implements ConfirmCallback {
    final MediaRecodingActivity activity;

    MediaRecodingFinishListener(MediaRecodingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.finish();
    }

    @Override
    public void onDismiss() {
        activity.finish();
    }

    @Override
    public void onConfirm() {
    }
}
