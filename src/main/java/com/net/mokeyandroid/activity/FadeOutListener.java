package com.net.mokeyandroid.activity;

import android.view.animation.Animation;

/**
 * 第一个键图标淡出结束后，按保存的模式恢复键图标。
 */
class FadeOutListener implements Animation.AnimationListener {

	final MainActivity activity;

	FadeOutListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.updateKeyIcons();
	}
}
