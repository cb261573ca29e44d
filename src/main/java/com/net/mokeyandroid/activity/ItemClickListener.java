/*
 * Confirm-dialog callback tied to one MainActivity. Only confirming has an effect; cancel and
 * dismiss do nothing.
 */
package com.net.mokeyandroid.activity;

import com.example.ichujian.callback.ConfirmCallback;

import pelrerex.common.SystemUtils;

/**
 * 确认时调用 SystemUtils.openSettings 的回调。
 */
class ItemClickListener implements ConfirmCallback {

	final MainActivity activity;

	ItemClickListener(MainActivity mainActivity){
		this.activity=mainActivity;
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onConfirm() {
		// The stored activity is the context from which the settings are opened.
		SystemUtils.getInstance().openSettings(activity);
	}

	@Override
	public void onDismiss() {

	}

}
