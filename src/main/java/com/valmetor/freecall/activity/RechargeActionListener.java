/*
 * Confirm-dialog callback for the recharge screen. Dismissing or cancelling the dialog leaves the
 * recharge screen open and unchanged.
 */
package com.valmetor.freecall.activity;

import com.example.ichujian.callback.ConfirmCallback;
import pelrerex.common.SystemUtils;

class RechargeActionListener implements ConfirmCallback {
	final RechargeActivity activity;

    RechargeActionListener(RechargeActivity rechargeActivity)
    {
        activity = rechargeActivity;
	}

	@Override
	public void onDismiss() {

	}

	/**
	 * Only onConfirm acts; it opens the system settings.
	 */
	@Override
	public void onConfirm() {
		SystemUtils.getInstance().openSettings(activity);
	}

	@Override
	public void onCancel() {
		
		
	}

}
