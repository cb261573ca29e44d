/*
 * Handles a tap on a running event row: records the action through UserActionHelper with the event
 * id, the logged-in uid and the adapter's session key, then opens Event_Info_Activity with the id
 * as the "aid" extra.
 */
package com.net.mokeyandroid.control.a;

import android.content.Intent;
import android.view.View;

import com.valmetor.event.action.UserActionHelper;
import com.valmetor.event.activity.Event_Info_Activity;
import com.valmetor.event.bean.EventBean;

class EventClickListener implements View.OnClickListener {
	final EventAdapter adapter;
	private final EventBean sc;
	EventClickListener(EventAdapter adapter, EventBean sc) {
		this.adapter = adapter;
		this.sc = sc;
	}

	@Override
	public void onClick(View v) {
		// The adapter's shared sourceTag is cleared first, so every action recorded from here
		// carries an empty tag.
		adapter.sourceTag="";
		UserActionHelper.recordAction(adapter.context, sc.getC_ID(),adapter.sourceTag,adapter.userInfoDao.getuid(), adapter.sessionKey);
		Intent intent = new Intent();			 
		intent.putExtra("aid", sc.getC_ID());
		intent.setClass(adapter.context, Event_Info_Activity.class);
		adapter.context.startActivity(intent);
	}

}
