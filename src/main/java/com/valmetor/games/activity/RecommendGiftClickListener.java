/*
 * Opens gift details for a recommended gift and does nothing without a network. Otherwise it
 * follows the same steps as MyGiftClickListener, but reads the ID from recommendGifts.
 */
package com.valmetor.games.activity;

import android.view.View;
import android.widget.AdapterView;

import com.valmetor.games.dialog.GiftDetailDialog;
import com.valmetor.games.util.AppUtils;

/**
 * 点击推荐礼包的事件
 */
class RecommendGiftClickListener implements AdapterView.OnItemClickListener {
    final Game_MyPackageActivity activity;

    RecommendGiftClickListener(Game_MyPackageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (AppUtils.isNetworkAvailable(activity)) {
            activity.dialogHelper = new GiftDetailDialog(activity, activity);
            // selectedIndex is shared with the user-gift list handler, so it holds the position
            // from whichever list was tapped last.
            activity.selectedIndex = position;
            if (!AppUtils.isFastClick()) {
                activity.dialogHelper.show();
                activity.dialogHelper.setGameId(activity.recommendGifts.get(position).getID());
            }
        }
    }
}
