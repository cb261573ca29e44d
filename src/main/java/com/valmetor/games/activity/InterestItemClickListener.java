/*
 * Opens another GamesAppDetail for the tapped interest game, passing its C_ID as "gid" and reading
 * it from the adapter's list so the position matches the rows shown.
 */
package com.valmetor.games.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class InterestItemClickListener implements AdapterView.OnItemClickListener {

	final DetailFragment fragment;

	InterestItemClickListener(DetailFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
		Intent detailIntent = new Intent(fragment.getActivity(), GamesAppDetail.class);
		detailIntent.putExtra("gid", fragment.interestAdapter.games.get(position).C_ID);
		fragment.startActivity(detailIntent);
	}
}
