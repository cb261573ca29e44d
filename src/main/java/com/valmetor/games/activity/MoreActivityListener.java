/*
 * Dialog listener for Game_H5_MoreActivity. Its primary button opens the system settings through
 * SystemUtils, while the secondary button, rating and cancel do nothing.
 */
package com.valmetor.games.activity;

import com.valmetor.games.dialog.GameDialogListener;
import pelrerex.common.SystemUtils;

class MoreActivityListener implements GameDialogListener {
	final Game_H5_MoreActivity activity;

	MoreActivityListener(Game_H5_MoreActivity gameH5_MoreActivity) {
		activity = gameH5_MoreActivity;
	}

	@Override
	public void onPrimaryClick() {
		SystemUtils.getInstance().openSettings(activity);
	}

	@Override
	public void onSecondaryClick() {

	}

	@Override
	public void onRated(int rating) {

	}

	@Override
	public void onCancelled() {

	}
}
