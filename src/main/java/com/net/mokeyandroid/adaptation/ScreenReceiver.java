package com.net.mokeyandroid.adaptation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.example.ichujian.common.PreferenceHelper;

class ScreenReceiver extends BroadcastReceiver {

	final PelreRexApplication app;

	ScreenReceiver(PelreRexApplication mokeyapplication) {
		app = mokeyapplication;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String s = intent.getAction();
		if ("android.intent.action.SCREEN_ON".equals(s))
			Log.e("TAG", "on----------receiver");
		else if ("android.intent.action.SCREEN_OFF".equals(s)) {
			SharedPreferences sp = app.getApplicationContext()
					.getSharedPreferences("ValmeTor", 0);
			int isguideWelcome = sp.getInt("guideWelcome", 0);
			Log.e("tag", (new StringBuilder("--->isguideWelcome0>>")).append(isguideWelcome).toString());
			if (isguideWelcome == 1) {
				PreferenceHelper.getInstance().getBoolean("pelrerex_switch", true);
				Log.e("TAG", "off----------receiver");
			}
		}
		else if ("android.intent.action.USER_PRESENT".equals(s))
			Log.e("TAG", "unlock----------receiver");
	}
}
