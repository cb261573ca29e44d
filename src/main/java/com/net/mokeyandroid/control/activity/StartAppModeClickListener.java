/*
 * Handles a click on a row in the tools list. It makes the row the single checked entry. For modes
 * 5, 6 and 10 it also opens CandidActivity, AnalogCallEditActivity or KeyDialup, passing the
 * setting key and appFlag 1. For every mode it then reports the item with the tools list through
 * the fragment's appCallback and stores it as the activity's selectedApp.
 */
package com.net.mokeyandroid.control.activity;

import android.content.Intent;
import android.view.View;

import pelrerex.model.AppInfo;

	class StartAppModeClickListener implements View.OnClickListener {

		final StartAppActivity.ToolsFragment.ToolsAdapter outer;
		private final int position;
		private final AppInfo item;
		private final int mode;

		StartAppModeClickListener(
				StartAppActivity.ToolsFragment.ToolsAdapter toolsAdapter, int position2,
				AppInfo appInfo, int i) {
			outer = toolsAdapter;
			position = position2;
			item = appInfo;
			mode = i;
		}

		@Override
		public void onClick(View v) {
			// No exception is caught here, so selectedIndex must be -1 or a valid index into
			// checkStates.
			if (outer.fragment.selectedIndex != -1) {
				outer.checkStates.setElementAt(Boolean.valueOf(false),
						outer.fragment.selectedIndex);
			}
			outer.checkStates.setElementAt(Boolean
					.valueOf(!((Boolean) outer.checkStates
							.elementAt(position))), position);
			outer.fragment.selectedIndex = position;
			item.setSelected(false);
			// guideDismissed is set before each screen starts, and the Intent is kept in the
			// fragment's intent field. Any other mode opens nothing. The appFlag here is 1,
			// whereas StartSwitchSelectClickListener sends 2.
			if (mode == 5) {
				outer.fragment.activity.guideDismissed = true;
				outer.fragment.intent = new Intent(outer.context,
						CandidActivity.class);
				outer.fragment.intent.putExtra("key",
						outer.fragment.activity.settingKey);
				outer.fragment.intent.putExtra("appFlag", 1);
				outer.fragment.startActivity(outer.fragment.intent);
			} else if (mode == 6) {
				outer.fragment.activity.guideDismissed = true;
				outer.fragment.intent = new Intent(outer.context,
						AnalogCallEditActivity.class);
				outer.fragment.intent.putExtra("key",
						outer.fragment.activity.settingKey);
				outer.fragment.intent.putExtra("appFlag", 1);
				outer.fragment.startActivity(outer.fragment.intent);
			} else if (mode == 10) {
				outer.fragment.activity.guideDismissed = true;
				outer.fragment.intent = new Intent(outer.context,
						KeyDialup.class);
				outer.fragment.intent.putExtra("key",
						outer.fragment.activity.settingKey);
				outer.fragment.intent.putExtra("appFlag", 1);
				outer.fragment.startActivity(outer.fragment.intent);
			}
			outer.fragment.appCallback.onAppsChanged(item, outer.tools);
			outer.fragment.activity.selectedApp = item;
		}
	}
