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
	public void onCancel() {

	}

	/**
	 * Only onExit acts; it opens the system settings. Cancel and OK do nothing.
	 */
	@Override
	public void onExit() {
		SystemUtils.getInstance().openSettings(activity);
	}

	@Override
	public void onOk() {
		
		
	}

}
