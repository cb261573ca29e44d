package com.net.mokeyandroid.control.activity;

import android.view.View;

import pelrerex.model.AppInfo;

    /**
     * Makes the clicked row the single checked entry in the adapter's checkStates. It records the
     * row as the fragment's selectedPosition and reports the item, with the adapter's app list,
     * through the activity's appCallback.
     */
    class StartAppItemClickListener implements View.OnClickListener {

        final StartAppActivity.AppListFragment.StartAppListAdapter outer;
        private final int position;
        private final AppInfo item;

        StartAppItemClickListener(StartAppActivity.AppListFragment.StartAppListAdapter appAdapter, int position2, AppInfo appInfo) {
            outer = appAdapter;
            position = position2;
            item = appInfo;
        }

        @Override
        public void onClick(View v) {
            // The previously selected row is cleared first, and an index outside checkStates
            // throws and is ignored. If the same row is clicked again, it is cleared and then
            // flipped back, so it stays checked.
            if (outer.fragment.selectedPosition != -1) {
                try {
                    outer.checkStates.setElementAt(Boolean.valueOf(false),
                            outer.fragment.selectedPosition);
                } catch (Exception w) {

                }
            }
            outer.checkStates.setElementAt(
                    Boolean.valueOf(!((Boolean) outer.checkStates.elementAt(position))),
                    position);
            outer.fragment.selectedPosition = position;
            item.setSelected(false);
            outer.fragment.activity.appCallback.onAppsChanged(item, outer.apps);
        }
    }
