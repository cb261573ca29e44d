/*
 * Sends an SMS to a call-log entry's number through PhoneUtils, first resetting
 * Call_Log_Activity.sCurrentPosition to -1 so that no row keeps its action strip on the next
 * redraw.
 */
package com.valmetor.freecall.adapter;

import android.view.View;

import com.example.ichujian.db.HisModel;
import com.valmetor.freecall.activity.Call_Log_Activity;
import com.valmetor.freecall.util.PhoneUtils;

class CallNumberListener implements View.OnClickListener {

	final CallLogAdapter adapter;
	
	private final HisModel model;

	CallNumberListener(CallLogAdapter adapter, HisModel entity) {
		this.adapter=adapter;
		this.model=entity;
	}

	@Override
	public void onClick(View v) {
		Call_Log_Activity.sCurrentPosition = -1;
		PhoneUtils.sendSms(adapter.context, model.getPhoneNumber());
	}

}
