package com.valmetor.games.common;

public interface ResultCallback {

	void onFailure();
	void onSuccess();
}
