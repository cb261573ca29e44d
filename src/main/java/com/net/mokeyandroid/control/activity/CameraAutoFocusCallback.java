/*
 * Called when a camera autofocus attempt finishes. Whether or not focus succeeded, it turns the
 * application-wide flow flag back on and logs the success value.
 */
package com.net.mokeyandroid.control.activity;

import android.hardware.Camera;
import android.util.Log;

import com.net.mokeyandroid.adaptation.PelreRexApplication;

	// 相机聚焦回调
	class CameraAutoFocusCallback implements Camera.AutoFocusCallback {

		final CameraActivity activity; // 外部类对象

		CameraAutoFocusCallback(CameraActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onAutoFocus(boolean success, Camera camera) {
			PelreRexApplication.getInstance().setFlowEnabled(true);
			Log.e("TAG", "success:" + success);
		}
	}
