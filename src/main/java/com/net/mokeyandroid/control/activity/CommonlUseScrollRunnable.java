/*
 * Runnable that scrolls the app scroll view horizontally to the app layout's right edge. It should
 * run after layout, since getRight is 0 before the view is measured.
 */
package com.net.mokeyandroid.control.activity;

class CommonlUseScrollRunnable implements Runnable {
	final CommonlUseActivity activity;

	CommonlUseScrollRunnable(CommonlUseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.getAppScroll.scrollTo(activity.showAppLayout.getRight(), 0);
	}
}
