/*
 * Handles a SettingActivity confirm dialog. Confirming opens the system settings through
 * SystemUtils, and cancelling or dismissing does nothing, so the settings screen stays open.
 */
package com.net.mokeyandroid.main;

import com.example.ichujian.callback.ConfirmCallback;

import pelrerex.common.SystemUtils;

class SettingUpdateCallback implements ConfirmCallback {
    final SettingActivity activity;
    
    SettingUpdateCallback(final SettingActivity activity) {
        this.activity = activity;
    }
    
	@Override
	public void onConfirm() {
		SystemUtils.getInstance().openSettings(activity);
	}

	@Override
	public void onDismiss() {

	}

	@Override
	public void onCancel() {
	}
}
