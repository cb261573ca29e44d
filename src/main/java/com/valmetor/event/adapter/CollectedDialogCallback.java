/*
 * Links the confirm dialog to the collected list. Confirming sends the cancel request for the
 * bound event through adapter.cancelCollect; cancel and dismiss do nothing.
 */
package com.valmetor.event.adapter;

import com.example.ichujian.callback.ConfirmCallback;
import com.valmetor.event.bean.EventBean;

class CollectedDialogCallback implements ConfirmCallback {
	final EventCollectedAdapter adapter;
	private final EventBean event;

	CollectedDialogCallback(EventCollectedAdapter adapter, EventBean event) {
		this.adapter = adapter;
		this.event = event;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onConfirm() {
		adapter.cancelCollect(event);
	}

	@Override
	public void onDismiss() {
	}
}
