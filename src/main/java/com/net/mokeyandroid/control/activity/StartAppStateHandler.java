/*
 * Runs when StartAppLoadTask posts its message after loadChoseApps, and redraws the selection
 * screen from the activity's fields by branching on settingKey. Keys 1 and 3 share one path, and
 * keys 2 and 4 share another. Each path checks toolApps first. A non-empty list hides the
 * common-use title and enables the submit button, while an empty list shows the title and disables
 * the button with color c27. Any other key redraws nothing, and the message contents are never
 * read.
 */
package com.net.mokeyandroid.control.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.net.mokeyandroid.R;

class StartAppStateHandler extends Handler {

	final StartAppActivity activity;

	StartAppStateHandler(StartAppActivity startAppActivity) {
		activity = startAppActivity;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (activity.settingKey) {
		case 1:
			if (activity.toolApps.size() != 0) {
				if (View.VISIBLE == activity.commonUseTitle.getVisibility()) {
					activity.commonUseTitle.setVisibility(View.GONE);
				}
				activity.submitLayout.setBackground(activity.getResources()
						.getDrawable(R.drawable.btn_selected_ok_selector));
				activity.submitLayout.setEnabled(true);

				// The app list is put on its first row before the branch, so both branches start
				// from index 0.
				activity.appListFragment.selectedPosition = 0;
				// With one fragment, a first entry that has a package name and order -1 goes to
				// updateSelection. Anything else goes to resetAppTypes and then to updateOkButton
				// with toolApps. Example: a non-null package with order 3 takes the else branch.
				if (activity.fragments.size() == 1) {
					if (activity.toolApps.get(0).getPackageName() != null
							&& (activity.toolApps.get(0).getOrder() == -1)) {
						activity.updateSelection();
					} else {
						activity.resetAppTypes();
						activity.updateOkButton(activity.toolApps);
					}
				} else {
					// With two fragments the same test applies, but the else branch also puts the
					// tools list on index 0 and calls refreshApps in place of updateOkButton.
					if (activity.toolApps.get(0).getPackageName() != null
							&& (activity.toolApps.get(0).getOrder() == -1)) {
						activity.updateSelection();
					} else {
						activity.resetAppTypes();
						activity.toolsFragment.selectedIndex = 0;
						activity.refreshApps();
					}
				}
			} else {
				// When toolApps is empty nothing can be submitted. The app types are reset, and
				// with two fragments the tools list is refreshed as well.
				if (View.GONE == activity.commonUseTitle.getVisibility()) {
					activity.commonUseTitle.setVisibility(View.VISIBLE);
				}
				activity.submitLayout.setBackgroundColor(activity.getResources()
						.getColor(R.color.c27));
				activity.submitLayout.setEnabled(false);

				activity.resetAppTypes();
				if (activity.fragments.size() == 2) {
					activity.refreshToolsList();
				}
			}
			break;
		case 2:
			if (activity.toolApps.size() != 0) {
				if (View.VISIBLE == activity.commonUseTitle.getVisibility()) {
					activity.commonUseTitle.setVisibility(View.GONE);
				}
				activity.submitLayout.setBackground(activity.getResources()
						.getDrawable(R.drawable.btn_selected_ok_selector));
				activity.submitLayout.setEnabled(true);

				// Keys 2 and 4 reset the tools index to 0. A first entry with no package name and
				// an order other than -1 goes to refreshApps.
				activity.toolsFragment.selectedIndex = 0;
				if (activity.fragments.size() == 1) {
					// Otherwise the tools list is refreshed. With one fragment, updateOkButton
					// runs next. With two fragments, the app list goes to position 0 and
					// updateSelection runs.
					if (activity.toolApps.get(0).getPackageName() == null
							&& (activity.toolApps.get(0).getOrder() != -1)) {
						activity.refreshApps();
					} else {
						activity.refreshToolsList();
						activity.updateOkButton(activity.toolApps);
					}
				} else {
					if (activity.toolApps.get(0).getPackageName() == null
							&& (activity.toolApps.get(0).getOrder() != -1)) {
						activity.refreshApps();
					} else {
						activity.refreshToolsList();
						activity.appListFragment.selectedPosition = 0;
						activity.updateSelection();
					}
				}
			} else {
				// When toolApps is empty, the tools list is refreshed, and with two fragments
				// resetAppTypes also runs. This is the reverse order from keys 1 and 3.
				if (View.GONE == activity.commonUseTitle.getVisibility()) {
					activity.commonUseTitle.setVisibility(View.VISIBLE);
				}
				activity.submitLayout.setBackgroundColor(activity.getResources()
						.getColor(R.color.c27));
				activity.submitLayout.setEnabled(false);

				activity.refreshToolsList();
				if (activity.fragments.size() == 2) {
					activity.resetAppTypes();
				}
			}
			break;
		case 3:
			if (activity.toolApps.size() != 0) {
				if (View.VISIBLE == activity.commonUseTitle.getVisibility()) {
					activity.commonUseTitle.setVisibility(View.GONE);
				}
				activity.submitLayout.setBackground(activity.getResources()
						.getDrawable(R.drawable.btn_selected_ok_selector));
				activity.submitLayout.setEnabled(true);

				// Same steps as key 1.
				activity.appListFragment.selectedPosition = 0;
				if (activity.fragments.size() == 1) {
					if (activity.toolApps.get(0).getPackageName() != null
							&& (activity.toolApps.get(0).getOrder() == -1)) {
						activity.updateSelection();
					} else {
						activity.resetAppTypes();
						activity.updateOkButton(activity.toolApps);
					}
				} else {
					if (activity.toolApps.get(0).getPackageName() != null
							&& (activity.toolApps.get(0).getOrder() == -1)) {
						activity.updateSelection();
					} else {
						activity.resetAppTypes();
						activity.toolsFragment.selectedIndex = 0;
						activity.refreshApps();
					}
				}
			} else {
				if (View.GONE == activity.commonUseTitle.getVisibility()) {
					activity.commonUseTitle.setVisibility(View.VISIBLE);
				}
				activity.submitLayout.setBackgroundColor(activity.getResources()
						.getColor(R.color.c27));
				activity.submitLayout.setEnabled(false);

				activity.resetAppTypes();
				if (activity.fragments.size() == 2) {
					activity.refreshToolsList();
				}
			}
			break;
		case 4:
			if (activity.toolApps.size() != 0) {
				if (View.VISIBLE == activity.commonUseTitle.getVisibility()) {
					activity.commonUseTitle.setVisibility(View.GONE);
				}
				activity.submitLayout.setBackground(activity.getResources()
						.getDrawable(R.drawable.btn_selected_ok_selector));
				activity.submitLayout.setEnabled(true);

				// Same steps as key 2.
				activity.toolsFragment.selectedIndex = 0;
				if (activity.fragments.size() == 1) {
					if (activity.toolApps.get(0).getPackageName() == null
							&& (activity.toolApps.get(0).getOrder() != -1)) {
						activity.refreshApps();
					} else {
						activity.refreshToolsList();
						activity.updateOkButton(activity.toolApps);
					}
				} else {
					if (activity.toolApps.get(0).getPackageName() == null
							&& (activity.toolApps.get(0).getOrder() != -1)) {
						activity.refreshApps();
					} else {
						activity.refreshToolsList();
						activity.appListFragment.selectedPosition = 0;
						activity.updateSelection();
					}
				}
			} else {
				if (View.GONE == activity.commonUseTitle.getVisibility()) {
					activity.commonUseTitle.setVisibility(View.VISIBLE);
				}
				activity.submitLayout.setBackgroundColor(activity.getResources()
						.getColor(R.color.c27));
				activity.submitLayout.setEnabled(false);

				activity.refreshToolsList();
				if (activity.fragments.size() == 2) {
					activity.resetAppTypes();
				}
			}
			break;
		}

		// Reached for every settingKey, including unmatched ones, so the helper is closed once the
		// redraw is done.
		if (activity.contextHelper.isShowing()) {
			activity.contextHelper.dismiss();
		}
	}

}
