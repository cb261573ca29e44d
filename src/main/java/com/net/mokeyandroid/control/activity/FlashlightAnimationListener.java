package com.net.mokeyandroid.control.activity;

import android.view.animation.Animation;

/**
 * 工具箱手电筒图标缩小动画结束后切换该项的显示状态
 */
class FlashlightAnimationListener implements Animation.AnimationListener {
	final CustomToolboxActivity activity;

	FlashlightAnimationListener(CustomToolboxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.toggleFlashlight();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
