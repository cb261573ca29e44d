/*
 * Item click listener for the fragment's list. Positions 0, 1 and 2 open StartAppActivity,
 * StartSwitchActivity and CommonlUseActivity, and any other position does nothing.
 */
package com.net.mokeyandroid.control.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {

	final ClickFragment fragment;

	ItemClickListener(ClickFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (position) {
		case 0:
			Intent startApp = new Intent(fragment.getActivity(),
					StartAppActivity.class);
			// Only position 0 reaches this line, so "num" is always 0.
			startApp.putExtra("num", position);
			fragment.startActivity(startApp);
			break;
		case 1:
			Intent startSwitch = new Intent(fragment.getActivity(),
					StartSwitchActivity.class);
			fragment.startActivity(startSwitch);
			break;
		case 2:
			Intent commonlUse = new Intent(fragment.getActivity(),
					CommonlUseActivity.class);
			fragment.startActivity(commonlUse);
			break;
		}

	}
}
