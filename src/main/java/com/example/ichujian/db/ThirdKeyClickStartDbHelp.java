/*
 * Keeps the system options chosen for the third key in thirdkey_click_start_tb. insert stores a
 * package name, the icon as bytes, a name and an order number in the column id. delete removes a
 * row by _id. getApps returns the usable row ids, and getChoseApp rebuilds AppInfo objects with
 * icon, pinyin key and order. Both readers close the cursor first and then the helper's database,
 * and any exception from the database is printed and swallowed, so callers may get a shorter or
 * empty list.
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
 * @description：点击第三个按键，开启系统的选项.
 */
public class ThirdKeyClickStartDbHelp {

	/**
	 * Shared by all methods; its db field is closed at the end of each read.
	 */
	private DBDateHelper dbHelper;

	/**
	 * 表名.
	 */
	public final String TABELNAME = "thirdkey_click_start_tb";

	/** id. */
	public final String THIRDKEY_CLICK_START_FIELD_id = "_id";

	/** 包名. */
	public final String THIRDKEY_CLICK_START_PAGENAME = "thirdkey_click_start_pageName";

	/** 图标. */
	public final String THIRDKEY_CLICK_START_PICTURE = "thirdkey_click_start_picture";

	/** 名字. */
	public final String THIRDKEY_CLICK_START_NAME = "thirdkey_click_start_name";
	
	/**排序.*/
	public final String ID = "id";
	
	/**
	 * Set on the first getInstance call; later calls get it back whatever Context they pass.
	 */
	private static ThirdKeyClickStartDbHelp mInstance;

	/**
	 * Public, so direct construction makes a second instance with its own helper.
	 */
	public ThirdKeyClickStartDbHelp(Context paramContext){
		dbHelper = new DBDateHelper(paramContext);
	}
	
	public static synchronized ThirdKeyClickStartDbHelp getInstance(Context context){
		if (mInstance == null) {
			mInstance = new ThirdKeyClickStartDbHelp(context);
		}
		return mInstance;
	}

	/**
	 * 添加用户选择的APP.
	 */
	public void insert(String pageName, Drawable drawable, String name,int order) {
		// Keys come from the THIRDKEY_CLICK_START_* constants and ID, in the layout the readers
		// expect.
		ContentValues localContentValues = new ContentValues();
		localContentValues.put(THIRDKEY_CLICK_START_PAGENAME, pageName);
		// Stored as bytes; getChoseApp turns column 2 back into a Drawable.
		localContentValues.put(THIRDKEY_CLICK_START_PICTURE, BitmapUtils.drawableToBytes(drawable));
		localContentValues.put(THIRDKEY_CLICK_START_NAME, name);
		// The order goes into id, apart from the row key _id.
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
			// Removes the rows whose _id equals the given id text; if none match, nothing changes.
			dbHelper.delete(TABELNAME, THIRDKEY_CLICK_START_FIELD_id, id);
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

			// If the query fails or returns null, the catch prints the error and the list stays
			// empty.
			if (localCursor.moveToFirst()) {

				do {
					// Rows with a null or "0" _id are left out; ids 5, 0, 1 give [5, 1].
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

		// Closes the helper's database once the cursor is closed.
		dbHelper.db.close();

		return localArrayList;
	}

	/**
	 * 返回用户选择的APP列表.
	 */
	public List<AppInfo> getChoseApp(Context context) {

		List<AppInfo> localArrayList = new ArrayList<AppInfo>();
		Cursor localCursor = null;

		try {
			localCursor = dbHelper.selectAll(TABELNAME);

			if ((localCursor != null) && (localCursor.moveToFirst())) {

				do {
					// Uses the same filter as getApps, so both see the same rows.
					if ((localCursor.getString(0) != null) && (!localCursor.getString(0).equals("0"))) {

						AppInfo localInstalledApp = new AppInfo();

						// Positional reads: 1 package name, 2 icon bytes, 3 name, 4 order; they
						// follow the table's column order.
						localInstalledApp.setPackageName(localCursor.getString(1));

						Drawable localDrawable = BitmapUtils.bytesToDrawable(localCursor.getBlob(2));
						localInstalledApp.setIcon(localDrawable);

						localInstalledApp.setName(localCursor.getString(3));
						// Every whitespace character is stripped; a pinyin "shou dian tong"
						// becomes "shoudiantong".
						localInstalledApp.setPinyin(PinyinUtils.toPinyin(localCursor.getString(3)).replaceAll(" +", "").replaceAll("\\s*", "").trim()
								.replaceAll(" ", ""));
						// The list is not sorted by this value; it keeps the cursor's row order.
						localInstalledApp.setOrder(localCursor.getInt(4));

						localArrayList.add(localInstalledApp);

					}
				} while (localCursor.moveToNext());
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		}

		if (localCursor != null) {
			localCursor.close();
		}

		if (dbHelper.db != null) {
			dbHelper.db.close();
		}

		return localArrayList;
	}

}
