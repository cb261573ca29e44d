package com.net.mokeyandroid.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.net.mokeyandroid.R;
import com.net.mokeyandroid.adaptation.PelreRexApplication;

public class NetWorkStateReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Object connectState = intent.getExtras().get("state");
		if (PelreRexApplication.getInstance().toolboxAdapter != null) {
			if (!PelreRexApplication.getInstance().isFlowWindowShown()) {
				if (intent.getAction().equals("android.intent.action.ANY_DATA_STATE")) {
					if (connectState.equals("CONNECTED")) {
						PelreRexApplication.getInstance().updateToolboxItem(2,
								R.drawable.toolbox_mobiledata_open,
								context.getResources().getColor(R.color.c3));
					}
					if (connectState.equals("DISCONNECTED")) {
						PelreRexApplication.getInstance().updateToolboxItem(2,
								R.drawable.toolbox_mobiledata_close,
								context.getResources().getColor(R.color.c4));
					}
				}
			}
		}
	}
}
