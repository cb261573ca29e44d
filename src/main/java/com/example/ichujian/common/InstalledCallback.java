/*
 * Response handler for StatisticsReporter.reportInstalled; each callback is empty, so the server
 * reply and any error are dropped.
 */
package com.example.ichujian.common;

import com.example.ichujian.http.ResponseCallback;

class InstalledCallback implements ResponseCallback{
	final StatisticsReporter client;
	 InstalledCallback(StatisticsReporter x) {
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
