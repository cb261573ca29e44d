/*
 * Kill callback that writes the clearing result into the views supplied by
 * ClearMemoryAnimationListener. It hides the image, sets the text to either the no-clear string or
 * the freed megabytes, then finishes the activity.
 */
package com.net.mokeyandroid.control.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.net.mokeyandroid.R;

class ClearMemoryResultUpdater implements ClearMemoryActivity.KillCallback {
	final ClearMemoryAnimationListener listener;
	private final ImageView imageView;
	private final TextView textView;

	ClearMemoryResultUpdater(ClearMemoryAnimationListener listener,
			ImageView imageView, TextView textView) {
		this.listener = listener;
		this.imageView = imageView;
		this.textView = textView;
	}

	@Override
	public void onKilled(int currentUsedPercent) {
		// The percent passed in minus usage read now, e.g. 72 and 65 gives 7. The result is a
		// local and is not written back to the activity.
		int killedCount = currentUsedPercent
				- listener.activity.getMemoryUsagePercent(listener.activity);
		// Only an exact zero counts as nothing cleared. Both branches hide the image.
		if (killedCount == 0) {
			imageView.setVisibility(View.GONE);
			textView.setText(listener.activity.getResources().getString(
					R.string.common_no_clear));
		} else {
			imageView.setVisibility(View.GONE);
			// Freed megabytes are total size times the percent drop over 100, e.g. 4096 * 7 / 100
			// = 286 with integer arithmetic.
			textView.setText(listener.activity.getResources().getString(
					R.string.common_clear_success)
					+ listener.activity.totalMemorySize
					* killedCount
					/ 100L
					+ "MB"
					+ listener.activity.getResources().getString(
							R.string.common_cache));
		}
		listener.activity.finish();
	}
}
