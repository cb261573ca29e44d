/*
 * Parses the game list for GameHomeFragment, inserts one empty GameAppInfo slot, shows the result
 * and the more container, then resizes the pager of the host activity; errors hide the more
 * container.
 */
package com.valmetor.games.activity;

import android.util.Log;
import android.view.View;

import com.example.ichujian.http.ResponseCallback;
import com.valmetor.games.bean.GameAppInfo;
import com.valmetor.games.common.ResponseParser;

import java.util.ArrayList;
import java.util.List;

class HomeGameCollectionCallback implements ResponseCallback {
	final GameHomeFragment fragment;

	HomeGameCollectionCallback(GameHomeFragment gameHomeFragment) {
		fragment = gameHomeFragment;
	}
	@Override
	public void onSuccess(String response) {
		Log.e("TAG","h5:"+response);
		// Returns if the fragment is detached, since parsing and the activity cast need it.
		if (fragment.getActivity() == null) {
			return;
		}
		ResponseParser parser = new ResponseParser(fragment.getActivity());
		parser.setResponseText(response);
		
		fragment.games = parser.parseGameList(fragment.getActivity());
		List<GameAppInfo> l = new ArrayList<GameAppInfo>();
		if (fragment.games != null) {
			for (int i = 0; i < fragment.games.size(); i++) {
				// Slot goes before index 3 if over 3 games, else before index 2: 5 games give
				// g0,g1,g2,slot,g3,g4; 3 give g0,g1,slot,g2; 2 or fewer get none.
				if (i == (fragment.games.size() > 3 ? 3 : 2)) {					
					l.add(new GameAppInfo());
				}
				l.add(fragment.games.get(i));
			}
			fragment.showGames(l);
			fragment.moreContainer.setVisibility(View.VISIBLE);
			((GamesListActivity)fragment.getActivity()).resizePager(1);
		}
	}
	@Override
	public void onStart(String requestUrl) {
		
	}
	@Override
	public void onError(String url) {
		fragment.moreContainer.setVisibility(View.GONE);
	}
}
