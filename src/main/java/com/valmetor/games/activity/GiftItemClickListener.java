package com.valmetor.games.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.example.ichujian.common.ToastUtil;
import com.valmetor.games.bean.GameGiftInfo;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.control.activity.ValmetorLoginActivity;

/**
 * Item click on the gift list. With network it either opens ValmetorLoginActivity with source 1 or
 * fetches the clicked gift. Without network it shows a short toast.
 */
class GiftItemClickListener implements AdapterView.OnItemClickListener {
    final Game_Gift_Activity activity;

    GiftItemClickListener(Game_Gift_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list has a header row, so item positions are shifted by one
        activity.selectedIndex = position - 1;

        if (activity.isNetworkAvailable()) {
            if (activity.userInfoDao.isLoggedOut()) {
                Intent intent = new Intent(activity, ValmetorLoginActivity.class);
                intent.putExtra("from", 1);
                activity.startActivity(intent);
            } else {
                // Same header offset as selectedIndex, so row 1 maps to giftList index 0.
                GameGiftInfo gift = activity.giftList.get(position - 1);
                // The loader is shown before the fetch starts.
                activity.giftLoader.show();
                activity.giftLoader.fetchGift(gift.ID);
            }
        } else {
            ToastUtil.makeText(activity,
                    activity.getResources().getString(R.string.common_network_error_title),
                    null,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
