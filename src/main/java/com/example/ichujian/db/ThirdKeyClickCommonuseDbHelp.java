/*
 * Stores the common-use apps shown after the third key is pressed, in
 * thirdkey_click_common_use_tb. insert writes a package name, the icon bytes, a name and an order
 * into the column id. delete removes a row by _id. getApps returns the _id values, and getChoseApp
 * rebuilds AppInfo objects from the rows. Both readers close the helper's database at the end, and
 * every database exception is printed and swallowed.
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

/**
 * 点击第三个按键，界面上的常用应用.
 */
public class ThirdKeyClickCommonuseDbHelp {
	
	/**
	 * The column names below are shared with SecondKeyClickCommonuseDbHelp; only this table name
	 * tells the two apart.
	 */
	public final String TABELNAME = "thirdkey_click_common_use_tb";
	/**
	 * Row key column; delete matches on it and the readers read it as column 0.
	 */
	public final String FIRSTKEY_CLICK_COMMON_USE_FIELD_id = "_id";
	public final String COMMON_USE_PAGENAME = "common_use_pageName";
	public final String COMMON_USE_PICTURE = "common_use_picture";
	public final String COMMON_USE_NAME = "common_use_name";
	/**
	 * Holds the order value passed to insert, read back as column 4.
	 */
	public final String ID = "id";
	
	/**
	 * Created on the first getInstance call; the Context from that call is the one kept.
	 */
	private static ThirdKeyClickCommonuseDbHelp mInstance;
	
	private DBDateHelper dbHelper;
	

	/**
	 * Public, so calling it directly yields a separate instance with its own helper.
	 */
	public ThirdKeyClickCommonuseDbHelp(Context paramContext) {
		dbHelper = new DBDateHelper(paramContext);
	}
	
	public static synchronized ThirdKeyClickCommonuseDbHelp getInstance(Context context){
		if (mInstance == null) {
			mInstance = new ThirdKeyClickCommonuseDbHelp(context);
		}
		return mInstance;
	}

	
	/**
	 * order is stored as given; nothing here checks whether another row already has the same
	 * order.
	 */
	public void insert(String pageName, Drawable drawable, String name,int order) {
		ContentValues localContentValues = new ContentValues();
		localContentValues.put(COMMON_USE_PAGENAME, pageName);
		// The icon is saved as bytes so it fits a blob column.
		localContentValues.put(COMMON_USE_PICTURE, BitmapUtils.drawableToBytes(drawable));
		localContentValues.put(COMMON_USE_NAME, name);
		localContentValues.put(ID, order);

		try {
			dbHelper.insert(TABELNAME, localContentValues);
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	/**
	 * 删除选中的APP.
	 */
	public void delete(String id) {
		try {
			// Deletes the rows whose _id equals id.
			dbHelper.delete(TABELNAME, FIRSTKEY_CLICK_COMMON_USE_FIELD_id, id);
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	/**
	 * 获取用户选择的APP.
	 */
	public List<Integer> getApps() {

		List<Integer> localArrayList = new ArrayList<Integer>();

		Cursor localCursor = null;
		try {
			localCursor = dbHelper.selectAll(TABELNAME);

			// A failed query or a null cursor drops into the catch, leaving the list empty.
			if (localCursor.moveToFirst()) {

				do {
					// Rows with a null or "0" _id are skipped; ids 6, 0, 2 give [6, 2].
					if ((localCursor.getString(0) != null) && (!localCursor.getString(0).equals("0"))) {
						localArrayList.add(Integer.valueOf(localCursor.getInt(0)));
					}
				} while (localCursor.moveToNext());
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		}

		if (localCursor != null) {
			localCursor.close();
		}

		// Closes the helper's database after the cursor.
		dbHelper.db.close();

		return localArrayList;
	}

	/**
	 * 返回用户选择的APP列表.
	 */
	public List<AppInfo> getChoseApp(Context context) {

		List<AppInfo> localArrayList = new ArrayList<AppInfo>();
		Cursor cursor = null;

		try {
			cursor = dbHelper.selectAll(TABELNAME);

			if ((cursor != null) && (cursor.moveToFirst())) {

				do {
					// Same row filter as getApps.
					if ((cursor.getString(0) != null) && (!cursor.getString(0).equals("0"))) {

						AppInfo localInstalledApp = new AppInfo();

						// Columns are read by position: 1 package name, 2 icon bytes, 3 name, 4
						// order.
						localInstalledApp.setPackageName(cursor.getString(1));

						Drawable localDrawable = BitmapUtils.bytesToDrawable(cursor.getBlob(2));
						localInstalledApp.setIcon(localDrawable);

						localInstalledApp.setName(cursor.getString(3));
						// All whitespace is removed from the pinyin; "dian hua" becomes "dianhua".
						localInstalledApp.setPinyin(PinyinUtils.toPinyin(cursor.getString(3)).replaceAll(" +", "").replaceAll("\\s*", "").trim()
								.replaceAll(" ", ""));
						// No sorting happens here; the list is in cursor order.
						localInstalledApp.setOrder(cursor.getInt(4));

						localArrayList.add(localInstalledApp);

					}
				} while (cursor.moveToNext());
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		}

		if (cursor != null) {
			cursor.close();
		}

		if (dbHelper.db != null) {
			dbHelper.db.close();
		}

		return localArrayList;
	}

}
