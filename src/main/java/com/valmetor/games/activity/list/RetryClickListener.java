/*
 * Handles a press on a button that GiftFetchCallback turned into a view button. A logged-out user
 * is sent to ValmetorLoginActivity with "from" set to 1. Otherwise the adapter's gift dialog opens
 * for the gift at adapter.selectedPosition, the position recorded by the most recent
 * GiftClickListener click.
 */
package com.valmetor.games.activity.list;

import android.content.Intent;
import android.view.View;

import com.net.mokeyandroid.control.activity.ValmetorLoginActivity;

class RetryClickListener implements View.OnClickListener {
    final GiftFetchCallback callback;

    RetryClickListener(GiftFetchCallback giftFetchCallback) {
        callback = giftFetchCallback;
    }

    @Override
    public void onClick(View v) {
        // 判断用户是否登录,未登录时则进行登录
        if (callback.adapter.userDao.isLoggedOut()) {
            Intent intent = new Intent(callback.adapter.context,
                    ValmetorLoginActivity.class);
            intent.putExtra("from", 1); // 礼包登录from为1
            callback.adapter.context.startActivity(intent);
        } else { // 用户登陆后礼包操作

            callback.adapter.giftDialog.show();
            callback.adapter.giftDialog.setGameId(callback.adapter.gifts
                    .get(callback.adapter.selectedPosition).ID);
        }

    }
}
