package com.net.mokeyandroid.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.net.mokeyandroid.R;
import com.net.mokeyandroid.adaptation.PelreRexApplication;

/**
 * wifi状态广播接收器
 */
public class WiFiStateReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		if (PelreRexApplication.getInstance().toolboxAdapter == null
				|| PelreRexApplication.getInstance().isFlowWindowShown()) // 未更新狐悬球视图
			return;

		String action = intent.getAction();
		if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) { // wifi状态发生变化广播
			int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
			switch (wifiState) {
			case WifiManager.WIFI_STATE_DISABLED:
				PelreRexApplication.getInstance().updateToolboxItem(1,R.drawable.toolbox_wifi_close,context.getResources().getColor(R.color.c4));
				break;
			case WifiManager.WIFI_STATE_ENABLED:	//wifi已打开
				PelreRexApplication.getInstance().updateToolboxItem(1, R.drawable.toolbox_wifi_open, context.getResources().getColor(R.color.c3));
				break;
			}
		}
	}
}
