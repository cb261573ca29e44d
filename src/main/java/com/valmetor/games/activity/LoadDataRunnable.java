/*
 * Background job that scans the installed games into the list activity, then sends message 100 so
 * RefreshHandler builds the list.
 */
package com.valmetor.games.activity;

class LoadDataRunnable implements Runnable {
	final GamesListActivity activity; LoadDataRunnable(GamesListActivity game_list_main) {
		this.activity= game_list_main;
	} @Override
	public void run() {
		activity.installedGames = activity.scanInstalledGames();
		activity.handler.sendEmptyMessage(100);
	} }
