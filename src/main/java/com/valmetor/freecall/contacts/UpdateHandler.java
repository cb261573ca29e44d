/*
 * Receives the empty message sent after each load or reload. On the handler's thread it builds a
 * new adapter over visibleContacts, installs it and hides the loading view. It then shows either
 * the empty layout or the list with its side bar.
 */
package com.valmetor.freecall.contacts;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.valmetor.freecall.adapter.LinkAdapter;

class UpdateHandler extends Handler {
	
	final ContactsFragment fragment;

	UpdateHandler(ContactsFragment inFragment) {
		fragment = inFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		ContactsFragment.contactAdapter = new LinkAdapter(fragment.context, fragment.visibleContacts,
				fragment.screenWidth);
		fragment.contactListView.setAdapter(ContactsFragment.contactAdapter);
		fragment.loadingLayout.setVisibility(View.GONE);
		fragment.containerLayout.setVisibility(View.VISIBLE);
		// With no contacts the side bar is hidden whatever sideBarMode says.
		if (fragment.visibleContacts.size() == 0) {
			fragment.emptyLayout.setVisibility(View.VISIBLE);
			ContactsFragment.sideBar.setVisibility(View.GONE);
		}
		else
		{
			fragment.emptyLayout.setVisibility(View.GONE);
			ContactsFragment.updateSideBarVisibility();
		}
	}
}
