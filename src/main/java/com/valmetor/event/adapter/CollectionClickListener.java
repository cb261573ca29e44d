/*
 * Opens the detail screen for a running event in the collection list. It first records the tap
 * through UserActionHelper with the adapter's context, user id and session, then starts
 * Event_Info_Activity with the event id under "aid".
 */
package com.valmetor.event.adapter;

import android.content.Intent;
import android.view.View;

import com.valmetor.event.action.UserActionHelper;
import com.valmetor.event.activity.Event_Info_Activity;
import com.valmetor.event.bean.EventBean;

class CollectionClickListener implements View.OnClickListener {
	final EventCollectionAdapter adapter;
	private final EventBean event;

	CollectionClickListener(EventCollectionAdapter adapter, EventBean event) {
		this.adapter = adapter;
		this.event = event;
	}

	@Override
	public void onClick(View v) {
		// The type is set here so that the recorded action carries it.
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
