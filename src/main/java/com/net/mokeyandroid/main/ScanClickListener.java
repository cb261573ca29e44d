/*
 * Click listener that toggles the scan screen's flashlight on each press. It keeps no on or off
 * state of its own.
 */
package com.net.mokeyandroid.main;

import android.view.View;

class ScanClickListener implements View.OnClickListener {
    final PelrerexCodeScanActivity activity;
    
    ScanClickListener(final PelrerexCodeScanActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(View v) {
        // 打开或关闭闪光线
        activity.toggleFlashlight();
    }
}
