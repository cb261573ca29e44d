package com.net.mokeyandroid.adaptation;

import com.example.ichujian.http.ResponseCallback;

class NoOpHttpCallback implements ResponseCallback {

	final CrashHandler owner;
	
	NoOpHttpCallback(CrashHandler crashhandler) {
		owner = crashhandler;
	}
	
	@Override
	public void onSuccess(String s) {
		
	}

	@Override
	public void onStart(String s) {
		
	}

	@Override
	public void onError(String s) {
		
	}
}
