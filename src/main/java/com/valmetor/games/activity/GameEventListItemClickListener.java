/*
 * Opens the detail screen for a tapped event and reports the tap to StatisticsReporter with the
 * event's game and event ids.
 */
package com.valmetor.games.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.ichujian.common.StatisticsReporter;

/**
 * 点击item的事件
 *
 */
class GameEventListItemClickListener implements AdapterView.OnItemClickListener{
	final Game_On_EventListActivity activity;
	
	GameEventListItemClickListener(Game_On_EventListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, final View view,
			final int position, long id) {
		Intent intent=new Intent(activity,Game_On_EventDetailActivity.class);
		// List positions run one ahead of adapter indices, so position 1 maps to bean 0.
		intent.putExtra("id", activity.eventAdapter.getBean(position-1).getC_ID());
		activity.startActivity(intent);
		StatisticsReporter.getInstance().reportGameUserBehavior(activity, activity.uid, activity.eventAdapter.getBean(position-1).getC_GID()+"", activity.eventAdapter.getBean(position-1).getC_ID(), "0", "1");
	}
}
