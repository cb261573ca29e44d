/*
 * Opens the information detail screen for the tapped row, passing the item's C_ID as "id". It then
 * reports the tap with the uid read from userInfoDao, the item's own game id and its id.
 */
package com.valmetor.games.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.ichujian.common.StatisticsReporter;

class InformationItemClickListener implements AdapterView.OnItemClickListener {

	final DetailFragment fragment;

	InformationItemClickListener(DetailFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
		Intent i = new Intent(fragment.getActivity(), Game_Strategay_DetailActivity.class);
		i.putExtra("id", fragment.infoAdapter.getBean(position).getC_ID());
		fragment.startActivity(i);
		// The game id comes from the item bean's C_GID, not from the fragment's detailBean.
		StatisticsReporter.getInstance().reportGameUserBehavior(fragment.getActivity(), fragment.userInfoDao.getuid(), fragment.infoAdapter.getBean(position).getC_GID(),
				fragment.infoAdapter.getBean(position).getC_ID(), "0", "0");
	}
}
