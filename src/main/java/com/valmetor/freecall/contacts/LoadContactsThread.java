/*
 * Performs the first contact load off the main thread. It takes the application's cached list, or
 * calls getLinkModels when that cache is empty, copies it into a new visibleContacts list, tags
 * first letters and sorts. It then sends an empty message so that UpdateHandler builds the adapter
 * on the main thread.
 */
package com.valmetor.freecall.contacts;

import android.os.Message;

import com.valmetor.freecall.bean.LinkModel;
import com.net.mokeyandroid.adaptation.PelreRexApplication;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 加载联系人
 *
 */
class LoadContactsThread extends Thread {
	
	final ContactsFragment fragment;

	LoadContactsThread(ContactsFragment inFragment) {
		fragment = inFragment;
	}

	@Override
	public void run() {
		try {
			fragment.allContacts = PelreRexApplication.getInstance().linkModels;
			if (fragment.allContacts.size() == 0)
				fragment.allContacts = PelreRexApplication.getInstance()
						.getLinkModels();
			// A separate list, so sorting and the clear in SearchResultRunnable leave allContacts
			// and the shared cache untouched.
			fragment.visibleContacts = new ArrayList<LinkModel>();
			fragment.visibleContacts.addAll(fragment.allContacts);
			for (int i = 0; i < fragment.visibleContacts.size(); i++) {
				String py = fragment.pinyinHelper.getPinyin(
						fragment.visibleContacts.get(i).getName());
				// An empty pinyin gives "", which fails the [A-Z] test, so that contact keeps
				// whatever first letter it had.
				String s = py.isEmpty() ? "" : py.substring(0, 1).toUpperCase();
				if (s.matches("[A-Z]")) {
					fragment.visibleContacts.get(i)
							.setFirstLetter(s.toUpperCase());
				}
			}
			Collections.sort(fragment.visibleContacts, fragment.pinyinComparator);

			Message message = new Message();
			fragment.handler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
