/*
 * Stores the common-use apps shown after the second key is pressed, in
 * secondkey_click_common_use_tb, and reads them back. insert writes a package name, the icon
 * bytes, a name and a caller-given order number in the column id. delete removes a row by _id.
 * getApps returns the _id values, and getChoseApp rebuilds AppInfo objects that carry their order.
 * Both readers close the helper's database at the end, and database failures are printed instead
 * of thrown.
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
 * 点击第二个按键，界面上的常用应用.
 */
public class SecondKeyClickCommonuseDbHelp {
	
	/**
	 * The column names below are the same as in ThirdKeyClickCommonuseDbHelp; only the table name
	 * differs.
	 */
	public final String TABELNAME = "secondkey_click_common_use_tb";
	/**
	 * Row key column; delete matches on it and the readers read it as column 0.
	 */
	public final String FIRSTKEY_CLICK_COMMON_USE_FIELD_id = "_id";
	public final String COMMON_USE_PAGENAME = "common_use_pageName";
	public final String COMMON_USE_PICTURE = "common_use_picture";
	public final String COMMON_USE_NAME = "common_use_name";
	/**
	 * Holds the caller's order value, not the row key _id; getChoseApp reads it back as column 4.
	 */
	public final String ID = "id";
	
	
	/**
	 * Created on the first getInstance call and kept; Context arguments on later calls are
	 * ignored.
	 */
	private static SecondKeyClickCommonuseDbHelp mInstance;
	private DBDateHelper dbHelper;


	public SecondKeyClickCommonuseDbHelp(Context paramContext) {
		dbHelper = new DBDateHelper(paramContext);
	}
	
	public static synchronized SecondKeyClickCommonuseDbHelp getInstance(Context context){
		if (mInstance == null) {
			mInstance = new SecondKeyClickCommonuseDbHelp(context);
		}
		return mInstance;
	}

	
	/**
	 * order is stored in the column id; nothing here checks whether another row already has the
	 * same order.
	 */
	public void insert(String pageName, Drawable drawable, String name,int order) {
		ContentValues localContentValues = new ContentValues();
		localContentValues.put(COMMON_USE_PAGENAME, pageName);
		// The icon is turned into bytes for a blob column; getChoseApp reverses this with
		// bytesToDrawable.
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
			// Deletes the rows whose _id equals id; if no row matches, nothing is removed.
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

			// If selectAll throws or returns null, the catch below prints the error and the list
			// stays empty.
			if (localCursor.moveToFirst()) {

				do {
					// Rows whose _id is null or "0" are left out; ids 2, 0, 7 give [2, 7].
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

		// Closes the helper's database only after the cursor on it is closed.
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
					// Positional reads: 0 _id, 1 package name, 2 icon bytes, 3 name, 4 id (order).
					if ((cursor.getString(0) != null)&&(!cursor.getString(0).equals("0"))) {

						AppInfo appInfo = new AppInfo();

						appInfo.setPackageName(cursor.getString(1));

						Drawable drawable = BitmapUtils.bytesToDrawable(cursor.getBlob(2));
						appInfo.setIcon(drawable);

						appInfo.setName(cursor.getString(3));
						// All whitespace is stripped, so a pinyin "qq you xiang" becomes
						// "qqyouxiang".
						appInfo.setPinyin(PinyinUtils.toPinyin(cursor.getString(3)).replaceAll(" +", "").replaceAll("\\s*", "").trim()
								.replaceAll(" ", ""));
						// The list keeps the cursor's row order; order is only copied into each
						// AppInfo, not used to sort here.
						appInfo.setOrder(cursor.getInt(4));
						
						localArrayList.add(appInfo);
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

		return localArrayList;
	}

}
