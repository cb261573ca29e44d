/*
 * Opens the system insert-or-edit contact screen prefilled with a call-log entry's name and
 * number, after clearing the call log's shared open-row position.
 */
package com.valmetor.freecall.adapter;

import android.content.Intent;
import android.view.View;

import com.example.ichujian.db.HisModel;
import com.valmetor.freecall.activity.Call_Log_Activity;

class AddContactListener implements View.OnClickListener {
	
	final CallLogAdapter adapter;

	private final HisModel entity;

	AddContactListener(CallLogAdapter adapter, HisModel entity) {
		this.adapter=adapter;
		this.entity=entity;
	}

	@Override
	public void onClick(View v) {
		// With -1 no row index matches, so the action strip is hidden when the list next redraws.
		Call_Log_Activity.sCurrentPosition = -1;
		Intent intent = new Intent("android.intent.action.INSERT_OR_EDIT");
		intent.setType("vnd.android.cursor.item/contact");
		intent.putExtra("name", entity.getName());
		intent.putExtra("phone", entity.getPhoneNumber());
		adapter.context.startActivity(intent);
	}

}
