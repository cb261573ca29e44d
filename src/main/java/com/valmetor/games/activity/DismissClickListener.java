/*
 * Click listener that closes the list screen's search dialog, which SearchClickListener creates on
 * first use.
 */
package com.valmetor.games.activity;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final GamesListActivity activity; DismissClickListener(GamesListActivity game_list_main) {
		this.activity= game_list_main;
	} @Override
	public void onClick(View v) {
		activity.searchDialog.dismiss();

	} }
