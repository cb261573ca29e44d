/*
 * Handler for the reply to saveSearchRecord; all callbacks are empty, so a successful save and a
 * failed one look the same.
 */
package com.example.ichujian.common;

import com.example.ichujian.http.ResponseCallback;

class SaveSearchCallback implements ResponseCallback{
	final StatisticsReporter client;
	 SaveSearchCallback(StatisticsReporter x) {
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
	}
}
