/*
 * Listens for changes to the contacts database. Each notification starts a fresh background thread
 * running ReloadRunnable, which rebuilds the fragment's list and messages UpdateHandler.
 */
package com.valmetor.freecall.contacts;

import android.database.ContentObserver;
import android.os.Handler;
import android.util.Log;

class ContactObserver extends ContentObserver {
	
	final ContactsFragment fragment;

	ContactObserver(ContactsFragment inFragment, Handler handler) {
		super(handler);
		fragment = inFragment;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		Log.e("TAG", "联系人数据库改变：" + selfChange);
		new Thread(new ReloadRunnable(this)).start();
	}
}
