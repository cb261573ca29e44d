/*
 * Handles the answer screen's confirm dialog. Confirming opens the system settings through
 * SystemUtils, cancelling finishes the AnswerActivity, and dismissing on its own does nothing.
 */
package com.net.mokeyandroid.main;

import com.example.ichujian.callback.ConfirmCallback;

import pelrerex.common.SystemUtils;

class AnswerDialogCallback implements ConfirmCallback {
    final AnswerActivity activity;
    
    AnswerDialogCallback(final AnswerActivity activity) {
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
		activity.finish();
	}
}
