package com.net.mokeyandroid.control.util;

import android.content.Context;

/**
 * 用户头像（Base64 文本）的本地存放；没有头像时为 ""。
 */
public class AvatarStore {
	private static final String PREF_NAME = "avatar";
	private static final String KEY = "avatar_base64";

	public static void save(Context context, String base64) {
		context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(KEY, base64).commit();
	}

	public static String getAvatar(Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY, "");
	}
}
