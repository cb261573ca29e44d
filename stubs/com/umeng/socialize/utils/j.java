package com.umeng.socialize.utils;

import android.util.Log;

/**
 * Stand-in for the Umeng social SDK 4.x log helper (j.b = debug log, as the app calls it).
 */
public class j {

	public static void b(String tag, String msg) {
		Log.d(tag, msg);
	}
}
