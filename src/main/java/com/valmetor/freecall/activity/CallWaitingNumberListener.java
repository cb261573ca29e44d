/*
 * Dialog button that cleans up the activity's phone number, shows it in nameText, reveals the
 * container and starts the sub-call request.
 */
package com.valmetor.freecall.activity;

import android.content.DialogInterface;
import android.view.View;

class CallWaitingNumberListener implements DialogInterface.OnClickListener {
final CallWaitingAty activity;

    CallWaitingNumberListener(CallWaitingAty callWaitingAty)
    {
        activity = callWaitingAty;
    }

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {   
		// The three replacements remove every "+86", every space and every hyphen, in that order.
		// For example, "+86 138-1234-5678" becomes "13812345678".
		activity.phoneNum = activity.phoneNum.replace("+86", "");
		activity.phoneNum = activity.phoneNum.replace(" ", "");
		activity.phoneNum = activity.phoneNum.replace("-", "");
		if(activity.phoneNum.length() >=1){
		String str1 = activity.phoneNum.substring(0, 1);
		}
		if(activity.phoneNum.length() >=3){
		String str2 = activity.phoneNum.substring(0, 3);
		}
		// The cleaned number is shown in the name field because no contact name is used on this
		// path.
		activity.nameText.setText(activity.phoneNum);  
        activity.container.setVisibility(View.VISIBLE); 
        activity.sendSubCallTask(); 
	}
}
