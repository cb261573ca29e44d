package com.net.mokeyandroid.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import pelrerex.common.AppManager;

public class IntentReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!AppManager.getInstance().getTopPackageName(context).equals("com.net.mokeyandroid"))
			AppManager.getInstance().launchApp(context, "com.net.mokeyandroid");
	}
	
}
