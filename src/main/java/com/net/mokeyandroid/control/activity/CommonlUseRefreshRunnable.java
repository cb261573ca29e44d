/*
 * Runnable that calls loadChosenApps on whichever thread runs it, then sends an empty message
 * (what 0) to the activity's handler so the view updates run on the handler's thread.
 */
package com.net.mokeyandroid.control.activity;

import android.os.Message;

class CommonlUseRefreshRunnable implements Runnable {
	final CommonlUseActivity activity;

	CommonlUseRefreshRunnable(CommonlUseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadChosenApps();
		Message msg = new Message();
		activity.handler.sendMessage(msg);
	}
}
