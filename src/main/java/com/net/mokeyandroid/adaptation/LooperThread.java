package com.net.mokeyandroid.adaptation;

import android.os.Looper;

class LooperThread extends Thread {

	final CrashHandler owner;

	LooperThread(CrashHandler crashhandler) {
		owner = crashhandler;
	}

	@Override
	public void run() {
		Looper.prepare();
		Looper.loop();
	}
}
