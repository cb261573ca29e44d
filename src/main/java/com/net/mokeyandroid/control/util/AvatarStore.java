package com.net.mokeyandroid.control.util;

import java.io.File;
import java.io.FileOutputStream;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

/**
 * 本地保存的用户头像：Base64 文本存在 SharedPreferences 中，没有时为 ""。
 */
public class AvatarStore {
	private static final String PREFS = "user_avatar";
	private static final String KEY = "avatar";

	public static void save(Context context, String base64) {
		prefs(context).edit().putString(KEY, base64 == null ? "" : base64).commit();
	}

	public static String getAvatar(Context context) {
		return prefs(context).getString(KEY, "");
	}

	/** 头像写到缓存目录的文件路径；没有头像时为 ""。 */
	public static String getAvatarPath(Context context) {
		String avatar = getAvatar(context);
		if (avatar.equals("")) {
			return "";
		}
		File file = new File(context.getCacheDir(), "avatar.png");
		try {
			FileOutputStream out = new FileOutputStream(file);
			out.write(Base64.decode(avatar, Base64.DEFAULT));
			out.close();
			return file.getAbsolutePath();
		} catch (Exception e) {
			return "";
		}
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
