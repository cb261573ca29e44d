/*
 * Accepts item clicks on the tools fragment's list and ignores them. The stored fragment reference
 * is never read by onItemClick.
 */
package com.net.mokeyandroid.control.activity;

import android.view.View;
import android.widget.AdapterView;

	class StartSwitchItemNoopClickListener implements
			AdapterView.OnItemClickListener {

		final StartSwitchActivity.ToolsFragment outer;

		StartSwitchItemNoopClickListener(StartSwitchActivity.ToolsFragment toolsFragment) {
			outer = toolsFragment;
		}

		@Override
		public void onItemClick(AdapterView<?> adapterview, View view,
				int position, long id) {
		}
	}
