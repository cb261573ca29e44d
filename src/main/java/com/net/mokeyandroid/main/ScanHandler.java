/*
 * Handler bound to the looper of the thread that creates it. Message 0 shows the activity's
 * lightManager, but only while the screen is on, and all other codes are ignored.
 */
package com.net.mokeyandroid.main;

import android.os.Handler;
import android.os.Message;

import com.net.mokeyandroid.adaptation.PelreRexApplication;

class ScanHandler extends Handler {
    final PelrerexCodeScanActivity activity;
    
    ScanHandler(final PelrerexCodeScanActivity activity) {
        super();
        this.activity = activity;
    }
    
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				if (PelreRexApplication.getInstance().isScreenOn()) {
					activity.lightManager.show();
				}
				break;
			default:
				break;
		}
	}
}
