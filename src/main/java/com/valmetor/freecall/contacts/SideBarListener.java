/*
 * Scrolls the contact list to the first row for the letter touched on the side bar, using the
 * first character of the reported string.
 */
package com.valmetor.freecall.contacts;

import com.valmetor.freecall.ui.SideBar;

class SideBarListener implements SideBar.LetterChangedListener {
	
	final ContactsFragment fragment;

	SideBarListener(ContactsFragment inFragment) {
		fragment = inFragment;
	}

	@Override
	public void onLetterChanged(String words) {
		int position = ContactsFragment.contactAdapter.getPositionForSection(words
				.charAt(0));
		// A position of -1 means no section for that letter, so the list stays where it is.
		if (position != -1) {
			fragment.contactListView
					.setSelection(position);
		}
	}
}
