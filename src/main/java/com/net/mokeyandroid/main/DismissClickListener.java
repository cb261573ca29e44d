/*
 * Dialog button listener for ExchangeDetailsActivity that only dismisses the dialog, whichever
 * button was pressed, and leaves the activity untouched.
 */
package com.net.mokeyandroid.main;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final ExchangeDetailsActivity activity;
    
    DismissClickListener(final ExchangeDetailsActivity activity) {
        this.activity = activity;
    }
    
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
