/*
 * Shows a one-time success toast when SettingFloatWindowService reports that the float window
 * permission is granted.
 */
package com.net.mokeyandroid.control.observer;

import android.os.Handler;
import android.os.Message;

import com.example.ichujian.common.ToastUtil;
import com.net.mokeyandroid.R;

class FloatWindowHandler extends Handler {

	final SettingFloatWindowService service;

	FloatWindowHandler(SettingFloatWindowService service) {
		super();
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		// Message 1 is sent by FloatWindowTask on every poll while the permission is held.
		if (msg.what == 1) {
			if (service.shouldNotify) {
				ToastUtil.makeText(
						service.getApplicationContext(),
						service.getResources().getString(
								R.string.float_window_setting_success),
						null, 0).show();
				// Clearing the flag stops repeated polls from toasting again; the task sets it
				// back to true once the permission is gone.
				service.shouldNotify = false;
			}
		}
	}
}
