/*
 * Closes the delete-confirmation dialog when its cancel button is pressed, leaving the call-log
 * record untouched.
 */
package com.valmetor.freecall.adapter;

import android.content.DialogInterface;

class CallLogCancelDialogListener implements DialogInterface.OnClickListener {

	final CallLogDeleteListener parent;

	CallLogCancelDialogListener(CallLogDeleteListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
