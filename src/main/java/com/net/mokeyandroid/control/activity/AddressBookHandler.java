/*
 * Handler that, on message 0, calls setupListView on the AddressBook it was built with. Every
 * other message code is ignored.
 */
package com.net.mokeyandroid.control.activity;

import android.os.Handler;
import android.os.Message;

class AddressBookHandler extends Handler {
	
	final AddressBook addressBook;

	AddressBookHandler(AddressBook paramAddressBook) {
		addressBook = paramAddressBook;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			addressBook.setupListView();
			break;
		default:
			break;
		}
	}
}
