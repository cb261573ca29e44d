/*
 * Long-press on a grid item that puts the h5 games screen into edit mode. It clears earlier
 * selections, hides the top bar, shows this item's check box and the delete bar, and redraws the
 * grid.
 */
package com.valmetor.games.activity;

import android.view.View;

class GameItemLongClickListener implements View.OnLongClickListener {
	final Game_h5_AllActivity.GameGridAdapter adapter; private final Game_h5_AllActivity.GameViewHolder holder; GameItemLongClickListener(
			Game_h5_AllActivity.GameGridAdapter g_h5_AllActivity, Game_h5_AllActivity.GameViewHolder holder2) {
		this.adapter= g_h5_AllActivity;

		holder= holder2;
	} @Override
	public boolean onLongClick(View v) {
		// Only the first long press enters edit mode and consumes the event; while editing, it
		// returns false.
		if (!adapter.activity.editMode) {
			adapter.activity.editMode = true;
			adapter.activity.selectedNames.clear();
			adapter.activity.topLayout.setVisibility(View.GONE);
			holder.checkView.setVisibility(View.VISIBLE);
			adapter.activity.deleteBar.setVisibility(View.VISIBLE);
			adapter.activity.gameAdapter.notifyDataSetChanged();
			return true;
		}
		return false;
	} }
