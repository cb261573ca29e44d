/*
 * Handles a tap on a gift row in GiftSearchFragment. With no network it shows an error toast;
 * otherwise it sends a logged-out user to login or opens the detail dialog for the tapped gift.
 */
package com.valmetor.games.activity.search;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.example.ichujian.common.ToastUtil;
import com.valmetor.games.bean.GameGiftInfo;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.control.activity.ValmetorLoginActivity;

class GiftItemClickListener implements AdapterView.OnItemClickListener {

	final GiftSearchFragment outer;
	GiftItemClickListener(GiftSearchFragment fragment) {
		this.outer = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row positions run one ahead of the gifts list, so position 1 maps to gifts.get(0). The
		// index is stored on the fragment before any check.
		outer.selectedPosition = position - 1;
		if (outer.hasNetwork()) {
			// If isLoggedOut() returns true, the login screen opens with request code 100. Otherwise
			// the detail dialog opens for the clicked gift.
			if (outer.userInfoDao.isLoggedOut()) {
				Intent intent = new Intent(outer.getActivity(), ValmetorLoginActivity.class);
				intent.putExtra("from", 1);
				// Request code 100 matches the fragment's loginRequestCode, whose onActivityResult
				// redraws the list.
				outer.startActivityForResult(intent, 100);
			} else {
				GameGiftInfo gift = outer.gifts.get( outer.selectedPosition );
				Log.e("gift",gift.getID());
				outer.giftController.show();
				outer.giftController.setGameId(gift.ID);
			}
		} else {
			ToastUtil.makeText(outer.getActivity(), outer.getResources().getString(R.string.common_network_error_title), null, 0).show();
		}
	}
}
