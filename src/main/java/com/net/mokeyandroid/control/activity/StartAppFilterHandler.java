/*
 * Applies the results of the background loaders on the handler's thread. What 0 shows the
 * activity's selectedApps as they are, and what 1 first rebuilds selectedApps from commonApps
 * using the search text. In both cases the adapter is cleared before showAppList runs.
 */
package com.net.mokeyandroid.control.activity;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import pelrerex.model.AppInfo;

    class StartAppFilterHandler extends Handler {

        final StartAppActivity.AppListFragment outer;

        StartAppFilterHandler(StartAppActivity.AppListFragment appListFragment) {
            outer = appListFragment;
        }

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    outer.adapter.clearApps();
                    outer.activity.showAppList(outer.activity.selectedApps);
                    return;

                default:
                    return;

                case 1:
                    // Matching is a case-sensitive substring test on the trimmed text, and empty
                    // text keeps every app. Example: "Cam" keeps "Camera" and "My Cam" but not
                    // "camera".
                    String s = outer.searchInput.getText().toString().trim();
                    outer.activity.selectedApps = new ArrayList<AppInfo>();
                    // Reads commonApps, which StartAppFilterRunnable refilled through loadAllApps
                    // just before it sent what 1.
                    for (int i = 0; i < outer.activity.commonApps.size(); i++) {
                        AppInfo appInfo = outer.activity.commonApps.get(i);
                        String s1 = appInfo.getName();
                        if (s1.contains(s))
                            outer.activity.selectedApps.add(appInfo);
                    }

                    outer.adapter.clearApps();
                    outer.activity.showAppList(outer.activity.selectedApps);
                    return;
            }
        }
    }
