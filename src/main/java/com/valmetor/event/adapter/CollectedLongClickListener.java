/*
 * On a long press, stores the type that cancelCollect later posts. It then asks for confirmation
 * with a message built from two string resources around the event title.
 */
package com.valmetor.event.adapter;

import android.view.View;

import com.valmetor.event.bean.EventBean;
import com.net.mokeyandroid.R;

class CollectedLongClickListener implements View.OnLongClickListener {
	final EventCollectedAdapter adapter;
	private final EventBean event;

	CollectedLongClickListener(EventCollectedAdapter adapter, EventBean event) {
		this.adapter = adapter;
		this.event = event;
	}

	@Override
	public boolean onLongClick(View v) {
		adapter.type = "05";
		adapter.showConfirmDialog(adapter.context.getResources()
				.getString(R.string.collect_yes_or_no)
				+ event.getC_TITLE()
				+ adapter.context.getResources().getString(
						R.string.game_remove_downloading2), event);
		// Returning true marks the press as handled, so no click follows it.
		return true;
	}
}
