/*
 * Handler that, on message 0 (the code ClearMemoryTimerTask sends), records the usage percent and
 * starts clearing with a ClearMemoryResultDialog, which reports by toast. Every message is also
 * passed to super.
 */
package com.net.mokeyandroid.control.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class ClearMemoryHandler extends Handler {
	final ClearMemoryActivity activity;

	ClearMemoryHandler(ClearMemoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 0:
			activity.killedCount = activity
					.getMemoryUsagePercent(activity);
			Log.e("TAG", "usedPercentValue:" + activity.killedCount);

			activity.killProcessWithAnim(activity,
					new ClearMemoryResultDialog(this));

			break;
		}
		super.handleMessage(msg);
	}
};
