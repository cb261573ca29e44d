/*
 * Opens the fragment's shared gift detail dialog for one gift when its check button is clicked.
 * isFastClick filters out rapid repeat clicks, and the dialog is shown before it is given the gift
 * ID.
 */
package com.valmetor.games.activity.search;

import android.view.View;

import com.valmetor.games.bean.GameGiftInfo;
import com.valmetor.games.util.AppUtils;

// 点击弹出详情
class GiftDetailClickListener implements View.OnClickListener {
    final MyGiftFragment.GiftListAdapter owner;

    private final GameGiftInfo gift;

    GiftDetailClickListener(MyGiftFragment.GiftListAdapter outer, GameGiftInfo giftInfo) {
        owner = outer;
        gift = giftInfo;
    }

    @Override
    public void onClick(View v) {
        if (!AppUtils.isFastClick()) {
            owner.outer.detailDialog.show();
            owner.outer.detailDialog.setGameId(gift.ID);
        }
    }
}
