package com.net.mokeyandroid.adaptation;

import android.os.Handler;
import android.os.Message;

class StateHandler extends Handler {

	final PelreRexApplication app;

	StateHandler(PelreRexApplication mokeyapplication) {
		app = mokeyapplication;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.arg1) {
		case 0:
			PelreRexApplication.getInstance().enableTouch = true;
			break;

		case 1:
			PelreRexApplication.getInstance().enableTouch = false;
			break;
		}
	}
}
