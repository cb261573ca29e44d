/*
 * Stores the apps chosen for the fourth key in the table main_fourthapp_tb and reads them back.
 * insert writes a package name, the icon as bytes and a display name. delete removes a row by _id.
 * getApps returns the row ids, and getChoseApp rebuilds AppInfo objects from the rows. Both
 * readers close the helper's database once they are done. Every failure inside the database calls
 * is printed and swallowed, so callers never see an exception and may get an empty list.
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
 * 表示第四个按键，点击事件，选中的应用.
 */
public class Main_FourthKey_SelectAppDao {

	/**
	 * Does all the database access for this class; its db field is closed at the end of each read.
	 */
	private DBDateHelper dbHelper;

	/** 表名. */
	public final String TABELNAME = "main_fourthapp_tb";
	
	
	/**id.*/
	public final String MAIN_ID = "_id";
	
	/** 包名. */
	public final String MAIN_PAGENAME = "_pageName";
	
	/** 图标. */
	public final String MAIN_PICTURE = "_picture";
	
	/**名字.*/
	public final String MAIN_NAME = "_name";
	
	
	
	/**
	 * Created lazily by getInstance; the Context from the first call is the one its helper keeps.
	 */
	private static Main_FourthKey_SelectAppDao mInstance;
	
	
	/**
	 * Public as well, so a caller can build a separate instance with its own helper, apart from
	 * the shared one.
	 */
	public Main_FourthKey_SelectAppDao(Context paramContext)
	{
		dbHelper = new DBDateHelper(paramContext);
	}
	
	
	public static synchronized Main_FourthKey_SelectAppDao getInstance(Context context){
		if (mInstance == null) {
			mInstance = new Main_FourthKey_SelectAppDao(context);
		}
		return mInstance;
	}
	
	

	
	/**
	 * 添加用户选择的APP.
	 * @param pageName 包名
	 * @param drawable 图标
	 * @param name 名字
	 */
	public void insert(String pageName, Drawable drawable, String name) {
		// The keys below are literals and must equal the MAIN_* constants, or reads and deletes
		// will look at other columns.
		ContentValues localContentValues = new ContentValues();
		localContentValues.put("_pageName", pageName);
		// The icon goes into a blob column; getChoseApp turns the bytes back into a Drawable with
		// bytesToDrawable.
		localContentValues.put("_picture", BitmapUtils.drawableToBytes(drawable));
		localContentValues.put("_name", name);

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
			// Removes the rows whose _id column equals the given id string.
			dbHelper.delete(TABELNAME, MAIN_ID, id);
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

			if (localCursor.moveToFirst()) {

				do {
					// Skips rows whose first column (_id) is null or the text "0"; rows with ids
					// 1, 0, 5 give the list [1, 5].
					if ((localCursor.getString(0) != null) && (!localCursor.getString(0).equals("0"))) {
						localArrayList.add(Integer.valueOf(localCursor.getInt(0)));
					}
				} while (localCursor.moveToNext());
			}
		} catch (Exception localException) {
			// A failed query or read lands here, and the ids collected so far are still returned.
			localException.printStackTrace();
		}

		if (localCursor != null) {
			localCursor.close();
		}

		// Runs after the cursor is closed, because the cursor's rows come from this database.
		if ((dbHelper.db != null)) {
			dbHelper.db.close();
		}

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
					// Columns are read by position (0 _id, 1 package name, 2 icon bytes, 3 name),
					// so the table's column order must not change.
					if ((localCursor.getString(0) != null)&&(!localCursor.getString(0).equals("0"))) {

						AppInfo localInstalledApp = new AppInfo();

						localInstalledApp.setPackageName(localCursor.getString(1));

						Drawable localDrawable = BitmapUtils.bytesToDrawable(localCursor.getBlob(2));
						localInstalledApp.setIcon(localDrawable);

						localInstalledApp.setName(localCursor.getString(3));
						// The regex chain removes all whitespace from the pinyin; if toPinyin gave
						// "wei xin", the stored key is "weixin".
						localInstalledApp.setPinyin(PinyinUtils.toPinyin(localCursor.getString(3)).replaceAll(" +", "").replaceAll("\\s*", "").trim()
								.replaceAll(" ", ""));
						// This table has no order column, so entries get type 1 and no order
						// value.
						localInstalledApp.setType(1);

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
