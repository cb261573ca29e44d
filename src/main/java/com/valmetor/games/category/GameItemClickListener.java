/*
 * Opens GamesAppDetail for a tapped row, passing the game's C_ID as "gid"; the position is reduced
 * by one because the list's header takes the first position.
 */
package com.valmetor.games.category;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valmetor.games.activity.GamesAppDetail;

class GameItemClickListener implements AdapterView.OnItemClickListener {
	final CategoryFragment fragment;

	GameItemClickListener(CategoryFragment fragment) {
		this.fragment = fragment;

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
		Intent intent = new Intent(fragment.getActivity(), GamesAppDetail.class);
		intent.putExtra("gid",
				fragment.adapter.games.get(position - 1).C_ID);
		fragment.startActivity(intent);
	}

}
