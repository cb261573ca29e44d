/*
 * Finishes the web detail activity on any click, whatever view the listener is attached to.
 */
package com.valmetor.event.activity;

import android.view.View;

class H5BackListener implements View.OnClickListener{

	final Event_H5_Info_Activity activity;
	H5BackListener(Event_H5_Info_Activity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
