/*
 * Handles a tap on one recent H5 game in the grid. In edit mode it toggles that game's selection,
 * keeping the checkmark, checkedMap entry and selectedNames in step, and refreshes the count
 * label. Otherwise it marks the game as recently played, opens Game_H5_bullet_Mark with the page
 * name and id, and reports the click.
 */
package com.valmetor.games.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.example.ichujian.common.StatisticsReporter;
import com.example.ichujian.db.GameSaveBean;

class RecentH5GameItemClickListener implements View.OnClickListener {
	final Game_h5_AllActivity.GameGridAdapter adapter; private final int position; private final Game_h5_AllActivity.GameViewHolder holder; private final GameSaveBean bean; RecentH5GameItemClickListener(
			Game_h5_AllActivity.GameGridAdapter gameGridAdapter, int position2,
			Game_h5_AllActivity.GameViewHolder holder2, GameSaveBean gameSaveBean) {
		this.adapter= gameGridAdapter;
		position= position2;
		holder= holder2;
		bean= gameSaveBean;
	} @Override
	public void onClick(View v) {
		if (adapter.activity.editMode) {
			// The value is unboxed directly, so checkedMap must already hold an entry for every
			// position shown.
			boolean checked = adapter.activity.checkedMap.get(position);
			if (checked) {
				holder.checkView.setVisibility(View.GONE);

				adapter.activity.selectedNames.remove(bean.getPageName());
				adapter.activity.checkedMap.put(position, false);
			} else {
				holder.checkView.setVisibility(View.VISIBLE);
				adapter.activity.selectedNames.add(bean.getPageName());
				adapter.activity.checkedMap.put(position, true);
			}
			// Shows "all" once every game in the adapter is selected, e.g. 3 of 3; otherwise it
			// shows the plain count, such as "2".
			if (adapter.activity.selectedNames.size() == adapter.games.size()) {
				adapter.activity.selectedCount.setText("all");
			} else {
				adapter.activity.selectedCount.setText(adapter.activity.selectedNames
						.size() + "");
			}
		} else {
			adapter.activity.userInfoDao.updateGameRecently(bean);
			Intent intent = new Intent(adapter.activity,
					Game_H5_bullet_Mark.class);
			intent.putExtra("url", bean.getPageName());
			Log.e("tag", "cid=" + bean.getC_id());
			intent.putExtra("gameid", String.valueOf(bean.getC_id()));
			adapter.activity.startActivity(intent);
			// The report runs after startActivity, and its failures are caught, so they never undo
			// the launch.
			try {
				StatisticsReporter.getInstance().reportUserBehavior(adapter.activity,
						adapter.activity.userInfoDao.getuid(),
						bean.getC_id(), null, "2", "4");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	} }
