/*
 * Handles the action button on a GamePackagesFragment gift row, choosing by the row's action code.
 * A logged-out user is sent to the login screen, not for a result. For action "1" or "2", an
 * installed game package leads to the adapter's handleGiftClick, and a missing one to a GiftDialog
 * carrying the game's download details. Action "3" opens the fragment's draw dialog for the gift
 * ID, and other codes do nothing.
 */
package com.valmetor.games.activity;

import android.content.Intent;
import android.view.View;

import com.valmetor.games.bean.GameGiftInfo;
import com.valmetor.games.dialog.GiftDialog;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.control.activity.ValmetorLoginActivity;

class PackagesGiftButtonClickListener implements View.OnClickListener {
    final GamePackagesFragment.GiftListAdapter adapter;
    private final String action;
    private final GameGiftInfo gift;
    private final GamePackagesFragment.GiftListAdapter.GiftViewHolder holder;

    PackagesGiftButtonClickListener(GamePackagesFragment.GiftListAdapter adapter, String action, GameGiftInfo gift, GamePackagesFragment.GiftListAdapter.GiftViewHolder holder) {
        this.adapter = adapter;
        this.action = action;
        this.gift = gift;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // When isLoggedOut() is true the login screen opens with from 1 and no gift action runs.
        if (adapter.fragment.userInfoDao.isLoggedOut()) {
            Intent intent = new Intent(adapter.fragment.getActivity(), ValmetorLoginActivity.class);
            intent.putExtra("from", 1);
            adapter.fragment.getActivity().startActivity(intent);
        } else if ("1".equals(action)) {
            if (adapter.fragment.isPackageInstalled(gift.JARNAME)) {
                adapter.handleGiftClick(gift.ID, holder, gift.JARNAME);
            } else {
                new GiftDialog(adapter.fragment.getActivity(), adapter.fragment.getActivity().getResources().getString(R.string.game_gift_dialog_get_fail), adapter.fragment.getActivity().getResources().getString(R.string.game_gift_dialog_get_note), "", "", 1, gift.APPURL, gift.GNAME, gift.C_LOGOURL, gift.GSIZE, gift.JARNAME).show();
            }
            // The label is set right after the click, whether or not the package was installed.
            holder.actionView.setText(adapter.fragment.getResources().getString(R.string.game_gift_get));

        } else if ("2".equals(action)) {
            if (adapter.fragment.isPackageInstalled(gift.JARNAME)) {
                // A null holder means handleGiftClick receives no row to update for action "2".
                adapter.handleGiftClick(gift.ID, null, gift.JARNAME);
            } else {
                new GiftDialog(adapter.fragment.getActivity(), adapter.fragment.getActivity().getResources().getString(R.string.game_gift_dialog_get_fail), adapter.fragment.getActivity().getResources().getString(R.string.game_gift_dialog_get_note), "", "", 1, gift.APPURL, gift.GNAME, gift.C_LOGOURL, gift.GSIZE, gift.JARNAME).show();
            }
            holder.actionView.setText(adapter.fragment.getResources().getString(R.string.game_gift_taohao));
        } else if ("3".equals(action)) {
            // Action "3" skips the installed-package check entirely.
            adapter.fragment.drawGiftDialog.show();
            adapter.fragment.drawGiftDialog.setGameId(gift.ID);
        }
    }
}
