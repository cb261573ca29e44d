/*
 * Dialog listener for the game detail screen. Only its primary button acts: it opens settings
 * through SystemUtils for that activity, and the secondary, cancel and rating callbacks do
 * nothing.
 */
package com.valmetor.games.activity;

import com.valmetor.games.dialog.GameDialogListener;

import pelrerex.common.SystemUtils;

class AppDetailListener implements GameDialogListener {
	final GamesAppDetail detail; AppDetailListener(GamesAppDetail game_detailss_main) {
		 detail = game_detailss_main; } @Override
	public void onSecondaryClick() {

	}

	@Override
	public void onPrimaryClick() {
		SystemUtils.getInstance().openSettings(detail);
	}

	@Override
	public void onCancelled() {

	}

	@Override
	public void onRated(int rating) {

	} }
