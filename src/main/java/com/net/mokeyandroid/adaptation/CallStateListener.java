package com.net.mokeyandroid.adaptation;

import android.os.Message;
import android.telephony.PhoneStateListener;

class CallStateListener extends PhoneStateListener {

	final PelreRexApplication app;

	CallStateListener(PelreRexApplication mokeyapplication) {
		app = mokeyapplication;
	}

	@Override
	public void onCallStateChanged(int i, String s) {
		super.onCallStateChanged(i, s);
		Message message = new Message();
		switch (i) {
		case 0:
			message.arg1 = 0;
			app.handler.sendMessage(message);
			break;

		case 1:
			message.arg1 = 1;
			app.handler.sendMessage(message);
			break;

		case 2:
			message.arg1 = 1;
			app.handler.sendMessage(message);
			break;
		}
	}
}
