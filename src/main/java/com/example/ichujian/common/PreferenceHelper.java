package com.example.ichujian.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.net.mokeyandroid.adaptation.PelreRexApplication;

/**
 * 全局设置，存于偏好文件 "ValmeTor"（与直接读取该文件的代码共用一份）。
 */
public class PreferenceHelper {
	public static final String PREF_NAME = "ValmeTor";
	private static PreferenceHelper instance;
	private final SharedPreferences prefs;

	private PreferenceHelper(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static synchronized PreferenceHelper getInstance() {
		if (instance == null) {
			instance = new PreferenceHelper(PelreRexApplication.getInstance());
		}
		return instance;
	}

	public boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public int getInt(String key, int defValue) {
		return prefs.getInt(key, defValue);
	}

	public String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}

	public void putInt(String key, int value) {
		prefs.edit().putInt(key, value).commit();
	}

	public void putString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}
}
