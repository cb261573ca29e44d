/*
 * Toggles one app in the tools list of CommonlUseActivity as a chosen item, with activity.count as
 * the number chosen and 8 as the cap. Each click updates checkStates at this position, the row's
 * checkbox image, count and activity.otherApps, then refreshes the confirm button. Types 5, 6 and
 * 10 first launch an editor screen (CandidActivity, AnalogCallEditActivity, KeyDialup) carrying
 * settingKey and appFlag 3, and set activity.pending. At the cap, picking a new item replaces the
 * last chosen app instead of adding.
 */
package com.net.mokeyandroid.control.activity;

import android.content.Intent;
import android.view.View;

import com.net.mokeyandroid.R;

import pelrerex.model.AppInfo;

class MoreChoiceClickListener implements View.OnClickListener {
    final CommonlUseActivity.ToolsFragment.ToolsAdapter owner;
    private final CommonlUseActivity.ToolsFragment.ToolsAdapter.ToolsViewHolder holder;
    private final AppInfo item;
    private final int position;
    private final int type;

    MoreChoiceClickListener(CommonlUseActivity.ToolsFragment.ToolsAdapter owner, AppInfo item, int position, int type,
                            CommonlUseActivity.ToolsFragment.ToolsAdapter.ToolsViewHolder holder) {
        this.owner = owner;
        this.item = item;
        this.position = position;
        this.type = type;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Runs before any branch, so pendingItem always names the last clicked item, whether it
        // ends up added, removed or swapped in.
        item.setSelected(false);
        owner.fragment.activity.pendingItem = item;
        if (owner.fragment.activity.count < 8) {
            // Below the cap: an unchecked position is added, a checked one removed.
            if (!owner.checkStates.get(position)) {
                // Other type values add the item without opening any screen.
                if (type == 5) {
                    owner.fragment.activity.pending = true;
                    // The intent is kept in fragment.intent; each launch overwrites it.
                    owner.fragment.intent = new Intent(owner.context, CandidActivity.class);
                    owner.fragment.intent.putExtra("key", owner.fragment.activity.settingKey);
                    owner.fragment.intent.putExtra("appFlag", 3);
                    owner.fragment.startActivity(owner.fragment.intent);

                } else if (type == 6) {
                    owner.fragment.activity.pending = true;
                    owner.fragment.intent = new Intent(owner.context, AnalogCallEditActivity.class);
                    owner.fragment.intent.putExtra("key", owner.fragment.activity.settingKey);
                    owner.fragment.intent.putExtra("appFlag", 3);
                    owner.fragment.startActivity(owner.fragment.intent);

                } else if (type == 10) {
                    owner.fragment.activity.pending = true;
                    owner.fragment.intent = new Intent(owner.context, KeyDialup.class);
                    owner.fragment.intent.putExtra("key", owner.fragment.activity.settingKey);
                    owner.fragment.intent.putExtra("appFlag", 3);
                    owner.fragment.startActivity(owner.fragment.intent);
                }
                holder.checkBox.setBackgroundResource(R.drawable.choose_more_yes);
                // count, checkStates and otherApps change together; setType(1) marks the added
                // item before it joins otherApps.
                owner.fragment.activity.count++;
                owner.checkStates.put(position, true);
                item.setType(1);
                owner.fragment.activity.otherApps.add(item);
                owner.fragment.activity.updateConfirmButton(owner.fragment.activity.otherApps);

            } else {
                holder.checkBox.setBackgroundResource(R.drawable.choose_more_no);
                owner.fragment.activity.count--;
                owner.checkStates.put(position, false);
                // Removal goes by item name through removeAppsByLabel, not by position.
                owner.fragment.activity.removeAppsByLabel(item.getName());
                owner.fragment.activity.updateConfirmButton(owner.fragment.activity.otherApps);
            }
        } else {
            // Always true in this branch, since it is reached only when count is 8 or more.
            if (owner.fragment.activity.count >= 8) {
                if (owner.checkStates.get(position)) {
                    // At the cap a checked item can still be unchecked, bringing count below the
                    // cap, e.g. 8 to 7, so the next new pick adds again.
                    owner.checkStates.put(position, false);
                    holder.checkBox.setBackgroundResource(R.drawable.choose_more_no);
                    owner.fragment.activity.count--;
                    owner.fragment.activity.removeAppsByLabel(item.getName());
                    owner.fragment.activity.updateConfirmButton(owner.fragment.activity.otherApps);

                } else {
                    if (type == 5) {
                        owner.fragment.activity.pending = true;
                        owner.fragment.intent = new Intent(owner.context, CandidActivity.class);
                        owner.fragment.intent.putExtra("key", owner.fragment.activity.settingKey);
                        owner.fragment.intent.putExtra("appFlag", 3);
                        owner.fragment.startActivity(owner.fragment.intent);
                    } else if (type == 6) {
                        owner.fragment.activity.pending = true;
                        owner.fragment.intent = new Intent(owner.context, AnalogCallEditActivity.class);
                        owner.fragment.intent.putExtra("key", owner.fragment.activity.settingKey);
                        owner.fragment.intent.putExtra("appFlag", 3);
                        owner.fragment.startActivity(owner.fragment.intent);
                    } else if (type == 10) {
                        owner.fragment.activity.pending = true;
                        owner.fragment.intent = new Intent(owner.context, KeyDialup.class);
                        owner.fragment.intent.putExtra("key", owner.fragment.activity.settingKey);
                        owner.fragment.intent.putExtra("appFlag", 3);
                        owner.fragment.startActivity(owner.fragment.intent);
                    }
                    // count stays unchanged here: with 8 chosen, a ninth pick swaps out the last
                    // app and leaves count at 8, and checkStates for this position is not set.
                    owner.fragment.activity.replaceLastApp(item);
                }
            }
        }
    }
}
