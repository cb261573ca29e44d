/*
 * Key listener for the list screen's more-menu that closes the menu on the back key and consumes
 * it. Other keys return false, so normal handling goes on.
 */
package com.valmetor.games.activity;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener  implements View.OnKeyListener {
	final GamesListActivity activity; BackKeyListener(GamesListActivity game_list_main) {
		this.activity= game_list_main;
	} @Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			activity.moreMenu.dismiss();

			return true;
		}
		return false;
	} }
