/*
 * TimerTask that sends empty message 0 through the activity's handler, moving the clearing work
 * off the timer thread onto the handler's thread.
 */
package com.net.mokeyandroid.control.activity;

import java.util.TimerTask;

class ClearMemoryTimerTask extends TimerTask {
	final ClearMemoryActivity activity;

	ClearMemoryTimerTask(ClearMemoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(0);
	}

}
