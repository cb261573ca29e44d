package com.net.mokeyandroid.control.activity;

/**
 * 切换 WLAN 后关闭这个无界面的页面（提示已由 Toast 给出）
 */
class WifiToggleRunnable implements Runnable {
	final WifiToggleActivity activity;

	WifiToggleRunnable(WifiToggleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.finish();
	}
}
