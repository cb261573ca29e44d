/*
 * Connects camera callbacks to PelrerexCodeScanActivity. A restart request runs initCamera again,
 * and each decoded text goes straight to handleDecode.
 */
package com.net.mokeyandroid.main;

import com.net.mokeyandroid.control.zxing.CameraManager;

class DecodeListener implements CameraManager.CameraCallback {
    final PelrerexCodeScanActivity activity;
    
    DecodeListener(final PelrerexCodeScanActivity activity) {
        this.activity = activity;
    }
    
	@Override
	public void onRestart() {
		activity.initCamera(); // 重新开始初始化摄像头
	}

	@Override
	public void onDecoded(String result) {
		activity.handleDecode(result);
	}
}
