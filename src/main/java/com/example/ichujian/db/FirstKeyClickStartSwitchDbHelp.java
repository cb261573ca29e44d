/*
 * Keeps the apps chosen for a quick-key switch list in the table firstkey_click_switch_tb. insert
 * encodes the icon to bytes and adds a row with package name, icon, label and a caller-given id,
 * while delete removes rows by _id. getApps returns the first-column values of rows where that
 * column is neither null nor "0". getChoseApp builds an AppInfo for each such row. After scanning,
 * both close the cursor and then the helper's db handle.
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

public class FirstKeyClickStartSwitchDbHelp {
	public final String TABELNAME = "firstkey_click_switch_tb";// 数据库表名
	public final String FIRSTKEY_CLICK_SWITCH_FIELD_id = "_id";// 字段id
	public final String FIRSTKEY_CLICK_SWITCH_PAGENAME = "firstkey_click_switch_pageName";// 字段包名
	public final String FIRSTKEY_CLICK_SWITCH_PICTURE = "firstkey_click_switch_picture";// 字段图片
	public final String FIRSTKEY_CLICK_SWITCH_NAME = "firstkey_click_switch_name";// 字段应用名称
	public final String ID = "id";
	
	/**
	 * 单例模式
	 */
	private static FirstKeyClickStartSwitchDbHelp mInstance;

	/**
	 * Created per instance; the shared instance from getInstance keeps it for all calls, and each
	 * read closes its db field.
	 */
	private DBDateHelper dbHelper;

	/** getInstance单例接口主要是传送context **/
	public static synchronized FirstKeyClickStartSwitchDbHelp getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new FirstKeyClickStartSwitchDbHelp(context);
		}

		return mInstance;
	}

	public FirstKeyClickStartSwitchDbHelp(Context context) {

		dbHelper = new DBDateHelper(context);
	}

	/**
	 * 添加数据
	 */
	public void insert(String pageName, Drawable bitmap, String name,int id) {
		ContentValues cv = new ContentValues();
		cv.put(FIRSTKEY_CLICK_SWITCH_PAGENAME, pageName);
		cv.put(FIRSTKEY_CLICK_SWITCH_PICTURE, BitmapUtils.drawableToBytes(bitmap));
		cv.put(FIRSTKEY_CLICK_SWITCH_NAME, name);
		cv.put(ID, id);
		try {
			// Failures here are printed and swallowed, so the caller cannot tell whether the row
			// was added.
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
			dbHelper.delete(TABELNAME, FIRSTKEY_CLICK_SWITCH_FIELD_id, id);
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

					if (c.getString(0) != null && !c.getString(0).equals("0")) {
						// A first column holding 3, "0", null and 7 yields [3, 7].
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
					// Columns 1 to 4 are read by position as package name, icon bytes, label and
					// order.
					app.setPackageName(c.getString(1));
					app.setIcon(BitmapUtils.bytesToDrawable(c.getBlob(2)));
					app.setName(c.getString(3));
					// Removes every whitespace character, so "wei xin" becomes "weixin".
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
