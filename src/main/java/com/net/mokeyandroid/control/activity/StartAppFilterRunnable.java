/*
 * Background step for a search. It loads all apps into the activity, then sends what 1 to the
 * fragment's handler so the filtering runs there.
 */
package com.net.mokeyandroid.control.activity;

    class StartAppFilterRunnable implements Runnable {

        final StartAppActivity.AppListFragment.SearchWatcher outer;

        StartAppFilterRunnable(StartAppActivity.AppListFragment.SearchWatcher searchWatcher) {
            outer = searchWatcher;
        }

        @Override
        public void run() {
            outer.fragment.activity.loadAllApps();
            outer.fragment.handler.sendEmptyMessage(1);
        }
    }
