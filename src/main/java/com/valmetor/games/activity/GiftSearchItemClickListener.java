/*
 * Handles a click on a gift in the search results. Without a network it shows a short toast. With
 * a network, a logged-out user is sent to ValmetorLoginActivity with from=1 for a result under
 * request code 100. A logged-in user gets dataHelper shown and given the clicked gift's ID.
 */
package com.valmetor.games.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.example.ichujian.common.ToastUtil;
import com.valmetor.games.bean.GameGiftInfo;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.control.activity.ValmetorLoginActivity;

class GiftSearchItemClickListener implements AdapterView.OnItemClickListener {
    final Game_Gift_Search activity;

    GiftSearchItemClickListener(Game_Gift_Search activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The position is stored before any check, so it is set even when the click then ends in
        // the toast or the login screen.
        activity.unusedIndex = position;

        if (activity.isNetworkAvailable()) {
            if (activity.userDao.isLoggedOut()) {
                Intent intent = new Intent(activity, ValmetorLoginActivity.class);
                intent.putExtra("from", 1);
                activity.startActivityForResult(intent, 100);
            } else {
                GameGiftInfo info = activity.gifts.get(position);
                Log.e("gift", info.getID());
                activity.dataHelper.show();
                activity.dataHelper.setGameId(info.ID);
            }
        } else {
            ToastUtil.makeText(activity,
                    activity.getResources().getString(R.string.common_network_error_title),
                    null,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
