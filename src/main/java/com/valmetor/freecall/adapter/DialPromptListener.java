package com.valmetor.freecall.adapter;

import android.view.View;

import com.valmetor.freecall.dialog.LoginDialog;

class DialPromptListener implements View.OnClickListener {

	final ContactAdapter parent;

	DialPromptListener(ContactAdapter parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		// When isLoggedOut() returns true a LoginDialog opens instead of a call. Either way the phone
		// dialog closes.
		if (parent.userInfoDao.isLoggedOut()) {
			LoginDialog loginDialog = new LoginDialog(parent.context);
			loginDialog.show();
		} else {
			parent.startCall();
		}
		parent.dialog.dismiss();
	}

}
