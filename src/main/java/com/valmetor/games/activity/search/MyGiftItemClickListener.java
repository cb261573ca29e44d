/*
 * Opens gift details when a row in MyGiftFragment's list is clicked. It builds a new
 * GiftDetailDialog, shows it and gives it the ID of the gift at the clicked position. Fast repeat
 * clicks do not show it.
 */
package com.valmetor.games.activity.search;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.valmetor.games.dialog.GiftDetailDialog;
import com.valmetor.games.util.AppUtils;

class MyGiftItemClickListener implements AdapterView.OnItemClickListener {
    final MyGiftFragment owner;

    MyGiftItemClickListener(MyGiftFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog is built before the fast-click check, so a filtered click still replaces
        // pendingDialog.
        owner.pendingDialog = new GiftDetailDialog(owner.getActivity(), owner);
        if (!AppUtils.isFastClick()) {
            owner.pendingDialog.show();
            Log.e("giftid", owner.gifts.get(position).getID());
            // The position indexes gifts directly, so row 0 is the first gift.
            owner.pendingDialog.setGameId(owner.gifts.get(position).getID());
        }
    }
}
