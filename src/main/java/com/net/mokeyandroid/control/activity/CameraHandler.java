/*
 * Receives what 0 on the creating thread's Looper. It clears the static capture flag shared
 * through CameraActivity so a new capture can start, and shows an error dialog built on the
 * activity.
 */
package com.net.mokeyandroid.control.activity;

import android.os.Handler;
import android.os.Message;

import com.net.mokeyandroid.control.dialog.CameraErrorDialog;

	class CameraHandler extends Handler {
		final CameraActivity activity;// 外部类对象

		CameraHandler(CameraActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				CameraActivity.isCapturing = false;
				CameraErrorDialog cameraErrorDialog = new CameraErrorDialog(
						activity, activity);
				cameraErrorDialog.show();
				break;
			default:
				break;
			}
		}
	}
