/*
 * Row tap handler for the game's gift list. A logged-out user is sent to ValmetorLoginActivity
 * with "from" set to 1; otherwise the fragment's gift detail dialog is shown for the tapped gift.
 */
package com.valmetor.games.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valmetor.games.util.AppUtils;
import com.net.mokeyandroid.control.activity.ValmetorLoginActivity;

/**
 * 点击礼包的item
 */
class PackagesItemClickListener implements AdapterView.OnItemClickListener {
    final GamePackagesFragment owner;

    PackagesItemClickListener(GamePackagesFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Recorded first, so selectedPosition holds the tapped row even when the login screen
        // opens instead.
        owner.selectedPosition = position;
        if (owner.userInfoDao.isLoggedOut()) {
            Intent intent = new Intent(owner.getActivity(), ValmetorLoginActivity.class);
            intent.putExtra("from", 1);
            owner.startActivity(intent);
        } else {
            if (!AppUtils.isFastClick()) {
                owner.drawGiftDialog.show();
                // The id comes from the fragment's gifts list, so that list must match the
                // adapter's row order.
                owner.drawGiftDialog.setGameId(owner.gifts.get(position).getID());
            }
        }
    }
}
