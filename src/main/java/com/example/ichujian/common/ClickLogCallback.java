/*
 * Receives the reply to StatisticsReporter's click report; start and error are ignored, and a
 * successful result is only written to the log.
 */
package com.example.ichujian.common;

import android.util.Log;

import com.example.ichujian.http.ResponseCallback;

class ClickLogCallback implements ResponseCallback{
	final StatisticsReporter client;
	 ClickLogCallback(StatisticsReporter x) {
		this.client = x;
	}
	@Override
	public void onStart(String data) {
	}
	@Override
	public void onError(String data) {
	}
	@Override
	public void onSuccess(String result) {
		Log.e("tag", "lllll====="+result);
	}
}
