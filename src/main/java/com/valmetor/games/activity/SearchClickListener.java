/*
 * Click handler that opens search on the list screen. It shows the history, focuses the field with
 * the cursor at the end, and shows the top dialog, then schedules ShowKeyboardTask.
 */
package com.valmetor.games.activity;

import android.view.View;

import com.net.mokeyandroid.main.dialog.DialogHelper;

import java.util.Timer;

class SearchClickListener implements View.OnClickListener {
	final GamesListActivity activity; SearchClickListener(GamesListActivity game_list_main) {
		this.activity= game_list_main;
	} @Override
	public void onClick(View v) {
		activity.showSearchHistory();
		activity.searchEdit.requestFocus();
		activity.searchEdit
				.setSelection(activity.searchEdit.getText().toString().length());
		// The dialog is built once, sized to screenWidth, and reused on later clicks.
		if (activity.searchDialog == null) {
			activity.searchDialog = DialogHelper.createTopDialog(activity,
					activity.screenWidth, activity.searchDialogView);
		}
		activity.searchDialog.show();

		// 延时弹出软键盘
		Timer timer = new Timer();
		// The 300 ms delay lets the dialog appear before the keyboard is toggled.
		timer.schedule(new ShowKeyboardTask(SearchClickListener.this), 300);
	}
}
