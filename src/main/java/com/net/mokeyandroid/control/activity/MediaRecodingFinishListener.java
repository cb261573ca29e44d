package com.net.mokeyandroid.control.activity;

import com.example.ichujian.dialog.ConfirmCallback;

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
    public void onNegative() {
        activity.finish();
    }

    @Override
    public void onConfirm() {
    }
}
