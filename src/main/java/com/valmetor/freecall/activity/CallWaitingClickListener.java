/*
 * Click handler that closes the waiting screen. When callFlag is "call_receiver", it opens
 * CallMainActivity in its place.
 */
package com.valmetor.freecall.activity;

import android.content.Intent;
import android.view.View;

class CallWaitingClickListener implements View.OnClickListener {
final CallWaitingAty activity;

    CallWaitingClickListener(CallWaitingAty callWaitingAty)
    {
        activity = callWaitingAty;
    } 

    public void onClick(View view) {
        activity.finish();
        // finish only schedules the close, so startActivity below still runs from this activity.
        if(activity.callFlag.equals("call_receiver")){
        	Intent intent = new Intent(activity,CallMainActivity.class);
        	activity.startActivity(intent);
        }
	}
}
