package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.a.a.c.a_2;

/** Stand-in for the push SDK's logger setter: MiPushClient writes its lines to the app's logger. */
public class Logger {

	private static a_2 logger;

	public static void setLogger(Context context, a_2 l) {
		logger = l;
	}

	static void log(String msg) {
		if (logger != null) {
			logger.b(msg);
		}
	}
}
