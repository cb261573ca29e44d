/*
 * Routes clicks on the hot and new gift lists of Game_Gift_Activity_II by the clicked list's view
 * id. Each branch records the position in unusedIndex and the tab (0 hot, 1 new). Unless AppUtils
 * reports a fast repeat click, it then shows dataHelper and passes it the clicked gift's ID.
 */
package com.valmetor.games.activity;

import android.view.View;
import android.widget.AdapterView;

import com.valmetor.games.util.AppUtils;
import com.net.mokeyandroid.R;

class GiftIIItemClickListener implements AdapterView.OnItemClickListener {
    final Game_Gift_Activity_II activity;

    GiftIIItemClickListener(Game_Gift_Activity_II activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.lv_hot_gift:
                // Only the hot list checks the network first; without a network that click is
                // dropped and no state changes.
                if (activity.isNetworkAvailable()) {
                    activity.unusedIndex = position;
                    activity.currentTab = 0;
                    if (!AppUtils.isFastClick()) {
                        activity.dataHelper.show();
                        activity.dataHelper.setGameId(activity.hotGifts.get(position).getID());
                    }
                }
                break;
            case R.id.lv_new_gift:
                activity.unusedIndex = position;
                activity.currentTab = 1;
                if (!AppUtils.isFastClick()) {
                    activity.dataHelper.show();
                    activity.dataHelper.setGameId(activity.newGifts.get(position).getID());
                }
                break;
        }
    }
}
