package com.net.mokeyandroid.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import pelrerex.service.PelrerexWindowService;

/**
 * 重启广播接收器
 */
public class RestartReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("pelrerex.service.destroy")) {
			Log.e("tag", "----重启悬浮窗MokeyWindowService->>>>");
			SharedPreferences sp = context.getSharedPreferences(
					"ValmeTor", Context.MODE_PRIVATE);
			int welcome = sp.getInt("guideWelcome", 0);
			if (welcome == 1) {
				Intent xianfu = new Intent(context, PelrerexWindowService.class);
				context.startService(xianfu);
			}
		}
	}
}
