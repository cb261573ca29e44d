/*
 * Rebuilds the contact list after ContactObserver reports a change. It loads contacts afresh
 * through ContactManager, waits one second and stores the result as the application's cached list.
 * It then copies, tags and sorts visibleContacts the same way LoadContactsThread does, and
 * messages UpdateHandler.
 */
package com.valmetor.freecall.contacts;

import android.os.Message;

import com.valmetor.freecall.bean.LinkModel;
import com.valmetor.freecall.util.ContactManager;
import com.net.mokeyandroid.adaptation.PelreRexApplication;

import java.util.ArrayList;
import java.util.Collections;

class ReloadRunnable implements Runnable {
	
	final ContactObserver observer;

	ReloadRunnable(ContactObserver inObserver) {
		observer = inObserver;
	}

	@Override
	public void run() {
		try {
			observer.fragment.allContacts.clear();
			observer.fragment.allContacts = ContactManager
					.loadContacts(observer.fragment.context);
			Thread.sleep(1000);
			// The fresh list replaces linkModels, which LoadContactsThread reads first on a later
			// load.
			PelreRexApplication.getInstance().linkModels = observer.fragment.allContacts;
			// If the fresh load is empty, the list falls back to getLinkModels, so the screen
			// shows that list rather than nothing.
			if (observer.fragment.allContacts.size() == 0)
				observer.fragment.allContacts = PelreRexApplication
						.getInstance().getLinkModels();

			// A fresh copy, so later searches that clear visibleContacts never empty allContacts.
			observer.fragment.visibleContacts = new ArrayList<LinkModel>();
			observer.fragment.visibleContacts.addAll(observer.fragment.allContacts);
			for (int i = 0; i < observer.fragment.visibleContacts.size(); i++) {
				String py = observer.fragment.pinyinHelper.getPinyin(
						observer.fragment.visibleContacts.get(i).getName());
				String s = py.isEmpty() ? "" : py.substring(0, 1).toUpperCase();
				if (s.matches("[A-Z]")) {
					observer.fragment.visibleContacts.get(i).setFirstLetter(
							s.toUpperCase());
				}
			}
			Collections.sort(observer.fragment.visibleContacts, observer.fragment.pinyinComparator);

			Message message = new Message();
			observer.fragment.handler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
