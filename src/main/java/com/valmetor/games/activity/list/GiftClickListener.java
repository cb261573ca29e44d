/*
 * Handles a press on a gift row's button. A logged-out user is sent to ValmetorLoginActivity with
 * "from" set to 1. Otherwise the clicked position is recorded on the adapter and the gift's ACTION
 * picks the step. For "1" and "2" the game package JARNAME must be installed before requestGift is
 * called with the row holder (claim) or with null (draw a code); if it is missing, a GiftDialog
 * for the game is shown instead. For "3" the adapter's shared gift dialog opens for this gift.
 */
package com.valmetor.games.activity.list;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.valmetor.games.bean.GameGiftInfo;
import com.valmetor.games.dialog.GiftDialog;
import com.valmetor.games.util.AppUtils;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.control.activity.ValmetorLoginActivity;

class GiftClickListener implements View.OnClickListener {
    final GameGiftAdapter adapter;
    private final int position;
    private final GameGiftInfo info;
    private final GameGiftAdapter.GiftViewHolder holder;

    GiftClickListener(GameGiftAdapter gameGiftAdapter, int pos, GameGiftInfo info1, GameGiftAdapter.GiftViewHolder holder1) {
        adapter = gameGiftAdapter;
        position = pos;
        info = info1;
        holder = holder1;
    }

    @Override
    public void onClick(View v) {
        // 判断用户是否登录,未登录时则进行登录
        if (adapter.userDao.isLoggedOut()) {

            // The login screen opens when isLoggedOut() returns true. The gift actions below run only
            // when it returns false.
            Intent intent = new Intent(adapter.context,
                    ValmetorLoginActivity.class);
            intent.putExtra("from", 1); // 礼包登录from为1
            adapter.context.startActivity(intent);
        } else { // 用户登陆后礼包操作

            // RetryClickListener reads this index later to find which gift to show in the gift
            // dialog.
            adapter.selectedPosition = position;

            // 判断用户是否已经安装
            if ("1".equals(info.ACTION)) { // 礼包领取

                // 如果未安装提示安装
                if (adapter.isAppInstalled(info.JARNAME)) { // 已经安装，则发送请求

                    // Passing the holder makes requestGift claim the gift, and lets
                    // GiftFetchCallback rewrite this same row on success.
                    adapter.requestGift(info.ID, holder, info.JARNAME);
                } else { // 未安装礼包领取
                    // The dialog is built with type 1 and the gift's APPURL, GNAME, C_LOGOURL,
                    // GSIZE and JARNAME. It is built on every click but shown only when
                    // AppUtils.isFastClick returns false.
                    GiftDialog giftDialog = new GiftDialog(adapter.context,
                            adapter.context.getResources().getString(R.string.game_gift_dialog_get_fail),
                            adapter.context.getResources().getString(R.string.game_gift_dialog_get_note),
                            "", "", 1, info.APPURL, info.GNAME,
                            info.C_LOGOURL, info.GSIZE, info.JARNAME);
                    // 双击判断：
                    if (!AppUtils.isFastClick()) {
                        giftDialog.show();
                    }
                }
            } else if ("2".equals(info.ACTION)) { // 礼包淘号

                if (adapter.isAppInstalled(info.JARNAME)) { // 已经安装发送请求
                    // A null holder makes requestGift draw a code instead. JARNAME is passed on as
                    // the value TaohaoCallback receives as loadUrl.
                    adapter.requestGift(info.ID, null, info.JARNAME);
                } else {
                    GiftDialog giftDialog = new GiftDialog(adapter.context,
                            adapter.context.getResources().getString(R.string.game_gift_dialog_get_fail),
                            adapter.context.getResources().getString(R.string.game_gift_dialog_get_note),
                            "", "", 1, info.APPURL, info.GNAME,
                            info.C_LOGOURL, info.GSIZE, info.JARNAME);

                    // 双击判断：
                    if (!AppUtils.isFastClick()) {
                        giftDialog.show();
                    }
                }
            } else if ("3".equals(info.ACTION)) { // 礼包查看

                Log.e("tag", "--查看礼包-->>");

                // 双击判断：
                if (!AppUtils.isFastClick()) {
                    // The dialog is shown first and is given the gift ID by setGameId after show
                    // returns.
                    adapter.giftDialog.show();
                    adapter.giftDialog.setGameId(info.ID);
                }

            }
        }
    }
}
