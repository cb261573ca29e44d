package com.net.mokeyandroid.control.activity;

class ReloadTask implements Runnable {
    final CommonlUseActivity.SearchFragment.SearchWatcher watcher;

    ReloadTask(CommonlUseActivity.SearchFragment.SearchWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void run() {
        watcher.fragment.activity.loadAllApps();
        watcher.fragment.handler.sendEmptyMessage(1);
    }
}
