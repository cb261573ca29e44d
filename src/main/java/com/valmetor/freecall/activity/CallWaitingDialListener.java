/*
 * Dialog button that hands the call to the phone's own dialer. It stores "isallow" as true, places
 * a direct call to the activity's number and closes the screen.
 */
package com.valmetor.freecall.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class CallWaitingDialListener implements DialogInterface.OnClickListener {
final CallWaitingAty activity;

    CallWaitingDialListener(CallWaitingAty callWaitingAty)
    {
        activity = callWaitingAty;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // commit writes the flag synchronously before the call starts. The direct ACTION_CALL
        // below needs the CALL_PHONE permission.
        activity.prefsEditor.putBoolean("isallow", true).commit();
        Intent localIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:"
        		+ activity.phoneNum));
        activity.startActivity(localIntent);
        activity.finish();
    }
}
