/*
 * Long-press handler on the detail download button that asks whether to remove the game's
 * download, with the game name placed between two string resources.
 */
package com.valmetor.games.activity;

import android.view.View;

import com.valmetor.games.util.ApkScanner;
import com.net.mokeyandroid.R;

class DownloadLongClickListener implements View.OnLongClickListener {
	final GamesAppDetail detail; DownloadLongClickListener(GamesAppDetail x0) {
		 detail = x0; } @Override
	public boolean onLongClick(View v) {
		// A press inside ApkScanner's fast-click window is not consumed and opens nothing.
		if (ApkScanner.isFastClick()) {
			return false;
		}
		detail.showAppDialog(detail.getResources().getString(R.string.game_remove_downloading)
				+ detail.gameDetail.getC_NAME()
				+ detail.getResources().getString(R.string.game_remove_downloading2));
		return true;
	} }
