package com.valmetor.freecall.activity;

import com.example.ichujian.callback.ConfirmCallback;
import pelrerex.common.SystemUtils;

/**
 * onConfirm opens system settings, onCancel closes the activity, and onDismiss does nothing.
 */
class SettingActionListener implements ConfirmCallback {
    final SettingActivity activity;

    SettingActionListener(SettingActivity settingActivity)
    {
        activity = settingActivity;
    }

    public void onDismiss() {

	}

    public void onConfirm() {
        SystemUtils.getInstance().openSettings(activity);
	}

    public void onCancel() {
        activity.finish();
	}
}
