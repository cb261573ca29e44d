/*
 * Background step that loads all apps into the activity, then sends what 0 to the fragment's
 * handler, which redraws from selectedApps without filtering.
 */
package com.net.mokeyandroid.control.activity;

    class StartAppLoadRunnable implements Runnable {

        final StartAppActivity.AppListFragment.SearchWatcher outer;

        StartAppLoadRunnable(StartAppActivity.AppListFragment.SearchWatcher searchWatcher) {
            outer = searchWatcher;
        }

        @Override
        public void run() {
            outer.fragment.activity.loadAllApps();
            outer.fragment.handler.sendEmptyMessage(0);
        }
    }
