/*
 * Handler that refreshes the common-use screen after the app list is loaded. It points otherApps
 * and count at toolApps and sets the title and submit button from the list size. It then splits
 * toolApps into fixed and unfixed items and refreshes the app list or the tools list, in an order
 * chosen by settingKey. Finally it dismisses contextHelper if it is showing.
 */
package com.net.mokeyandroid.control.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.net.mokeyandroid.R;
import pelrerex.model.AppInfo;

class CommonlUseHandler extends Handler {
	final CommonlUseActivity activity;

	CommonlUseHandler(CommonlUseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// This is an assignment, so otherApps and toolApps are the same list object, not a copy.
		activity.otherApps = activity.toolApps;
		activity.count = activity.otherApps.size();

		// For sizes 1 to 7 nothing in this block runs, and the title and button keep their current
		// state.
		if (activity.otherApps.size() < 8) {
			if (activity.otherApps.size() == 0) {
				// With an empty list, each message flips the state. A hidden title becomes visible
				// with a greyed, disabled button. A visible title is hidden and the button is
				// enabled.
				if (activity.commonUseTitle.getVisibility() == View.GONE) {
					activity.commonUseTitle.setVisibility(View.VISIBLE);
					activity.submitLayout.setBackgroundColor(activity.getResources()
							.getColor(R.color.c27));
					activity.submitLayout.setEnabled(false);
				} else {
					if (activity.commonUseTitle.getVisibility() == View.VISIBLE) {
						activity.commonUseTitle.setVisibility(View.GONE);
					}
					activity.submitLayout.setBackground(activity.getResources()
							.getDrawable(R.drawable.btn_selected_ok_selector));
					activity.submitLayout.setEnabled(true);
				}
			}

		} else if (activity.otherApps.size() >= 8) {
			if (activity.commonUseTitle.getVisibility() == View.VISIBLE) {
				activity.commonUseTitle.setVisibility(View.GONE);
			}

			activity.submitLayout.setBackground(activity.getResources()
					.getDrawable(R.drawable.btn_selected_ok_selector));
			activity.submitLayout.setEnabled(true);

		}

		// Keys 1 and 3 run identical code, and so do keys 2 and 4. The pairs differ only in which
		// of refreshAppList and syncToolsList runs first and which runs alone when there is one
		// fragment.
		switch (activity.settingKey) {
		case 1:
			if (activity.toolApps.size() != 0) {
				for (AppInfo app : activity.toolApps) {
					// Order -1 marks an app not fixed to the tools bar. The items are appended,
					// and this method never clears boundItems or unboundItems.
					if (app.getOrder() != -1) {// 已固定到小工具栏
						activity.boundItems.add(app);

					} else {// 未固定
						activity.unboundItems.add(app);
					}

				}

				// With a single fragment only the app list is refreshed. With two, the tools list
				// is also synced.
				if (activity.fragments.size() == 1) {
					activity.refreshAppList(activity.unboundItems);
				} else {

					activity.refreshAppList(activity.unboundItems);
					activity.syncToolsList();

				}

			} else {
				// For an empty list both views are shown, and the second is only shown when two
				// fragments exist.
				activity.showAllApps();
				if (activity.fragments.size() == 2) {
					activity.showToolsList();
				}
			}
			break;

		case 2:
			if (activity.toolApps.size() != 0) {
				for (AppInfo app : activity.toolApps) {
					if (app.getOrder() != -1) {// 已固定到小工具栏
						activity.boundItems.add(app);

					} else {// 未固定
						activity.unboundItems.add(app);
					}

				}

				// Keys 2 and 4 put the tools list first: a single fragment syncs only the tools
				// list.
				if (activity.fragments.size() == 1) {
					activity.syncToolsList();
				} else {
					activity.syncToolsList();
					activity.refreshAppList(activity.unboundItems);
				}
			} else {
				// For an empty list, the tools list is shown first, then all apps when there are
				// two fragments.
				activity.showToolsList();
				if (activity.fragments.size() == 2) {
					activity.showAllApps();
				}
			}
			break;
		case 3:
			if (activity.toolApps.size() != 0) {
				for (AppInfo app : activity.toolApps) {
					if (app.getOrder() != -1) {// 已固定到小工具栏
						activity.boundItems.add(app);

					} else {// 未固定
						activity.unboundItems.add(app);
					}

				}

				if (activity.fragments.size() == 1) {
					activity.refreshAppList(activity.unboundItems);
				} else {

					activity.refreshAppList(activity.unboundItems);
					activity.syncToolsList();

				}

			} else {
				activity.showAllApps();
				if (activity.fragments.size() == 2) {
					activity.showToolsList();
				}
			}
			break;

		case 4:
			if (activity.toolApps.size() != 0) {
				for (AppInfo app : activity.toolApps) {
					if (app.getOrder() != -1) {// 已固定到小工具栏
						activity.boundItems.add(app);

					} else {// 未固定
						activity.unboundItems.add(app);
					}

				}

				if (activity.fragments.size() == 1) {
					activity.syncToolsList();
				} else {
					activity.syncToolsList();
					activity.refreshAppList(activity.unboundItems);
				}
			} else {
				activity.showToolsList();
				if (activity.fragments.size() == 2) {
					activity.showAllApps();
				}
			}
			break;
		default:
			break;

		}

		// contextHelper is dismissed only after every list update above has run.
		if (activity.contextHelper.isShowing()) {
			activity.contextHelper.dismiss();
		}

	}
}
