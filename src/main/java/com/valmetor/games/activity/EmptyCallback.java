/*
 * Receives the catalogue request result from requestGames and ignores it; start, error and success
 * all do nothing.
 */
package com.valmetor.games.activity;

import com.example.ichujian.http.ResponseCallback;

class EmptyCallback implements ResponseCallback {
	final DownloadFinishFragment owner;

	EmptyCallback(DownloadFinishFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onStart(String msg) {

	}
	@Override
	public void onError(String msg) {
	}

	@Override
	public void onSuccess(String content) {
	}
}
