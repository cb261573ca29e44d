/*
 * Handler for the reply to loadSearch; every callback is empty, so the fetched search keywords are
 * not stored or returned.
 */
package com.example.ichujian.common;

import com.example.ichujian.http.ResponseCallback;

class LoadSearchCallback implements ResponseCallback{
	final StatisticsReporter client;
	 LoadSearchCallback(StatisticsReporter x) {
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
