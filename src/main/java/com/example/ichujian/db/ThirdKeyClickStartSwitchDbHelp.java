/*
 * Stores a list of chosen apps in the thirdkey_click_switch_tb table and reads it back, all
 * through one DBDateHelper. insert turns each app's icon Drawable into bytes with BitmapUtils.
 * getChoseApp turns the rows back into AppInfo objects, adding a form of the name's pinyin with
 * all whitespace removed, while getApps returns only the first-column integers. Both readers skip
 * rows whose first column is null or "0", and both close the cursor and the helper's db field
 * before returning.
 */
package com.example.ichujian.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

import pelrerex.common.BitmapUtils;
import pelrerex.common.PinyinUtils;
import pelrerex.model.AppInfo;

public final class ThirdKeyClickStartSwitchDbHelp {

	private DBDateHelper dbHelper;

	public final String TABELNAME = "thirdkey_click_switch_tb";

	public final String THIRDKEY_CLICK_SWITCH_FIELD_id = "_id";
	public final String THIRDKEY_CLICK_SWITCH_PAGENAME = "thirdkey_click_switch_pageName";
	public final String THIRDKEY_CLICK_SWITCH_PICTURE = "thirdkey_click_switch_picture";
	public final String THIRDKEY_CLICK_SWITCH_NAME = "thirdkey_click_switch_name";

	public final String ID = "id";
	private static ThirdKeyClickStartSwitchDbHelp mInstance;

	public ThirdKeyClickStartSwitchDbHelp(Context context) {
		dbHelper = new DBDateHelper(context);
	}

	/**
	 * Lazily creates one shared instance under the class lock; the Context of the first caller is
	 * the one kept, and later Contexts are ignored.
	 */
	public synchronized static ThirdKeyClickStartSwitchDbHelp getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new ThirdKeyClickStartSwitchDbHelp(context);
		}
		return mInstance;
	}

	/**
	 * Any exception from the helper is printed and swallowed, so the caller gets no sign that the
	 * row was not stored.
	 */
	public void insert(String pageName, Drawable bytes, String name, int id) {
		ContentValues values = new ContentValues();
		values.put(THIRDKEY_CLICK_SWITCH_PAGENAME, pageName);
		values.put(THIRDKEY_CLICK_SWITCH_PICTURE, BitmapUtils.drawableToBytes(bytes));
		values.put(THIRDKEY_CLICK_SWITCH_NAME, name);
		values.put(ID, id);
		try {
			dbHelper.insert(TABELNAME, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Passes the table, the "_id" column name and the given value to DBDateHelper.delete; failures
	 * are only printed.
	 */
	public void delete(String id) {
		try {
			dbHelper.delete(TABELNAME, THIRDKEY_CLICK_SWITCH_FIELD_id, id);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public List<Integer> getApps() {
		List<Integer> idList = new ArrayList<Integer>();
		Cursor cursor = null;
		try {
			cursor = dbHelper.selectAll(TABELNAME);
			// An empty table leaves moveToFirst false, so an empty list is returned.
			if (cursor.moveToFirst()) {
				do {
					// Example: first-column values "3", "0" and null give the list [3].
					if (cursor.getString(0) != null && !cursor.getString(0).equals("0")) {
						idList.add(cursor.getInt(0));
					}
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (cursor != null) {
			cursor.close();
		}
		dbHelper.db.close();
		return idList;
	}

	public List<AppInfo> getChoseApp(Context context) {
		List<AppInfo> apps = new ArrayList<AppInfo>();
		Cursor cursor = null;
		try {
			cursor = dbHelper.selectAll(TABELNAME);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					if (cursor.getString(0) != null && !cursor.getString(0).equals("0")) {
						AppInfo appInfo = new AppInfo();
						// Columns are read by position: 1 package name, 2 icon bytes, 3 name, 4
						// order, so the table's column order must stay as it is.
						appInfo.setPackageName(cursor.getString(1));
						appInfo.setIcon(BitmapUtils.bytesToDrawable(cursor.getBlob(2)));
						appInfo.setName(cursor.getString(3));
						String pinyin = PinyinUtils.toPinyin(cursor.getString(3));
						// The chain removes every whitespace character, so a pinyin result such as
						// "a b" becomes "ab".
						String replace = pinyin.replaceAll(" +", "");
						String replace2 = replace.replaceAll("\\s*", "");
						String trim = replace2.trim();
						String replace3 = trim.replaceAll(" ", "");
						appInfo.setPinyin(replace3);
						appInfo.setOrder(cursor.getInt(4));
						apps.add(appInfo);
					}
				} while (cursor.moveToNext());

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (cursor != null) {
			cursor.close();
		}
		if (null != dbHelper.db)
			dbHelper.db.close();
		return apps;
	}
}
