/*
 * Row button handler for the user's gift list. Unless AppUtils.isFastClick reports a rapid repeat,
 * it shows the activity's networkDialog and gives it this gift's ID.
 */
package com.valmetor.games.activity;

import android.view.View;

import com.valmetor.games.bean.GameGiftInfo;
import com.valmetor.games.util.AppUtils;

/**
 * 礼包按钮点击事件
 */
class GiftButtonClickListener implements View.OnClickListener {
    final Game_MyPackageActivity.GiftAdapter adapter;
    private final GameGiftInfo gift;

    GiftButtonClickListener(Game_MyPackageActivity.GiftAdapter adapter, GameGiftInfo gift) {
        this.adapter = adapter;
        this.gift = gift;
    }

    @Override
    public void onClick(View v) {

        if (!AppUtils.isFastClick()) {
            // The dialog is shown before setGameId, so the id is handed to a dialog that is
            // already open.
            this.adapter.activity.networkDialog.show();
            this.adapter.activity.networkDialog.setGameId(this.gift.ID);
        }
    }
}
