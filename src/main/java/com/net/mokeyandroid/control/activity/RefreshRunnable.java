/*
 * Background task that reloads every app through the activity's loadAllApps, then sends empty
 * message 0 to the fragment's handler.
 */
package com.net.mokeyandroid.control.activity;

class RefreshRunnable implements Runnable {
		final CommonlUseActivity.AppListFragment.SearchWatcher owner;

		RefreshRunnable(CommonlUseActivity.AppListFragment.SearchWatcher paramSearchItemFragment) {
			owner = paramSearchItemFragment;
		}

		@Override
		public void run() {
			owner.fragment.activity.loadAllApps();
			owner.fragment.handler.sendEmptyMessage(0);
		}
	}
