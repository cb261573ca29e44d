/*
 * Runnable that, when run, calls tryOpenCamera on the camera activity it was built with.
 */
package com.net.mokeyandroid.control.activity;

class CameraDelayedRunnable implements Runnable {
	final CameraActivity activity;

	CameraDelayedRunnable(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.tryOpenCamera();
	}
}
