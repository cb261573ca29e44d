/*
 * Keeps the apps chosen for a quick-key list in the table firstkey_click_common_use_tb. insert
 * turns an icon Drawable into bytes and adds a row holding package name, icon, label and a
 * caller-given id, while delete removes a row by _id. getApps and getChoseApp scan the whole table
 * and skip rows whose first column is null or "0". After scanning, they close the cursor and then
 * the helper's db handle. getInstance shares one object, built from the first Context it receives.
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
 * 第一个快捷按钮使用的数据库
 * 
 */
public class FirstKeyClickCommonUseDbHelp {

	/**
	 * insert and delete use these names, but getChoseApp reads columns by position 0 to 4, so it
	 * depends on the table's column order.
	 */
	public final String TABELNAME = "firstkey_click_common_use_tb";// 数据库表名
	public final String FIRSTKEY_CLICK_COMMON_USE_FIELD_id = "_id";// 字段id
	public final String COMMON_USE_PAGENAME = "common_use_pageName";// 字段包名
	public final String COMMON_USE_PICTURE = "common_use_picture";// 字段图片
	public final String COMMON_USE_NAME = "common_use_name";// 字段应用名称
	public final String ID = "id";

	/**
	 * 单例模式
	 */
	private static FirstKeyClickCommonUseDbHelp mInstance;

	private DBDateHelper dbHelper;

	/** getInstance单例接口主要是传送context **/
	public static synchronized FirstKeyClickCommonUseDbHelp getInstance(
			Context context) {
		if (mInstance == null) {
			mInstance = new FirstKeyClickCommonUseDbHelp(context);
		}

		return mInstance;
	}

	public FirstKeyClickCommonUseDbHelp(Context context) {

		dbHelper = new DBDateHelper(context);
	}

	/**
	 * 添加数据
	 */
	public void insert(String pageName, Drawable bitmap, String name, int id) {
		ContentValues cv = new ContentValues();
		cv.put(COMMON_USE_PAGENAME, pageName);
		// drawableToBytes runs outside the try, so a failure there reaches the caller, while a
		// failed insert is only printed.
		cv.put(COMMON_USE_PICTURE, BitmapUtils.drawableToBytes(bitmap));
		cv.put(COMMON_USE_NAME, name);
		cv.put(ID, id);
		try {
			dbHelper.insert(TABELNAME, cv);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除数据
	 */
	public void delete(String id) {
		try {
			// Matches the _id column, not the id column that insert fills.
			dbHelper.delete(TABELNAME, FIRSTKEY_CLICK_COMMON_USE_FIELD_id, id);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public List<Integer> getApps() {

		List<Integer> chosedApps = new ArrayList<Integer>();
		Cursor c = null;
		try {

			c = dbHelper.selectAll(TABELNAME);

			if (c.moveToFirst()) {
				do {

					// Rows whose first column holds 5, null, 0 and 12 give the list [5, 12].
					if (c.getString(0) != null && !c.getString(0).equals("0")) {
						chosedApps.add(c.getInt(0));
					}
				} while (c.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (c != null) {
			c.close();
		}
		dbHelper.db.close();

		return chosedApps;
	}

	public List<AppInfo> getChoseApp(Context context) {

		List<AppInfo> chosedApps = new ArrayList<AppInfo>();

		Cursor c = null;
		try {

			c = dbHelper.selectAll(TABELNAME);
			
			if (c != null && c.moveToFirst()) {
				do {
					
					if (c.getString(0) != null && !c.getString(0).equals("0")) {
					
					AppInfo app = new AppInfo();
					app.setPackageName(c.getString(1));
					app.setIcon(BitmapUtils.bytesToDrawable(c.getBlob(2)));
					app.setName(c.getString(3));
					// Removes all whitespace from the pinyin: if toPinyin returns "wei xin", then
					// "weixin" is stored.
					app.setPinyin(PinyinUtils.toPinyin(c.getString(3))
							.replaceAll(" +", "").replaceAll("\\s*", "").trim()
							.replaceAll(" ", ""));
					app.setOrder(c.getInt(4));// 设置order
					chosedApps.add(app);
					}
				} while (c.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (c != null) {
			c.close();
		}

		if (dbHelper.db != null) {

			dbHelper.db.close();
		}

		return chosedApps;

	}

}
