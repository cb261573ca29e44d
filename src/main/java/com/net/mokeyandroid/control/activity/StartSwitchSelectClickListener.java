/*
 * Toggles one tools-list row on the switch screen, where the activity's appCount counts the chosen
 * items and 2 is the limit. Below the limit, a click checks or unchecks the row and updates
 * appCount, otherApps and the switch drawable. At the limit, a checked row can still be unchecked,
 * but an unchecked row replaces the last chosen item instead. For modes 5, 6 and 10, picking an
 * unchecked row also opens the matching configuration screen with appFlag 2.
 */
package com.net.mokeyandroid.control.activity;

import android.content.Intent;
import android.view.View;

import com.net.mokeyandroid.R;

import pelrerex.model.AppInfo;

	class StartSwitchSelectClickListener implements View.OnClickListener {

		final StartSwitchActivity.ToolsFragment.ToolsAdapter outer;
		private final AppInfo item;
		private final int position;
		private final int mode;
		private final StartSwitchActivity.ToolsFragment.ToolsAdapter.ToolItemHolder holder;

		StartSwitchSelectClickListener(StartSwitchActivity.ToolsFragment.ToolsAdapter toolsAdapter,
				AppInfo appInfo, int position2, int i,
				StartSwitchActivity.ToolsFragment.ToolsAdapter.ToolItemHolder toolItemHolder) {
			outer = toolsAdapter;
			item = appInfo;
			position = position2;
			mode = i;
			holder = toolItemHolder;
		}

		@Override
		public void onClick(View v) {
			// pendingItem and setSelected(false) apply to every click, before appCount is checked.
			outer.fragment.activity.pendingItem = item;
			item.setSelected(false);
			// Example: at appCount 1, checking a row raises the count to 2. The next click on an
			// unchecked row then takes the else-if branch and replaces the last item instead of
			// adding a third.
			if (outer.fragment.activity.appCount < 2) {
				if (!((Boolean) outer.checkStates.get(position))) {
					if (mode == 5) {
						outer.fragment.intent = new Intent(outer.context,
								CandidActivity.class);
						outer.fragment.intent.putExtra("key",
								outer.fragment.activity.settingKey);
						outer.fragment.intent.putExtra("appFlag", 2);
						outer.fragment.startActivity(outer.fragment.intent);
					} else if (mode == 6) {
						outer.fragment.activity.pendingItem = item;
						outer.fragment.intent = new Intent(outer.context,
								AnalogCallEditActivity.class);
						outer.fragment.intent.putExtra("key",
								outer.fragment.activity.settingKey);
						outer.fragment.intent.putExtra("appFlag", 2);
						outer.fragment.startActivity(outer.fragment.intent);
					} else if (mode == 10) {
						outer.fragment.intent = new Intent(outer.context,
								KeyDialup.class);
						outer.fragment.intent.putExtra("key",
								outer.fragment.activity.settingKey);
						outer.fragment.intent.putExtra("appFlag", 2);
						outer.fragment.startActivity(outer.fragment.intent);
					}
					// The row is shown as selected and added to otherApps with type 1 after any
					// screen is started, whatever the mode.
					holder.checkBox
							.setBackgroundResource(R.drawable.switch_selected);
					outer.fragment.activity.appCount += 1;
					item.setType(1);
					outer.fragment.activity.otherApps.add(item);
					outer.fragment.activity
							.updateSelectionButton(outer.fragment.activity.otherApps);
				} else {
					holder.checkBox
							.setBackgroundResource(R.drawable.switch_unselected);
					outer.fragment.activity.appCount -= 1;
					// Removal goes by the item's name, whereas StartSwitchToggleClickListener
					// removes by package name.
					outer.fragment.activity.removeItemsByLabel(item.getName());
					outer.fragment.activity
							.updateSelectionButton(outer.fragment.activity.otherApps);
				}
				// checkStates is flipped after the branch, so the test above reads the state from
				// before the click.
				outer.checkStates.set(position, !((Boolean) outer.checkStates
						.get(position)));
			} else if (outer.fragment.activity.appCount >= 2) {
				if (((Boolean) outer.checkStates.get(position))) {
					outer.checkStates.set(position, !((Boolean) outer.checkStates
							.get(position)));
					holder.checkBox
							.setBackgroundResource(R.drawable.switch_unselected);
					outer.fragment.activity.appCount -= 1;
					outer.fragment.activity.removeItemsByLabel(item.getName());
					outer.fragment.activity
							.updateSelectionButton(outer.fragment.activity.otherApps);
				} else {
					if (mode == 5) {
						outer.fragment.intent = new Intent(outer.context,
								CandidActivity.class);
						outer.fragment.intent.putExtra("key",
								outer.fragment.activity.settingKey);
						outer.fragment.intent.putExtra("appFlag", 2);
						outer.fragment.startActivity(outer.fragment.intent);
					} else if (mode == 6) {
						outer.fragment.activity.pendingItem = item;
						outer.fragment.intent = new Intent(outer.context,
								AnalogCallEditActivity.class);
						outer.fragment.intent.putExtra("key",
								outer.fragment.activity.settingKey);
						outer.fragment.intent.putExtra("appFlag", 2);
						outer.fragment.startActivity(outer.fragment.intent);
					} else if (mode == 10) {
						outer.fragment.activity.pendingItem = item;
						outer.fragment.intent = new Intent(outer.context,
								KeyDialup.class);
						outer.fragment.intent.putExtra("key",
								outer.fragment.activity.settingKey);
						outer.fragment.intent.putExtra("appFlag", 2);
						outer.fragment.startActivity(outer.fragment.intent);
					}
					// Only replaceLastItem runs here. checkStates, appCount and the drawable stay
					// unchanged, so the count stays at the limit.
					outer.fragment.activity.replaceLastItem(item);
				}
			}
		}
	}
