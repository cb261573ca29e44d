/*
 * Handler that shows the number carried in msg.what as the today-click text. Each message replaces
 * the previous text, so a run of increasing codes reads as a count-up.
 */
package com.net.mokeyandroid.control.activity;

import android.os.Handler;
import android.os.Message;

class ClickNumHandler extends Handler {
	final ClickNumActivity activity;

	ClickNumHandler(ClickNumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);

		Integer i = msg.what;
		activity.todayClickNumView.setText(i + "");

	}
}
