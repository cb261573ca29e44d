/*
 * Keeps the switch options chosen for the second key in secondkey_click_switch_tb, and the class
 * cannot be subclassed. Each row holds a package name, the icon as bytes, a name and an order
 * number stored in the column id. delete drops a row by _id. getApps returns the ids of the usable
 * rows, and getChoseApp rebuilds AppInfo objects with icon, pinyin key and order. Both readers
 * close the helper's database when done, and database errors are printed instead of thrown.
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
* @description：点击第二个按键，开启系统的选项
*/
public final class SecondKeyClickStartSwitchDbHelp {

	/**
	 * Does the table access for every method; both readers close its db field at the end.
	 */
	private DBDateHelper dbHelper;
	
	/**表名. */
	public final String TABELNAME = "secondkey_click_switch_tb";

	/** id. */
	public final String SECONDKEY_CLICK_SWITCH_FIELD_id = "_id";

	/** 包名. */
	public final String SECONDKEY_CLICK_SWITCH_PAGENAME = "secondkey_click_switch_pageName";

	/** 图标. */
	public final String SECONDKEY_CLICK_SWITCH_PICTURE = "secondkey_click_switch_picture";

	/** 名字. */
	public final String SECONDKEY_CLICK_SWITCH_NAME = "secondkey_click_switch_name";
	
	/**排序.*/
	public final String ID = "id";

	
	/**
	 * Filled on the first getInstance call; later calls return it whatever Context they pass.
	 */
	private static SecondKeyClickStartSwitchDbHelp mInstance;

	/**
	 * Public, so direct construction gives a separate instance with its own helper.
	 */
	public SecondKeyClickStartSwitchDbHelp(Context paramContext){
		dbHelper = new DBDateHelper(paramContext);
	}

	
	public static synchronized SecondKeyClickStartSwitchDbHelp getInstance(Context context){
		if (mInstance == null) {
			mInstance = new SecondKeyClickStartSwitchDbHelp(context);
		}
		return mInstance;
	}
	
	
	/**
	 * 添加用户选择的APP.
	 */
	public void insert(String pageName, Drawable drawable, String name,int order) {
		// Keys come from the SECONDKEY_CLICK_SWITCH_* constants and ID, which the readers expect
		// in that column layout.
		ContentValues localContentValues = new ContentValues();
		localContentValues.put(SECONDKEY_CLICK_SWITCH_PAGENAME, pageName);
		// The icon is stored as bytes; bytesToDrawable in getChoseApp restores it.
		localContentValues.put(SECONDKEY_CLICK_SWITCH_PICTURE, BitmapUtils.drawableToBytes(drawable));
		localContentValues.put(SECONDKEY_CLICK_SWITCH_NAME, name);
		// The caller's order number goes into id; the row key _id is separate.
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
			// Removes the rows whose _id matches the given text; if none match, the table is left
			// unchanged.
			dbHelper.delete(TABELNAME, SECONDKEY_CLICK_SWITCH_FIELD_id, id);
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

			// If the query fails or the cursor is null, the catch prints the error and an empty
			// list is returned.
			if (localCursor.moveToFirst()) {

				do {
					// Rows with a null or "0" _id are dropped; ids 3, 0, 8 give [3, 8].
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

		// Closes the helper's database after the cursor is closed.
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
					// Same filter as getApps, so both methods see the same set of rows.
					if ((localCursor.getString(0) != null) && (!localCursor.getString(0).equals("0"))) {

						AppInfo localInstalledApp = new AppInfo();

						// Positional reads: 1 package name, 2 icon bytes, 3 name, 4 order; they
						// depend on the table's column order.
						localInstalledApp.setPackageName(localCursor.getString(1));

						Drawable localDrawable = BitmapUtils.bytesToDrawable(localCursor.getBlob(2));
						localInstalledApp.setIcon(localDrawable);

						localInstalledApp.setName(localCursor.getString(3));
						// Every whitespace character is stripped; a pinyin "wi fi" becomes "wifi".
						localInstalledApp.setPinyin(PinyinUtils.toPinyin(localCursor.getString(3)).replaceAll(" +", "").replaceAll("\\s*", "").trim()
								.replaceAll(" ", ""));
						
						// The list keeps cursor order; the order is only stored on each AppInfo
						// for the caller to use.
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
