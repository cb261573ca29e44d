/*
 * Handler for the app list fragment. Message 0 redraws the adapter from the activity's current
 * selectedApps, and message 1 first rebuilds selectedApps from the search text. Other codes are
 * ignored.
 */
package com.net.mokeyandroid.control.activity;

import android.os.Handler;
import android.os.Message;

import pelrerex.model.AppInfo;

import java.util.ArrayList;

class SearchHandler extends Handler {
	final CommonlUseActivity.AppListFragment owner;

	SearchHandler(CommonlUseActivity.AppListFragment paramInputItemFragment) {
		owner = paramInputItemFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			owner.adapter.clearData();
			owner.activity.refreshSelection(owner.activity.selectedApps);
			break;
		case 1:
			// Matching is a case-sensitive substring test on each name in commonApps, so an empty
			// query matches every app. The results go into a new list that replaces selectedApps.
			String query = owner.searchInput.getText().toString().trim();
			owner.activity.selectedApps = new ArrayList<AppInfo>();
			for (int i = 0; i < owner.activity.commonApps.size(); i++) {
				AppInfo app = owner.activity.commonApps.get(i);
				if (app.getName().contains(query)) {
					owner.activity.selectedApps.add(app);
				}
			}
			owner.adapter.clearData();
			owner.activity.refreshSelection(owner.activity.selectedApps);
			break;
		default:
			break;
		}
	}
}
