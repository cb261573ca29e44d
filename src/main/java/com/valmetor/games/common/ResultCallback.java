/*
 * Implementers get two no-argument notifications, with no package details passed to either.
 */
package com.valmetor.games.common;

/**
 * PackageReceiver 的回调：有应用装上、有应用卸载。
 */
public interface ResultCallback {

	void onPackageAdded();
	void onPackageRemoved();
}
