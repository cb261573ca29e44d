package com.net.mokeyandroid.control.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.net.mokeyandroid.R;

/**
 * Updates the screen once loading has finished. It sets the empty hint, the done button and which
 * list holds the selection, then closes the progress dialog. The message contents are never read.
 */
class StartAppStateHandler extends Handler {

	final StartAppActivity activity;

	StartAppStateHandler(StartAppActivity startAppActivity) {
		activity = startAppActivity;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		// Keys 1 and 3 share one branch, and keys 2 and 4 share its mirror. Any other key leaves
		// the views alone and only closes the dialog.
		switch (activity.settingKey) {
		case 1:
			// The selectedList.get(0) calls below depend on this non-empty check.
			if (activity.selectedList.size() != 0) {
				if (View.VISIBLE == activity.emptyHint.getVisibility()) {
					activity.emptyHint.setVisibility(View.GONE);
				}
				activity.doneButton.setBackground(activity.getResources()
						.getDrawable(R.drawable.btn_selected_ok_selector));
				activity.doneButton.setEnabled(true);

				// Reset before choosing a list, so the first app row is the one marked.
				activity.appFragment.selectedIndex = 0;
				// The first entry is treated as an app when it has a package name and order -1. If
				// exactly one item is picked and the entry is not an app, the list is only
				// refreshed and the tool list is not shown.
				if (activity.pickedItems.size() == 1) {
					if (activity.selectedList.get(0).getPackageName() != null
							&& (activity.selectedList.get(0).getOrder() == -1)) {
						activity.showAppSelection();
					} else {
						activity.clearToolSelection();
						activity.refreshList(activity.selectedList);
					}
				} else {
					if (activity.selectedList.get(0).getPackageName() != null
							&& (activity.selectedList.get(0).getOrder() == -1)) {
						activity.showAppSelection();
					} else {
						activity.clearToolSelection();
						activity.toolsFragment.selectedIndex = 0;
						activity.showToolSelection();
					}
				}
			} else {
				// Empty selection: the hint comes back and the done button is greyed out and
				// disabled.
				if (View.GONE == activity.emptyHint.getVisibility()) {
					activity.emptyHint.setVisibility(View.VISIBLE);
				}
				activity.doneButton.setBackgroundColor(activity.getResources()
						.getColor(R.color.c27));
				activity.doneButton.setEnabled(false);

				// The tool selection is always cleared here. The app selection is cleared only
				// when two items are picked.
				activity.clearToolSelection();
				if (activity.pickedItems.size() == 2) {
					activity.clearAppSelection();
				}
			}
			break;
		case 2:
			if (activity.selectedList.size() != 0) {
				if (View.VISIBLE == activity.emptyHint.getVisibility()) {
					activity.emptyHint.setVisibility(View.GONE);
				}
				activity.doneButton.setBackground(activity.getResources()
						.getDrawable(R.drawable.btn_selected_ok_selector));
				activity.doneButton.setEnabled(true);

				activity.toolsFragment.selectedIndex = 0;
				if (activity.pickedItems.size() == 1) {
					// Mirror of key 1: a tool (no package name, order not -1) keeps the tool
					// selection, and anything else falls back to the app list.
					if (activity.selectedList.get(0).getPackageName() == null
							&& (activity.selectedList.get(0).getOrder() != -1)) {
						activity.showToolSelection();
					} else {
						activity.clearAppSelection();
						activity.refreshList(activity.selectedList);
					}
				} else {
					if (activity.selectedList.get(0).getPackageName() == null
							&& (activity.selectedList.get(0).getOrder() != -1)) {
						activity.showToolSelection();
					} else {
						activity.clearAppSelection();
						activity.appFragment.selectedIndex = 0;
						activity.showAppSelection();
					}
				}
			} else {
				if (View.GONE == activity.emptyHint.getVisibility()) {
					activity.emptyHint.setVisibility(View.VISIBLE);
				}
				activity.doneButton.setBackgroundColor(activity.getResources()
						.getColor(R.color.c27));
				activity.doneButton.setEnabled(false);

				// Mirror of key 1: the app selection is always cleared, and the tool selection
				// only when two items are picked.
				activity.clearAppSelection();
				if (activity.pickedItems.size() == 2) {
					activity.clearToolSelection();
				}
			}
			break;
		case 3:
			if (activity.selectedList.size() != 0) {
				if (View.VISIBLE == activity.emptyHint.getVisibility()) {
					activity.emptyHint.setVisibility(View.GONE);
				}
				activity.doneButton.setBackground(activity.getResources()
						.getDrawable(R.drawable.btn_selected_ok_selector));
				activity.doneButton.setEnabled(true);

				activity.appFragment.selectedIndex = 0;
				if (activity.pickedItems.size() == 1) {
					if (activity.selectedList.get(0).getPackageName() != null
							&& (activity.selectedList.get(0).getOrder() == -1)) {
						activity.showAppSelection();
					} else {
						activity.clearToolSelection();
						activity.refreshList(activity.selectedList);
					}
				} else {
					if (activity.selectedList.get(0).getPackageName() != null
							&& (activity.selectedList.get(0).getOrder() == -1)) {
						activity.showAppSelection();
					} else {
						activity.clearToolSelection();
						activity.toolsFragment.selectedIndex = 0;
						activity.showToolSelection();
					}
				}
			} else {
				if (View.GONE == activity.emptyHint.getVisibility()) {
					activity.emptyHint.setVisibility(View.VISIBLE);
				}
				activity.doneButton.setBackgroundColor(activity.getResources()
						.getColor(R.color.c27));
				activity.doneButton.setEnabled(false);

				activity.clearToolSelection();
				if (activity.pickedItems.size() == 2) {
					activity.clearAppSelection();
				}
			}
			break;
		case 4:
			if (activity.selectedList.size() != 0) {
				if (View.VISIBLE == activity.emptyHint.getVisibility()) {
					activity.emptyHint.setVisibility(View.GONE);
				}
				activity.doneButton.setBackground(activity.getResources()
						.getDrawable(R.drawable.btn_selected_ok_selector));
				activity.doneButton.setEnabled(true);

				activity.toolsFragment.selectedIndex = 0;
				if (activity.pickedItems.size() == 1) {
					if (activity.selectedList.get(0).getPackageName() == null
							&& (activity.selectedList.get(0).getOrder() != -1)) {
						activity.showToolSelection();
					} else {
						activity.clearAppSelection();
						activity.refreshList(activity.selectedList);
					}
				} else {
					if (activity.selectedList.get(0).getPackageName() == null
							&& (activity.selectedList.get(0).getOrder() != -1)) {
						activity.showToolSelection();
					} else {
						activity.clearAppSelection();
						activity.appFragment.selectedIndex = 0;
						activity.showAppSelection();
					}
				}
			} else {
				if (View.GONE == activity.emptyHint.getVisibility()) {
					activity.emptyHint.setVisibility(View.VISIBLE);
				}
				activity.doneButton.setBackgroundColor(activity.getResources()
						.getColor(R.color.c27));
				activity.doneButton.setEnabled(false);

				activity.clearAppSelection();
				if (activity.pickedItems.size() == 2) {
					activity.clearToolSelection();
				}
			}
			break;
		}

		// Runs after every branch, so the dialog closes even for an unknown key. A dialog that is
		// not showing is left alone.
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}

}
