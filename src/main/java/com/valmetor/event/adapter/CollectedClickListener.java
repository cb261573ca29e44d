/*
 * Opens the detail screen for a running event in the collected list. It records the tap through
 * UserActionHelper, then starts Event_Info_Activity with the event id under "aid".
 */
package com.valmetor.event.adapter;

import android.content.Intent;
import android.view.View;

import com.valmetor.event.action.UserActionHelper;
import com.valmetor.event.activity.Event_Info_Activity;
import com.valmetor.event.bean.EventBean;

class CollectedClickListener implements View.OnClickListener {
	final EventCollectedAdapter adapter;
	private final EventBean event;

	CollectedClickListener(EventCollectedAdapter adapter, EventBean event) {
		this.adapter = adapter;
		this.event = event;
	}

	@Override
	public void onClick(View v) {
		// This overwrites the adapter-wide type, which the long-click listener sets again before
		// any cancel request.
		adapter.type = "";
		UserActionHelper.recordAction(
				adapter.context,
				event.getC_ID(),
				adapter.type,
				adapter.userDao.getuid(), adapter.session);
		Intent intent = new Intent();
		intent.putExtra("aid",
				event.getC_ID());
		intent.setClass(adapter.context, Event_Info_Activity.class);
		adapter.context.startActivity(intent);
	}
}
