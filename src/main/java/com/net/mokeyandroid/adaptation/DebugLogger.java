package com.net.mokeyandroid.adaptation;

import android.util.Log;

class DebugLogger implements com.xiaomi.a.a.c.a_2 {

	final PelreRexApplication app;

	DebugLogger(PelreRexApplication mokeyapplication) {
		app = mokeyapplication;
	}

	@Override
	public void a(String s) {
	}

	@Override
	public void a(String s, Throwable throwable) {
		Log.d("TAG", s, throwable);
	}

	@Override
	public void b(String s) {
		Log.d("TAG", s);
	}
}
