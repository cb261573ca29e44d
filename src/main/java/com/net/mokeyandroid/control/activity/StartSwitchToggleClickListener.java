/*
 * Toggles one row of the search results on the switch screen under the same two-item limit in
 * appCount as StartSwitchSelectClickListener. Unlike that listener, it uses the choose_more
 * drawables, opens no configuration screen and removes by package name. Below the limit the row is
 * checked or unchecked. At the limit, a checked row is unchecked and an unchecked row goes to
 * replaceLastItem.
 */
package com.net.mokeyandroid.control.activity;

import android.view.View;

import com.net.mokeyandroid.R;

import pelrerex.model.AppInfo;

	class StartSwitchToggleClickListener implements View.OnClickListener {

		final StartSwitchActivity.AppSearchFragment.SearchAdapter outer;
		private final AppInfo item;
		private final int position;
		private final StartSwitchActivity.AppSearchFragment.SearchAdapter.SearchItemHolder holder;

		StartSwitchToggleClickListener(
				StartSwitchActivity.AppSearchFragment.SearchAdapter searchAdapter,
				AppInfo appInfo, int position2,
				StartSwitchActivity.AppSearchFragment.SearchAdapter.SearchItemHolder searchItemHolder) {
			outer = searchAdapter;
			item = appInfo;
			position = position2;
			holder = searchItemHolder;
		}

		@Override
		public void onClick(View v) {
			item.setSelected(false);
			// Example: at appCount 0, clicking an unchecked row sets choose_more_yes, raises the
			// count to 1 and adds the item to otherApps with type 1. checkStates then flips to
			// true.
			if (outer.fragment.activity.appCount < 2) {
				if (!((Boolean) outer.checkStates.get(position))) {
					holder.checkBox
							.setBackgroundResource(R.drawable.choose_more_yes);
					outer.fragment.activity.appCount += 1;
					item.setType(1);
					outer.fragment.activity.otherApps.add(item);
					outer.fragment.activity
							.updateSelectionButton(outer.fragment.activity.otherApps);
				} else {
					holder.checkBox
							.setBackgroundResource(R.drawable.choose_more_no);
					outer.fragment.activity.appCount -= 1;
					outer.fragment.activity.removeItemsByPackage(item
							.getPackageName());
					outer.fragment.activity
							.updateSelectionButton(outer.fragment.activity.otherApps);
				}
				outer.checkStates
						.set(position, !((Boolean) outer.checkStates
								.get(position)));
			} else {
				if (outer.fragment.activity.appCount >= 2) {
					item.setSelected(false);
					// At the limit, only unchecking changes checkStates and appCount; the replace
					// branch leaves both as they are.
					if (((Boolean) outer.checkStates.get(position))) {
						outer.checkStates
								.set(position,
										!((Boolean) outer.checkStates
												.get(position))
									);
						holder.checkBox
								.setBackgroundResource(R.drawable.choose_more_no);
						outer.fragment.activity.appCount -= 1;
						outer.fragment.activity.removeItemsByPackage(item
								.getPackageName());
						outer.fragment.activity
								.updateSelectionButton(outer.fragment.activity.otherApps);
					} else {
						outer.fragment.activity.replaceLastItem(item);
					}
				}
			}

		}
	}
