/*
 * Handles the scan-result dialog. Confirming activates the stored scanResult, cancelling restarts
 * the camera, and dismissing clears resultShown so another result can be shown.
 */
package com.net.mokeyandroid.main;

import com.example.ichujian.callback.ConfirmCallback;

class ScanCallbackAdapter implements ConfirmCallback {
    final PelrerexCodeScanActivity activity;
    
    ScanCallbackAdapter(final PelrerexCodeScanActivity activity) {
        this.activity = activity;
    }
    
	@Override
	public void onConfirm() {
		activity.activate(activity.scanResult);
	}

	@Override
	public void onCancel() {
		activity.initCamera(); // 重新开始初始化摄像头
	}

	@Override
	public void onDismiss() {
		activity.resultShown = false; // 设置可操作二维码
	}
}
