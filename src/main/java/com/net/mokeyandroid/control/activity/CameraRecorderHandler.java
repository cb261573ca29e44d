/*
 * Handler for the recorder activity that acts on two message codes and ignores all others. Code 8
 * puts the big float window into the recording state: the video title, the recording label, the
 * stop label, the "video" tag, the video icon and the "recording" state. It starts
 * FloatWindowService first when FloatWindowHelper reports it is not running, then finishes the
 * activity. Code 9 shows CameraErrorDialog and leaves the activity open.
 */
package com.net.mokeyandroid.control.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.net.mokeyandroid.R;
import com.net.mokeyandroid.adaptation.PelreRexApplication;
import com.net.mokeyandroid.control.dialog.CameraErrorDialog;
import com.net.mokeyandroid.control.observer.FloatWindowService;
import com.net.mokeyandroid.control.util.FloatWindowHelper;

class CameraRecorderHandler extends Handler {
	final CameraRecorderActivity activity;

	CameraRecorderHandler(CameraRecorderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 8:
			FloatWindowHelper floatHelper = new FloatWindowHelper();
			if (floatHelper.isFloatServiceRunning(activity)) {
				// 下面设置大悬浮窗数据
				PelreRexApplication
						.getInstance().getFloatWindowBigView()
						.setData(activity.getResources().getString(
						R.string.keyfirst_video), activity.getResources()
						.getString(R.string.keyfirst_common_recording),
						activity.getResources().getString(R.string.common_stop),
						"video", R.drawable.video,
						"recording");

			} else {
				// 启动悬浮窗
				Intent startService = new Intent(activity,
						FloatWindowService.class);
				// startService only requests the service. The same setData call as the running
				// branch follows, so both branches set the big view's data identically.
				activity.startService(startService);

				PelreRexApplication
						.getInstance().getFloatWindowBigView()
						.setData(activity.getResources().getString(
								R.string.keyfirst_video), activity
								.getResources().getString(
										R.string.keyfirst_common_recording),
								activity.getResources().getString(
										R.string.common_stop),
								"video", R.drawable.video,
								"recording");

			}
			// The activity finishes only for code 8, after the float view data is set. Code 9
			// keeps it alive behind the error dialog.
			activity.finish();
			break;
		case 9:
			CameraErrorDialog mDialog = new CameraErrorDialog(activity,
					activity);
			mDialog.show();
			break;
		}
	}
}
