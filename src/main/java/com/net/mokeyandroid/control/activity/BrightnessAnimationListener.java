package com.net.mokeyandroid.control.activity;

import android.view.animation.Animation;

/**
 * 工具箱亮度图标缩小动画结束后切换该项的显示状态
 */
class BrightnessAnimationListener implements Animation.AnimationListener {
	final CustomToolboxActivity activity;

	BrightnessAnimationListener(CustomToolboxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.toggleBrightness();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
