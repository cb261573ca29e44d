/*
 * Handles a tap on the marked row by resetting ContactsFragment's row index to -1, rebinding the
 * list and updating the side bar.
 */
package com.valmetor.freecall.adapter;

import android.view.View;

import com.valmetor.freecall.contacts.ContactsFragment;

class LinkItemClickListener implements View.OnClickListener {

	final LinkAdapter adapter;

	LinkItemClickListener(LinkAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		ContactsFragment.sideBarMode = -1;
		adapter.notifyDataSetChanged();
		ContactsFragment.updateSideBarVisibility();
	}

}
