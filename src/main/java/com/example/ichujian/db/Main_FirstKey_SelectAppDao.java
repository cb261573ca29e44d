/*
 * Keeps a table of apps the user has chosen, holding the package name, the icon as bytes and the
 * label, through DBDateHelper. insert turns the Drawable into bytes with BitmapUtils. getApps
 * returns the row ids, and getChoseApp rebuilds AppInfo objects with the icon, the name and a
 * pinyin key without spaces. Errors are printed and swallowed, so callers get partial or empty
 * lists instead of exceptions. A shared instance is available from getInstance, though the
 * constructor is also public.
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

public class Main_FirstKey_SelectAppDao {
	private DBDateHelper dbHelper;

	public final String TABELNAME = "main_firstapp_tb";
	public final String MAIN_ID = "_id";
	public final String MAIN_PAGENAME = "_pageName";
	public final String MAIN_PICTURE = "_picture";
	public final String MAIN_NAME = "_name";
	
	/**
	 * The shared instance keeps the helper built from the first Context passed to getInstance.
	 */
	private static Main_FirstKey_SelectAppDao mInstance;

	public Main_FirstKey_SelectAppDao(Context context) {
		dbHelper = new DBDateHelper(context);
	}

	/**
	 * The method is synchronized so two threads cannot each create an instance; after the first
	 * call the context argument is ignored.
	 */
	public static synchronized Main_FirstKey_SelectAppDao getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new Main_FirstKey_SelectAppDao(context);
		}
		return mInstance;
	}
	
	public void insert(String pageName, Drawable drawable,String name) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(MAIN_PAGENAME, pageName);
		contentValues.put(MAIN_PICTURE,
				BitmapUtils.drawableToBytes(drawable));
		contentValues.put(MAIN_NAME, name);

		try {
			dbHelper.insert(TABELNAME, contentValues);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void delete(String id) {

		try {
			// id is matched against the _id column.
			dbHelper.delete(TABELNAME, MAIN_ID, id);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public List<Integer> getApps() {
		Cursor cursor = null; 
		List<Integer> ids = new ArrayList<Integer>();
		try {
			cursor = dbHelper.selectAll(TABELNAME);
			// On an empty table moveToFirst returns false and an empty list comes back. A null
			// cursor would throw here, which the catch turns into an empty list.
			if (cursor.moveToFirst()) {
				do {
					// Rows whose first column is null or "0" are left out; the value is read as
					// text for this test and as an int for the result.
					if (cursor.getString(0) != null&&!cursor.getString(0).equals("0")) {
						ids.add(cursor.getInt(0));
					}
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (cursor != null) {
			cursor.close();
		}
		// These closes run after the try, so they also happen when reading failed partway.
		if (dbHelper.db != null) {
			dbHelper.db.close();
		}
		return ids;
	}
	
	public List<AppInfo> getChoseApp(Context context) {
		Cursor cursor = null;
		 List<AppInfo> list = new ArrayList<AppInfo>();
		try {
			cursor = dbHelper.selectAll(TABELNAME);
			if (cursor != null&&cursor.moveToFirst()) {
					do {
						if (cursor.getString(0) != null&&!cursor.getString(0).equals("0")) {
							AppInfo appinfo = new AppInfo();
							appinfo.setPackageName(cursor.getString(1));
							// Column 2 holds the bytes written by insert, which are decoded back
							// into a Drawable.
							appinfo.setIcon(BitmapUtils.bytesToDrawable(cursor
									.getBlob(2)));
							appinfo.setName(cursor.getString(3));
							// Every space is stripped from the pinyin: for example "wei  xin "
							// becomes "weixin".
							appinfo.setPinyin(PinyinUtils.toPinyin(
									cursor.getString(3))
									.replaceAll(" +", "").replaceAll("\\s*", "")
									.trim().replaceAll(" ", ""));
							// Each app read back is marked with select state 1.
							appinfo.setSelectState(1);
							list.add(appinfo);
						}
					} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (cursor != null) {
			cursor.close();
		}
		if (dbHelper.db != null) {
			dbHelper.db.close();
		}
		return list;
	}

}
