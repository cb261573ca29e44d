/*
 * Handler for the list screen that reacts only to message 100, sent after LoadDataRunnable's scan,
 * by calling loadGameList. It ignores every other code.
 */
package com.valmetor.games.activity;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
	final GamesListActivity activity; RefreshHandler(GamesListActivity game_list_main) {
		this.activity= game_list_main;
	} @Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 100:
				activity.loadGameList();
				break;
			}
		} }
