/*
 * Opens the event detail screen for the tapped row, passing the event's C_ID as "id". It then
 * reports the tap to StatisticsReporter with the fragment's uid, the game's id and the event id.
 */
package com.valmetor.games.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.ichujian.common.StatisticsReporter;

class EventItemClickListener implements AdapterView.OnItemClickListener {

	final DetailFragment fragment;

	EventItemClickListener(DetailFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
		Intent i = new Intent(fragment.getActivity(), Game_On_EventDetailActivity.class);
		i.putExtra("id", fragment.eventAdapter.getBean(position).getC_ID());
		fragment.startActivity(i);
		// The uid comes from the field cached in initViews. InformationItemClickListener reads it
		// fresh from the DAO instead.
		StatisticsReporter.getInstance().reportGameUserBehavior(fragment.getActivity(), fragment.uid,
				fragment.detailBean.getC_ID(), fragment.eventAdapter.getBean(position).getC_ID(), "0", "1");
	}
}
