package com.valmetor.games.common;

public interface ResultCallback {

	void onPackageAdded();
	void onPackageRemoved();
}
