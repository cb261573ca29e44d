/*
 * Runs on the main thread when a save thread posts, swapping the loading view for the content
 * view; the message's contents are ignored.
 */
package com.valmetor.freecall.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class EditContactHandler extends Handler {
	EditContactHandler(EditContactActivity activity) {
		owner = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.loadingLayout.setVisibility(View.GONE);
		owner.contentLayout.setVisibility(View.VISIBLE);
	}

	private final EditContactActivity owner;

}
