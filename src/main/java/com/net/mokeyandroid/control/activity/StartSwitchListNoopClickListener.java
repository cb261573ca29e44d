/*
 * Accepts item clicks on the search fragment's list and does nothing with them. The stored
 * fragment reference goes unused.
 */
package com.net.mokeyandroid.control.activity;

import android.view.View;
import android.widget.AdapterView;

	class StartSwitchListNoopClickListener implements
			AdapterView.OnItemClickListener {

		final StartSwitchActivity.AppSearchFragment outer;

		StartSwitchListNoopClickListener(StartSwitchActivity.AppSearchFragment searchFragment) {
			outer = searchFragment;
		}

		@Override
		public void onItemClick(AdapterView<?> adapterview, View view,
				int position, long id) {
		}
	}
