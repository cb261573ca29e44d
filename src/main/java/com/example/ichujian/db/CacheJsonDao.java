/*
 * Caches response text per URL in the cache_tb table and reads it back. insertCacheData hands
 * DBDateHelper an update-or-insert keyed on cache_url, so a URL keeps one row whose content is
 * overwritten. getCacheData reads that content and closes the connection that the helper's select
 * left open.
 */
package com.example.ichujian.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

public class CacheJsonDao {
	/**
	 * 缓存表
	 */
	public static final String TABLENAME = "cache_tb";
	public static final String CACHE_ID = "_id";
	public static final String CACHE_URL = "cache_url";
	public static final String CACHE_CONTENT = "cache_content";

	/**
	 * One ContentValues object is reused by every insert, and it is cleared first so no column
	 * from an earlier call carries over.
	 */
	ContentValues contentValues = new ContentValues();

	private DBDateHelper dbHelper;

	public CacheJsonDao(Context context) {
		dbHelper=new DBDateHelper(context);
	}

	public void insertCacheData(String url, String reponse) {
		try {
			contentValues.clear();
			contentValues.put(CACHE_URL, url);
			contentValues.put(CACHE_CONTENT, reponse);
			dbHelper.insertOrReplaceData(CacheJsonDao.TABLENAME, contentValues,CACHE_URL, url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getCacheData(String url) {
		Cursor cursor =null;
		String cacheData = null;
		try {
			cursor = dbHelper.select(TABLENAME, CACHE_URL, url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (cursor!=null&&cursor.getCount()>0) {
			// If several rows match, the loop keeps the last row's content. If none match, the
			// method returns null.
			while (cursor.moveToNext()) {
				cacheData=cursor.getString(cursor.getColumnIndex(CacheJsonDao.CACHE_CONTENT));
			}
			cursor.close();
		}
		// select leaves the helper's db field open, so this closes it. The field is protected and
		// can be reached here because both classes share a package.
		dbHelper.db.close();
		return cacheData;
	}

}
