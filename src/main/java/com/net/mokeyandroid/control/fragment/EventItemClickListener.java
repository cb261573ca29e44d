/*
 * Opens Event_Info_Activity for a tapped row and passes that row's C_ID as the "aid" extra.
 */
package com.net.mokeyandroid.control.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valmetor.event.activity.Event_Info_Activity;

class EventItemClickListener implements AdapterView.OnItemClickListener {
	final EventFragment fragment;

	EventItemClickListener(EventFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.putExtra("aid",
				fragment.events.get(position - 1).getC_ID());
		intent.setClass(fragment.getActivity(), Event_Info_Activity.class);
		fragment.startActivity(intent);
	}
}
