/*
 * Background step that reloads all apps, then sends what 0 to the watcher's filterHandler, which
 * shows selectedApps without applying the search text.
 */
package com.net.mokeyandroid.control.activity;

    class StartSwitchLoadRunnable implements Runnable {

        final StartSwitchActivity.AppSearchFragment.SearchTextWatcher outer;

        StartSwitchLoadRunnable(StartSwitchActivity.AppSearchFragment.SearchTextWatcher sKW) {
            outer = sKW;
        }

        @Override
        public void run() {
            outer.fragment.activity.loadAllApps();
            outer.filterHandler.sendEmptyMessage(0);
        }
    }
