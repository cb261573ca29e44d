package com.net.mokeyandroid.adaptation;

import com.valmetor.freecall.util.ContactManager;

class ListLoaderThread extends Thread {

	final PelreRexApplication app;

	ListLoaderThread(PelreRexApplication mokeyapplication) {
		app = mokeyapplication;
	}

	@Override
	public void run() {
		try {
			if (PelreRexApplication.linkModels != null && PelreRexApplication.linkModels.size() >= 0)
				PelreRexApplication.linkModels = ContactManager.loadContacts(app);
		} catch (Exception exception1) {
			exception1.printStackTrace();
		}
	}
}
