/*
 * Swaps the bind-phone screen's phone icon to its blue drawable while the watched view has focus,
 * and back to the plain one when focus leaves.
 */
package com.valmetor.games.activity;

import android.view.View;

import com.net.mokeyandroid.R;

class NewBindPhoneFocusListener implements View.OnFocusChangeListener {
	final Game_Anew_BindPhone activity; NewBindPhoneFocusListener(Game_Anew_BindPhone game_Anew_BindPhone) {
		this.activity= game_Anew_BindPhone;
	} @Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.phoneIcon
					.setImageResource(R.drawable.phone_blue);
		} else {
			activity.phoneIcon
					.setImageResource(R.drawable.phone);
		}

	} }
