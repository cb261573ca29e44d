/*
 * Background step for a search on the switch screen. It loads all apps into the activity, then
 * sends what 1 to the watcher's filterHandler so the filtering happens there.
 */
package com.net.mokeyandroid.control.activity;

    class StartSwitchFilterRunnable implements Runnable {

        final StartSwitchActivity.AppSearchFragment.SearchTextWatcher outer;

        StartSwitchFilterRunnable(StartSwitchActivity.AppSearchFragment.SearchTextWatcher sKW) {
            outer = sKW;
        }

        @Override
        public void run() {
            outer.fragment.activity.loadAllApps();
            outer.filterHandler.sendEmptyMessage(1);
        }
    }
