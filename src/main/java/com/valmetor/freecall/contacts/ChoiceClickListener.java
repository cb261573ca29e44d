/*
 * Handles a tap in the number-choice dialog: the tapped index picks a number from the same list
 * the dialog rows were copied from. The stored action string then decides between starting the
 * call-waiting flow with the stored phone and composing an SMS to the picked number.
 */
package com.valmetor.freecall.contacts;

import android.content.DialogInterface;

import com.valmetor.freecall.util.PhoneUtils;

import java.util.List;

class ChoiceClickListener implements DialogInterface.OnClickListener {
	
	final ContactsFragment fragment;
	private final List items;
	private final String action;
	private final String phone;
	
	ChoiceClickListener(ContactsFragment inFragment, List inItems, String inAction, String inPhone) {
		fragment = inFragment;
		items = inItems;
		action = inAction;
		phone = inPhone;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		String strNumber = (String) items.get(which);
		if (action.equals("call_phone")) {
			PhoneUtils.showCallWaiting(fragment.getActivity(), phone, strNumber);
		} else if (action.equals("send_sms")) {
			PhoneUtils.sendSms(fragment.getActivity(), strNumber);
		}

	}
}
