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
		// Shows searchResults as they stand; RefreshRunnable sends this after reloading allApps.
		case 0:
			owner.adapter.clearData();
			owner.activity.refreshSelection(owner.activity.searchResults);
			break;
		// Keeps apps whose name contains the trimmed input, case-sensitive. An empty query matches
		// every app.
		case 1:
			String query = owner.searchInput.getText().toString().trim();
			owner.activity.searchResults = new ArrayList<AppInfo>();
			for (int i = 0; i < owner.activity.allApps.size(); i++) {
				AppInfo app = owner.activity.allApps.get(i);
				if (app.getName().contains(query)) {
					owner.activity.searchResults.add(app);
				}
			}
			owner.adapter.clearData();
			owner.activity.refreshSelection(owner.activity.searchResults);
			break;
		default:
			break;
		}
	}
}
