/*
 * Animation listener that starts memory clearing when the animation ends. It stores the current
 * usage percent on the activity, then calls killProcessWithAnim with a ClearMemoryResultUpdater.
 * That updater later writes the outcome into the image and text views held here.
 */
package com.net.mokeyandroid.control.activity;

import android.util.Log;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

class ClearMemoryAnimationListener implements Animation.AnimationListener {
	final ClearMemoryActivity activity;
	private final ImageView imageView;
	private final TextView textView;

	ClearMemoryAnimationListener(ClearMemoryActivity activity,
			ImageView imageView, TextView textView) {
		this.activity = activity;
		this.imageView = imageView;
		this.textView = textView;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {

		// Despite its name, killedCount receives the usage percent read before any process is
		// killed.
		activity.killedCount = activity.getMemoryUsagePercent(activity);
		Log.e("TAG", "usedPercentValue:" + activity.killedCount);

		activity.killProcessWithAnim(activity,
				new ClearMemoryResultUpdater(this, imageView, textView));
	}

}
