/*
 * Handles a scanner confirm dialog. Confirming opens the system settings through SystemUtils,
 * cancelling closes the scanner through closeScanner, and dismissing on its own does nothing.
 */
package com.net.mokeyandroid.main;

import com.example.ichujian.callback.ConfirmCallback;

import pelrerex.common.SystemUtils;

class ScanDialogCallback implements ConfirmCallback {
    final PelrerexCodeScanActivity activity;
    
    ScanDialogCallback(final PelrerexCodeScanActivity activity) {
        this.activity = activity;
    }
    
	@Override
	public void onConfirm() {
		SystemUtils.getInstance().openSettings(activity);
	}

	@Override
	public void onCancel() {
		activity.closeScanner();
	}

	@Override
	public void onDismiss() {
	}
}
