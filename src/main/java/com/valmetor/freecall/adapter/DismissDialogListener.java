/*
 * Closes the ContactAdapter phone sheet when its cancel button is tapped, without placing any
 * call.
 */
package com.valmetor.freecall.adapter;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {

	final ContactAdapter parent;

	DismissDialogListener(ContactAdapter parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		parent.dialog.dismiss();
	}

}
