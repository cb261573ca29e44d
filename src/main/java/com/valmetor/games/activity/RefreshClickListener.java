/*
 * Click listener that runs the list screen's tab setup again through initTabs each time its view
 * is tapped.
 */
package com.valmetor.games.activity;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final GamesListActivity activity; RefreshClickListener(GamesListActivity game_list_main) {
		this.activity= game_list_main;
	} @Override
	public void onClick(View v) {
		 activity.initTabs();
        
		
	} }
