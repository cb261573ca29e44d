/*
 * Negative-button handler for the delete-contact prompt; a click only dismisses the dialog and
 * leaves the contact untouched.
 */
package com.valmetor.freecall.adapter;

import android.content.DialogInterface;

class CancelDialogListener implements android.content.DialogInterface.OnClickListener {
	
	final LinkMenuClickListener parent;
	
	CancelDialogListener(LinkMenuClickListener parent){
		this.parent=parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
