/*
 * Opens the detail screen for a tapped ranking row and passes that game's C_ID as the "gid" extra.
 */
package com.valmetor.games.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class GameItemClickListener implements AdapterView.OnItemClickListener{

	final GameRankFragment gameRankFragment;
	
	GameItemClickListener(GameRankFragment g) {
		this.gameRankFragment = g;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		Intent i = new Intent(gameRankFragment.getActivity(),GamesAppDetail.class);
	    // List positions run one ahead of adapter indices, the same offset getViewAtPosition(i+1)
	    // uses, so position 1 maps to item 0.
	    i.putExtra("gid", gameRankFragment.adapter.getItemAt(position - 1).C_ID);
	    gameRankFragment.startActivity(i);
	}
	
}
