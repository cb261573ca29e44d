/*
 * Opens the gift detail for a row of the user's gift list. Each tap builds a new GiftDetailDialog
 * on the activity and records the position in selectedIndex. Unless the click is too fast, it
 * shows the dialog with that gift's ID.
 */
package com.valmetor.games.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.valmetor.games.dialog.GiftDetailDialog;
import com.valmetor.games.util.AppUtils;

/**
 * 点击我的礼包的事件
 */
class MyGiftClickListener implements AdapterView.OnItemClickListener {
    final Game_MyPackageActivity activity;

    MyGiftClickListener(Game_MyPackageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.dialogHelper = new GiftDetailDialog(activity, activity);
        // Stored before the fast-click check, so a suppressed tap still changes selectedIndex.
        activity.selectedIndex = position;
        if (!AppUtils.isFastClick()) {
            activity.dialogHelper.show();

            Log.e("giftid", activity.userGifts.get(position).getID());
            activity.dialogHelper.setGameId(activity.userGifts.get(position).getID());

        }
    }
}
