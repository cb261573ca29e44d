/*
 * The switch-screen counterpart of StartAppFilterHandler, reached through the search watcher. What
 * 0 redraws selectedApps as they are, and what 1 first rebuilds them from commonApps using the
 * trimmed search text. The adapter's items are cleared before each call to showSearchList.
 */
package com.net.mokeyandroid.control.activity;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import pelrerex.model.AppInfo;

    class StartSwitchFilterHandler extends Handler {

        final StartSwitchActivity.AppSearchFragment.SearchTextWatcher outer;

        StartSwitchFilterHandler(StartSwitchActivity.AppSearchFragment.SearchTextWatcher sKW) {
            outer = sKW;
        }

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    outer.fragment.adapter.clearItems();
                    outer.fragment.activity.showSearchList(outer.fragment.activity.selectedApps);
                    return;

                default:
                    return;

                case 1:
                    // Matching is a case-sensitive substring test on getName, and empty text keeps
                    // every app. Example: "Map" keeps "Maps" and "Street Map" but not "maps".
                    String s = outer.fragment.searchBox.getText().toString().trim();
                    outer.fragment.activity.selectedApps = new ArrayList<AppInfo>();
                    // Reads commonApps, which StartSwitchFilterRunnable refilled through
                    // loadAllApps just before it sent what 1.
                    for (int i = 0; i < outer.fragment.activity.commonApps.size(); i++) {
                        AppInfo appInfo = outer.fragment.activity.commonApps.get(i);
                        String s1 = appInfo.getName();
                        if (s1.contains(s))
                            outer.fragment.activity.selectedApps.add(appInfo);
                    }

                    outer.fragment.adapter.clearItems();
                    outer.fragment.activity.showSearchList(outer.fragment.activity.selectedApps);
                    return;
            }
        }
    }
