/*
 * Click handler for one checkbox in the app grid, built per row with the app, its position and its
 * view holder. Each tap reads the activity's count and the adapter's checkStates entry for that
 * position. It then swaps the checkbox drawable, raises or lowers count, and adds the app to
 * otherApps or removes it by package name. Finally it passes otherApps to the activity's
 * updateConfirmButton.
 */
package com.net.mokeyandroid.control.activity;

import android.view.View;

import com.net.mokeyandroid.R;
import pelrerex.model.AppInfo;

/**
 * Toggles one app's selection. It keeps activity.count, checkStates and otherApps in step, with
 * at most 8 apps selected.
 */
class ItemCheckClickListener implements View.OnClickListener {
    final CommonlUseActivity.AppListFragment.AppAdapter gridHolder;
    private final int position;
    private final CommonlUseActivity.AppListFragment.AppAdapter.AppViewHolder itemHolder;
    private final AppInfo app;

    ItemCheckClickListener(CommonlUseActivity.AppListFragment.AppAdapter gridHolder, AppInfo app, int position,
            CommonlUseActivity.AppListFragment.AppAdapter.AppViewHolder holder) {
        this.gridHolder = gridHolder;
        this.app = app;
        this.position = position;
        this.itemHolder = holder;
    }

    @Override
    public void onClick(View v) {
        // The selected flag is cleared on every tap, before either branch runs.
        app.setSelected(false);
        // 最多选择 8 个应用
        if (gridHolder.fragment.activity.count < 8) {
            // Below the limit a tap toggles the app. An unchecked app gets type 1 and is appended
            // to otherApps; a checked one is removed by package name.
            if (!gridHolder.checkStates.get(position)) {
                itemHolder.checkBox.setBackgroundResource(R.drawable.choose_more_yes);
                gridHolder.fragment.activity.count++;
                app.setType(1);
                gridHolder.fragment.activity.otherApps.add(app);
                gridHolder.fragment.activity.updateConfirmButton(gridHolder.fragment.activity.otherApps);
            } else {
                itemHolder.checkBox.setBackgroundResource(R.drawable.choose_more_no);
                gridHolder.fragment.activity.count--;
                gridHolder.fragment.activity.removeAppsByPackage(app.getPackageName());
                gridHolder.fragment.activity.updateConfirmButton(gridHolder.fragment.activity.otherApps);
            }
            // The stored state is flipped only after the branch above has read the old value.
            // Flipping it first would make the next tap take the wrong branch.
            gridHolder.checkStates.set(position, !gridHolder.checkStates.get(position));
        } else if (gridHolder.fragment.activity.count >= 8) {
            // At the limit, only unchecking lowers count, for example from 8 to 7. Tapping an
            // unchecked app leaves count at 8 and passes the app to replaceLastApp instead.
            if (gridHolder.checkStates.get(position)) {
                gridHolder.checkStates.set(position, !gridHolder.checkStates.get(position));
                itemHolder.checkBox.setBackgroundResource(R.drawable.choose_more_no);
                gridHolder.fragment.activity.count--;
                gridHolder.fragment.activity.removeAppsByPackage(app.getPackageName());
                gridHolder.fragment.activity.updateConfirmButton(gridHolder.fragment.activity.otherApps);
            } else {
                gridHolder.fragment.activity.replaceLastApp(app);
            }
        }

    }
}
