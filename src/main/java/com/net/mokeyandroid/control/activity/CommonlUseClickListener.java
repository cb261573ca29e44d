/*
 * Click listener that saves the settings, returns RESULT_OK with extra isSetting=1 to the caller,
 * and finishes. Saving comes first so the settings are stored before the activity closes.
 */
package com.net.mokeyandroid.control.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class CommonlUseClickListener implements View.OnClickListener {
	final CommonlUseActivity activity;

	CommonlUseClickListener(CommonlUseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.saveSettings();
		Intent data = new Intent();
		data.putExtra("isSetting", 1);
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
