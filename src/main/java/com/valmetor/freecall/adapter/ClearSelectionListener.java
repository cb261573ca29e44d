/*
 * A tap on the open row of the group member list sets the shared selection to -1 and redraws,
 * which hides that row's menu.
 */
package com.valmetor.freecall.adapter;

import android.view.View;

import com.valmetor.freecall.activity.GroupsInfoActivity;

class ClearSelectionListener implements View.OnClickListener {
	
	final LinkListAdapter adapter;

	ClearSelectionListener(LinkListAdapter adapter) {
		this.adapter=adapter;
	}

	@Override
	public void onClick(View v) {
		GroupsInfoActivity.selectedPosition=-1;
		adapter.notifyDataSetChanged();
	}

}
