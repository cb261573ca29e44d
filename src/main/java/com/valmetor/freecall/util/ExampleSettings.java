/*
 * Static accessors for a private preferences file holding a login user, a password and two boolean
 * flags. getPrefs caches the SharedPreferences in a static field on first use, so later calls
 * reuse it whatever Context they pass. Each setter writes one key and commits synchronously.
 */
package com.valmetor.freecall.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

// 设置存储
public class ExampleSettings {

	private static final String PREF_NAME = "beltanex_example_setting";
	private static SharedPreferences sharedPreferences;

	private static SharedPreferences getPrefs(Context context) {
		if (sharedPreferences == null) {
			// The application context is used so the static field holds no activity.
			sharedPreferences = context.getApplicationContext()
					.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		}

		return sharedPreferences;
	}

	private static Editor getEditor(Context context) {
		return getPrefs(context).edit();
	}

	private static final String KEY_LOGIN_USER = "key_login_user";

	public static String getLoginUser(Context context) {
		// Returns null until setLoginUser has stored a value.
		return getPrefs(context).getString(KEY_LOGIN_USER, null);
	}

	public static void setLoginUser(Context context, String loginUser) {
		Editor editor = getEditor(context);
		editor.putString(KEY_LOGIN_USER, loginUser);
		// commit writes to storage before returning and reports success as a boolean, which is
		// dropped here.
		editor.commit();
	}

	private static final String KEY_LOGIN_PWD = "key_login_pwd";

	public static String getLoginPwd(Context context) {
		return getPrefs(context).getString(KEY_LOGIN_PWD, null);
	}

	public static void setLoginPwd(Context context, String loginPwd) {
		Editor editor = getEditor(context);
		editor.putString(KEY_LOGIN_PWD, loginPwd);
		editor.commit();
	}

	private static final String KEY_IS_SHOW_NUMBER = "key_is_show_number";

	public static void setShowNumber(Context context, boolean showNumber) {
		Editor editor = getEditor(context);
		editor.putBoolean(KEY_IS_SHOW_NUMBER, showNumber);
		editor.commit();
	}

	public static boolean isShowNumber(Context context) {
		// Defaults to false until set.
		return getPrefs(context).getBoolean(KEY_IS_SHOW_NUMBER, false);
	}

	private static final String KEY_IS_RECORD = "key_is_record";

	/**
	 * The boolean argument, named showNumber, is stored under KEY_IS_RECORD.
	 */
	public static void setRecord(Context context, boolean showNumber) {
		Editor editor = getEditor(context);
		editor.putBoolean(KEY_IS_RECORD, showNumber);
		editor.commit();
	}

	public static boolean isRecord(Context context) {
		return getPrefs(context).getBoolean(KEY_IS_RECORD, false);
	}

}
