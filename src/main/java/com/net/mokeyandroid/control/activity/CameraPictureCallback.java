/*
 * Picture callback that hands the captured bytes to the activity's SaveImageTask, stops and
 * releases the camera, closes the activity and clears both KeyPressDispatcher camera flags.
 */
package com.net.mokeyandroid.control.activity;

import android.hardware.Camera;
import android.util.Log;

import com.net.mokeyandroid.adaptation.KeyPressDispatcher;

class CameraPictureCallback implements Camera.PictureCallback {
	final CameraActivity activity;

	CameraPictureCallback(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		Log.e("TGA", "结束");
		activity.camera.getParameters();
		// The save task receives the byte array before the camera is released, and the field is
		// nulled afterwards so nothing later in the activity touches the released camera.
		activity.new SaveImageTask().execute(data);
		activity.camera.stopPreview();
		activity.camera.release();
		activity.camera = null;

		activity.finish();

		KeyPressDispatcher.cameraActiveFirst = false;
		KeyPressDispatcher.cameraActiveSecond = false;

	}

}
