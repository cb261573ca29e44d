/*
 * Confirm callback that deletes the selected games of the h5 game grid through the DAO. It then
 * clears the selection and its counter and reloads the saved list. Only entries with game state 0
 * go back to the adapter, and when none are left it shows the empty layout and leaves edit mode.
 */
package com.valmetor.games.activity;

import android.view.View;

import com.example.ichujian.db.GameSaveBean;
import com.example.ichujian.callback.ConfirmCallback;

class DeleteGamesCallback implements ConfirmCallback {
	final Game_h5_AllActivity activity; DeleteGamesCallback(Game_h5_AllActivity game_h5_AllActivity) {
		this.activity= game_h5_AllActivity;
	} @Override
	public void onCancel() {

	}

	@Override
	public void onConfirm() {
		activity.editMode = true;
		for (String pageName : activity.selectedNames) {
			activity.userInfoDao.deletaGame(pageName);
		}
		activity.selectedNames.clear();
		activity.selectedCount.setText("0");
		activity.recentGames.clear();
		activity.savedGames.clear();
		// The list is replaced by a new DAO query, so the clear() above affects only the old list.
		activity.savedGames = activity.userInfoDao.getGameRecentlyList();
		for (int i = 0; i < activity.savedGames.size(); i++) {
			GameSaveBean state = activity.savedGames.get(i);
			if (state.getGamestate() == 0) {
				activity.recentGames.add(state);
			}
		}
		activity.gameAdapter.setGames(activity.recentGames);
		if (activity.recentGames == null || activity.recentGames.size() == 0) {
			activity.emptyLayout.setVisibility(View.VISIBLE);
			activity.editMode = false;
			activity.deleteBar.setVisibility(View.GONE);
			activity.topLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onDismiss() {

	} }
