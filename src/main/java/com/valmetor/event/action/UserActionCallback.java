/*
 * Logs the body of a successful action-record response at error level under a fixed tag, and
 * ignores start and error events.
 */
package com.valmetor.event.action;

import android.util.Log;

import com.example.ichujian.http.ResponseCallback;

class UserActionCallback implements ResponseCallback {

	@Override
	public void onStart(String info) {

	}

	@Override
	public void onSuccess(String info) {
		Log.e("--user_action-->", info);

	}

	@Override
	public void onError(String error) {

	}
}
