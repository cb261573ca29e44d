package com.net.mokeyandroid.control.activity;

import android.view.animation.Animation;

/**
 * 工具箱移动网络图标缩小动画结束后切换该项的显示状态
 */
class MobileAnimationListener implements Animation.AnimationListener {
	final CustomToolboxActivity activity;

	MobileAnimationListener(CustomToolboxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.toggleMobileData(activity.mobileIcon);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
