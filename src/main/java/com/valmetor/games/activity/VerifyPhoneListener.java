/*
 * Dialog listener for the phone verification screen. Only its primary button acts: it opens
 * settings through SystemUtils for that screen, and the secondary, cancel and rating callbacks do
 * nothing.
 */
package com.valmetor.games.activity;

import com.valmetor.games.dialog.GameDialogListener;

import pelrerex.common.SystemUtils;

class VerifyPhoneListener implements GameDialogListener {
	final Game_Verify_Phone phone; VerifyPhoneListener(Game_Verify_Phone game_Verify_Phone) {
		this.phone= game_Verify_Phone;
	} @Override
	public void onSecondaryClick() {

	}

	@Override
	public void onPrimaryClick() {
		SystemUtils.getInstance().openSettings(phone);
	}

	@Override
	public void onCancelled() {

	}

	@Override
	public void onRated(int rating) {

	} }
