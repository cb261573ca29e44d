package com.net.mokeyandroid.control.activity;

import android.view.animation.Animation;

/**
 * 工具箱Wi-Fi图标缩小动画结束后切换该项的显示状态
 */
class WifiAnimationListener implements Animation.AnimationListener {
	final CustomToolboxActivity activity;

	WifiAnimationListener(CustomToolboxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.toggleWifi(activity.wifiIcon);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
