/*
 * Links the confirm dialog to the collection list. Confirming sends the delete request for the
 * bound event through adapter.deleteAttended; cancel and dismiss do nothing.
 */
package com.valmetor.event.adapter;

import com.example.ichujian.callback.ConfirmCallback;
import com.valmetor.event.bean.EventBean;

class CollectionDialogCallback implements ConfirmCallback {
	final EventCollectionAdapter adapter;
	private final EventBean event;

	CollectionDialogCallback(EventCollectionAdapter adapter, EventBean event) {
		this.adapter = adapter;
		this.event = event;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onConfirm() {
		adapter.deleteAttended(event);
	}

	@Override
	public void onDismiss() {
	}
}
