/*
 * Handles the clear-cache confirm dialog for SettingActivity. Confirming clears all caches and
 * sets the size label to "0B", and cancelling dismisses the activity's dialog.
 */
package com.net.mokeyandroid.main;

import com.net.mokeyandroid.control.util.CacheCleaner;
import com.example.ichujian.callback.ConfirmCallback;

class ClearCacheCallback implements ConfirmCallback {
    final SettingActivity activity;
    
    ClearCacheCallback(final SettingActivity activity) {
        this.activity = activity;
    }
    
	@Override
	public void onConfirm() {
		CacheCleaner.clearAll(activity, null);
		// The label is set directly rather than measured again after clearing.
		activity.clearCacheTextView.setText("0B");
	}

	@Override
	public void onCancel() {
		activity.dialog.dismiss();
	}

	@Override
	public void onDismiss() {
	}
}
