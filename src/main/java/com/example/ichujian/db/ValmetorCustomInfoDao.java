/*
 * Stores custom entries, each a picture as bytes, a name, an id and a URL, in custominfo_tab
 * through DBDateHelper. Both writers fill one shared ContentValues after clearing it.
 * insertCustomData always adds a row, while modifyCustomData asks the helper to insert or replace
 * the row keyed by custominfo_id. Reads come back from the helper as GameSaveBean objects.
 */
package com.example.ichujian.db;

import android.content.ContentValues;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ValmetorCustomInfoDao {
	/**
	 * This buffer is shared by both writers, and each clears it before filling it.
	 */
	ContentValues contentValues = new ContentValues();
	private static ValmetorCustomInfoDao mInstance;

	public static String CUSTOMINFOTABLE = "custominfo_tab";
	public static String CUSTOMINFOID = "custom_id";
	public static String CUSTOMINFO_PIC = "custominfo_pic";
	public static String CUSTOMINFO_NAME = "custominfo_name";
	public static String CUSTOMINFO_ID = "custominfo_id";
	public static String CUSTOMINFO_H5URL = "custominfo_url";

	private DBDateHelper dbHelper;

	public ValmetorCustomInfoDao(Context context) {
		dbHelper = new DBDateHelper(context);
	}

	/**
	 * The first Context passed here fixes the helper; later arguments are ignored.
	 */
	public static synchronized ValmetorCustomInfoDao getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new ValmetorCustomInfoDao(context);
		}
		return mInstance;
	}

	public void insertCustomData(byte[] custominfo_pic, String custominfo_name,
			String custominfo_id, String custominfo_h5url) throws Exception {
		contentValues.clear();
		contentValues.put(CUSTOMINFO_PIC, custominfo_pic);
		contentValues.put(CUSTOMINFO_NAME, custominfo_name);
		contentValues.put(CUSTOMINFO_ID, custominfo_id);
		contentValues.put(CUSTOMINFO_H5URL, custominfo_h5url);
		dbHelper.insert(CUSTOMINFOTABLE, contentValues);
	}

	public void modifyCustomData(byte[] custominfo_pic,
			String custominfo_name, String custominfo_id,
			String custominfo_h5url) throws Exception {
		contentValues.clear();
		contentValues.put(CUSTOMINFO_PIC, custominfo_pic);
		contentValues.put(CUSTOMINFO_NAME, custominfo_name);
		contentValues.put(CUSTOMINFO_ID, custominfo_id);
		contentValues.put(CUSTOMINFO_H5URL, custominfo_h5url);
		// The key column is CUSTOMINFO_ID ("custominfo_id"), not the similar CUSTOMINFOID
		// ("custom_id").
		dbHelper.insertOrReplaceData(CUSTOMINFOTABLE, contentValues,
				CUSTOMINFO_ID, custominfo_id);
	}

	public List<GameSaveBean> getCustomInfo() {
		List<GameSaveBean> list = new ArrayList<GameSaveBean>();
		try {
			// On failure the empty list made above is returned, never null.
			list = dbHelper.getCustomInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public void deleteData() throws Exception {
		// Removes every custom entry; a failure here reaches the caller.
		dbHelper.deleteAll(CUSTOMINFOTABLE);
	}

}
