/*
 * Reacts to a tap on a contact row by copying that contact's name and first phone number into the
 * fragment, then filling the bottom dialog's name and number views and showing that dialog, which
 * is created on the first tap and reused afterwards.
 */
package com.valmetor.freecall.contacts;

import android.view.View;
import android.widget.AdapterView;

import com.net.mokeyandroid.main.dialog.DialogHelper;

class ContactClickListener implements AdapterView.OnItemClickListener {
	final ContactsFragment fragment;

	ContactClickListener(ContactsFragment inFragment) {
		fragment = inFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (fragment.visibleContacts != null && fragment.visibleContacts.size() > 0 && position >= 0) {
			// A contact with no phone list gets an empty number, so the dialog shows a blank
			// number instead of reaching get(0) on null.
			if (fragment.visibleContacts.get(position).getPhone() == null)
				fragment.phoneNumber = "";
			else {
				fragment.phoneNumber = fragment.visibleContacts.get(position).getPhone()
						.get(0);
			}
			fragment.contactName = fragment.visibleContacts.get(position).getName();
			fragment.nameView.setText(fragment.contactName);
			fragment.phoneNumView.setText(fragment.phoneNumber);
			
			if (fragment.phoneDialog == null) {
				fragment.phoneDialog = DialogHelper.createBottomDialog(fragment.getActivity(),
						fragment.screenWidth, fragment.phoneDialogView);
			}
			fragment.phoneDialog.show();
		}
	}
}
