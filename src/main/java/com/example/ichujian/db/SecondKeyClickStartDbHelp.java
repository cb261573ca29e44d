/*
 * Keeps the system options chosen for the second key in secondkey_click_start_tb. Each entry is a
 * package name, icon bytes, a name and an order number. insert adds a row and delete removes one
 * by _id. getApps lists the row ids, and getChoseApp turns each row back into an AppInfo with
 * icon, pinyin key and order. Both readers close the helper's database after closing their cursor.
 * Every exception from the database is printed and swallowed, so a failed read simply yields a
 * shorter or empty list.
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
 * @description：点击第二个按键，开启系统的选项.
 */
public class SecondKeyClickStartDbHelp {

	/**
	 * Shared by all methods; each read closes its db field when it finishes.
	 */
	private DBDateHelper dbHelper;

	/**表名. */
	public final String TABELNAME = "secondkey_click_start_tb";

	/**id.*/
	public final String SECONDKEY_CLICK_START_FIELD_id = "_id";

	/**包名.*/
	public final String SECONDKEY_CLICK_START_PAGENAME = "secondkey_click_start_pageName";

	/**图标.*/
	public final String SECONDKEY_CLICK_START_PICTURE = "secondkey_click_start_picture";

	/**名字.*/
	public final String SECONDKEY_CLICK_START_NAME = "secondkey_click_start_name";
	
	/**排序.*/
	public final String ID = "id";

	
	/**
	 * Set on the first getInstance call; the helper inside keeps that first Context.
	 */
	private static SecondKeyClickStartDbHelp mInstance;

	/**
	 * Public, so code that calls it directly gets a second instance with its own helper rather
	 * than the shared one.
	 */
	public SecondKeyClickStartDbHelp(Context paramContext) {
		dbHelper = new DBDateHelper(paramContext);
	}
	
	public static synchronized SecondKeyClickStartDbHelp getInstance(Context context){
		if (mInstance == null) {
			mInstance = new SecondKeyClickStartDbHelp(context);
		}
		return mInstance;
	}

	/**
	 * 添加用户选择的APP.
	 */
	public void insert(String pageName, Drawable drawable, String name,int order) {
		// Column keys come from the constants above, so a renamed column only has to change in one
		// place here.
		ContentValues localContentValues = new ContentValues();
		localContentValues.put(SECONDKEY_CLICK_START_PAGENAME, pageName);
		// The icon is stored as bytes; getChoseApp reads column 2 and converts it back.
		localContentValues.put(SECONDKEY_CLICK_START_PICTURE, BitmapUtils.drawableToBytes(drawable));
		localContentValues.put(SECONDKEY_CLICK_START_NAME, name);
		// The order goes into the column id, separate from the row key _id.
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
			// Removes every row whose _id equals the given id text.
			dbHelper.delete(TABELNAME, SECONDKEY_CLICK_START_FIELD_id, id);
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

			// A null cursor or a failed read ends up in the catch below; the ids gathered so far
			// are returned.
			if (localCursor.moveToFirst()) {

				do {
					// Only rows with a non-null _id other than "0" are counted; ids 4, 0, 9 give
					// [4, 9].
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

		// Closes the helper's database after its cursor.
		dbHelper.db.close();

		return localArrayList;
	}

	/**
	 * 返回用户选择的APP列表.
	 */
	public List<AppInfo> getChoseApp(Context context) {

		List<AppInfo> localArrayList = new ArrayList<AppInfo>();

		Cursor localCursor = null;
		try
		{
			localCursor = dbHelper.selectAll(TABELNAME);

			if ((localCursor != null) && (localCursor.moveToFirst()))
			{

				do {
					// Same filter as getApps: a null or "0" _id row yields no AppInfo.
					if ((localCursor.getString(0) != null) && (!localCursor.getString(0).equals("0")))
					{

						AppInfo localInstalledApp = new AppInfo();

						// Columns by position: 1 package name, 2 icon bytes, 3 name, 4 order;
						// changing the table layout would shift these.
						localInstalledApp.setPackageName(localCursor.getString(1));

						Drawable localDrawable = BitmapUtils.bytesToDrawable(localCursor.getBlob(2));
						localInstalledApp.setIcon(localDrawable);

						localInstalledApp.setName(localCursor.getString(3));
						// The chain removes every whitespace character; a pinyin "xiang ji"
						// becomes "xiangji".
						localInstalledApp.setPinyin(PinyinUtils.toPinyin(localCursor.getString(3)).replaceAll(" +", "").replaceAll("\\s*", "")
								.trim().replaceAll(" ", ""));
						// The list stays in cursor order; the order value is only stored on each
						// AppInfo.
						localInstalledApp.setOrder(localCursor.getInt(4));
						
						localArrayList.add(localInstalledApp);

					}
				} while (localCursor.moveToNext());
			}
		} catch (Exception localException)
		{
			localException.printStackTrace();
		}

		if (localCursor != null)
		{
			localCursor.close();
		}

		if (dbHelper.db != null)
		{
			dbHelper.db.close();
		}

		return localArrayList;
	}

}
