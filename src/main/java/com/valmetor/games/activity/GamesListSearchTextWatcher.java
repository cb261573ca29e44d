/*
 * Drives searching from the search box: typing while historyPicked is set calls searchApps with
 * the full text, and clearing the box shows the search history instead.
 */
package com.valmetor.games.activity;

import android.text.Editable;
import android.text.TextWatcher;

class GamesListSearchTextWatcher implements TextWatcher {
	final GamesListActivity activity; GamesListSearchTextWatcher(GamesListActivity game_list_main) {
		this.activity= game_list_main;
	} @Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() != 0) {

			// Before historyPicked is set, non-empty text triggers nothing.
			if (activity.historyPicked)
				activity.searchApps(s.toString());
		} else {
			activity.showSearchHistory();

		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	} }
