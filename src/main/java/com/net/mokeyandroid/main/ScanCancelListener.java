/*
 * Lets a dialog over the scanner hand control back to the camera. It fires only when the dialog is
 * cancelled, not when it is dismissed.
 */
package com.net.mokeyandroid.main;

import android.content.DialogInterface;

/**
 * Restarts the camera when the dialog is cancelled.
 */
class ScanCancelListener implements DialogInterface.OnCancelListener {
    final PelrerexCodeScanActivity activity;
    
    ScanCancelListener(final PelrerexCodeScanActivity activity) {
        super();
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialog) {
        activity.initCamera();
    }
}
