/*
 * Handles a tap on a gift row inside one section of GiftListFragment. It first stores the section
 * and row position in the fragment, so a later exchange result can be applied to that gift. If
 * online, it sends a logged-out user to the login screen for a result, or else opens the shared
 * exchange dialog for the tapped gift's ID. Offline, it only shows a network error toast.
 */
package com.valmetor.games.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.example.ichujian.common.ToastUtil;
import com.valmetor.games.bean.GameGiftInfo;
import com.valmetor.games.bean.Game_Gift_Type_Bean;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.control.activity.ValmetorLoginActivity;

class GiftListItemClickListener implements AdapterView.OnItemClickListener {
    final GiftListFragment fragment;
    private final int sectionPosition;
    private final Game_Gift_Type_Bean section;

    GiftListItemClickListener(GiftListFragment fragment, int sectionPosition, Game_Gift_Type_Bean section) {
        this.fragment = fragment;
        this.sectionPosition = sectionPosition;
        this.section = section;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // These are written before the online check, so even an offline tap overwrites the
        // recorded position.
        fragment.sectionIndex = sectionPosition;
        fragment.itemIndex = position;
        if (fragment.isOnline()) {
            // When isLoggedOut() is true the login screen opens for a result instead of the exchange
            // dialog.
            if (fragment.userDao.isLoggedOut()) {
                Intent intent = new Intent(fragment.getActivity(), ValmetorLoginActivity.class);
                intent.putExtra("from", 1);
                // Request code 100 is the one GiftListFragment.onActivityResult handles by
                // redrawing its sections.
                fragment.startActivityForResult(intent,100);
            } else {
                GameGiftInfo gameGiftInfo = section.getGifts().get(position);
                Log.e("gift", gameGiftInfo.getID());
                fragment.exchangeDialog.show();
                fragment.exchangeDialog.setGameId(gameGiftInfo.ID);
            }
        } else {
            ToastUtil.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.common_network_error_title), null, 0).show();
        }
    }
}
