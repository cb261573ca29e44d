package com.net.mokeyandroid.control.activity;

import android.view.animation.Animation;

/**
 * 工具箱声音模式图标缩小动画结束后切换该项的显示状态
 */
class SoundAnimationListener implements Animation.AnimationListener {
	final CustomToolboxActivity activity;

	SoundAnimationListener(CustomToolboxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.toggleSound();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
