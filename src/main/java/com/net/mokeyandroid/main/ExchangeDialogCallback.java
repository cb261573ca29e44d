/*
 * Handles an ExchangeDetailsActivity confirm dialog. Confirming opens the system settings through
 * SystemUtils, and cancelling or dismissing does nothing, so the activity stays open.
 */
package com.net.mokeyandroid.main;

import com.example.ichujian.callback.ConfirmCallback;

import pelrerex.common.SystemUtils;

class ExchangeDialogCallback implements ConfirmCallback {
    final ExchangeDetailsActivity activity;
    
    ExchangeDialogCallback(final ExchangeDetailsActivity activity) {
        this.activity = activity;
    }
    
	@Override
	public void onDismiss() {

	}

	@Override
	public void onConfirm() {
		SystemUtils.getInstance().openSettings(activity);
	}

	@Override
	public void onCancel() {

	}
}
