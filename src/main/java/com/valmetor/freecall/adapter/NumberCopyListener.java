/*
 * Starts an SMS to the contact's remark number through PhoneUtils when the right area of a
 * ContactAdapter row is tapped.
 */
package com.valmetor.freecall.adapter;

import android.view.View;

import com.valmetor.freecall.bean.LinkModel;
import com.valmetor.freecall.util.PhoneUtils;

class NumberCopyListener implements View.OnClickListener {

	final ContactAdapter parent;

	private final LinkModel link;

	NumberCopyListener(ContactAdapter parent, LinkModel link) {
		this.parent = parent;
		this.link = link;
	}

	@Override
	public void onClick(View v) {
		PhoneUtils.sendSms(parent.context, link.getRemark());
	}

}
