/*
 * A long press on a view of the main call screen broadcasts the "long_delete" action to whatever
 * receiver is registered for it.
 */
package com.valmetor.freecall.activity;

import android.content.Intent;
import android.view.View;

class CallMainLongClickListener implements View.OnLongClickListener {

    final CallMainActivity activity;

    CallMainLongClickListener(CallMainActivity callMainActivity)
    {
        activity = callMainActivity;
    }

    public boolean onLongClick(View view) {
        Intent intent = new Intent();
        intent.setAction("long_delete");  
        activity.sendBroadcast(intent);
        // Returning false leaves the long press unconsumed.
        return false; 
	}
}
