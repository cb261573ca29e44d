/*
 * On a long press, sets the adapter's type and asks for confirmation of the delete. The message is
 * built from two string resources around the event title.
 */
package com.valmetor.event.adapter;

import android.view.View;

import com.valmetor.event.bean.EventBean;
import com.net.mokeyandroid.R;

class CollectionLongClickListener implements View.OnLongClickListener {
	final EventCollectionAdapter adapter;
	private final EventBean event;

	CollectionLongClickListener(EventCollectionAdapter adapter, EventBean event) {
		this.adapter = adapter;
		this.event = event;
	}

	@Override
	public boolean onLongClick(View v) {
		adapter.type = "05";
		adapter.showDeleteDialog(adapter.context.getResources()
				.getString(R.string.delete_yes_or_no)
				+ event.getC_TITLE()
				+ adapter.context.getResources().getString(
						R.string.game_remove_downloading2), event);
		// Returning true consumes the press, so the row's click listener does not also fire.
		return true;
	}
}
