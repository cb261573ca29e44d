package com.valmetor.freecall.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class DialNumberListener implements View.OnClickListener {

	final ContactAdapter parent;

	private final String phoneNumber;

	DialNumberListener(ContactAdapter parent, String phoneNumber) {
		this.parent = parent;
		this.phoneNumber = phoneNumber;
	}

	@Override
	public void onClick(View v) {
		parent.dialog.dismiss();
		// the dialog is reused, so dial the number of the contact shown now
		Intent sys_phone = new Intent(Intent.ACTION_CALL,
				Uri.parse("tel:" + parent.callNumber));
		// ACTION_CALL places the call directly and needs the CALL_PHONE permission, otherwise
		// startActivity throws a SecurityException.
		parent.context.startActivity(sys_phone);
	}

}
