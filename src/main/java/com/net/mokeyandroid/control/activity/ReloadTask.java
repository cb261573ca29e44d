/*
 * Reloads all apps through the activity, then sends message 1 to the fragment's handler so it is
 * handled only after the reload returns.
 */
package com.net.mokeyandroid.control.activity;

class ReloadTask implements Runnable {
    final CommonlUseActivity.AppListFragment.SearchWatcher watcher;

    ReloadTask(CommonlUseActivity.AppListFragment.SearchWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void run() {
        watcher.fragment.activity.loadAllApps();
        watcher.fragment.handler.sendEmptyMessage(1);
    }
}
