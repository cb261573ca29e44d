/*
 * Filters contacts for a keyword on a background thread and hands the result to the UI thread
 * through SearchResultRunnable.
 */
package com.valmetor.freecall.contacts;

import android.text.TextUtils;

import com.valmetor.freecall.util.ContactFilter;

/**
 * 搜索任务
 *
 */
class SearchRunnable implements Runnable {
	final ContactsFragment fragment;

	private final String keyword;

	SearchRunnable(ContactsFragment inFragment, String inKey) {
		fragment = inFragment;
		keyword = inKey;
	}

	@Override
	public void run() {
		// An empty or null keyword yields every contact; otherwise ContactFilter narrows
		// allContacts to the matches.
		if (TextUtils.isEmpty(keyword)) {
			fragment.searchResults = fragment.allContacts;
		} else {
			fragment.searchResults = ContactFilter.filterContacts(keyword,
					fragment.allContacts);
		}

		// The list swap runs on the UI thread because the adapter is showing visibleContacts.
		fragment.getActivity().runOnUiThread(new SearchResultRunnable(this));
	}
}
