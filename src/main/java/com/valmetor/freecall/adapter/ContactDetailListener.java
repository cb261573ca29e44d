/*
 * Opens the phone sheet for the tapped contact. It stores the contact's name and remark on
 * ContactAdapter, builds the sheet only on the first tap, then refreshes the sheet's texts and
 * shows it.
 */
package com.valmetor.freecall.adapter;

import android.view.View;

import com.valmetor.freecall.bean.LinkModel;

class ContactDetailListener implements View.OnClickListener {

	final ContactAdapter parent;

	private final LinkModel link;

	ContactDetailListener(ContactAdapter parent, LinkModel link) {
		this.parent = parent;
		this.link = link;
	}

	@Override
	public void onClick(View v) {
		parent.callName = link.getName();
		parent.callNumber = link.getRemark();
		if (parent.dialog == null) {
			parent.showDialog(link, parent.callName, parent.callNumber);
		}
		parent.dialogNameText.setText(link.getName());
		parent.dialogPhoneText.setText(link.getRemark());
		parent.dialog.show();
	}

}
