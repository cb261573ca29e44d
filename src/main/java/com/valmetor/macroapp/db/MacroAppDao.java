/*
 * Reads and writes the three tables of the MacroApp SQLite database: collected apps, browsing
 * history and search terms. Each method opens a database through this object's own
 * MacroAppDbHelper and stores it in the shared database field. Except where a Cursor is returned,
 * the method closes that database before returning. The add methods delete any row with the same
 * key before inserting, so each key appears once and a re-added entry becomes the newest row. The
 * list getters read columns by position, in the order createTables declares.
 */
package com.valmetor.macroapp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.example.ichujian.common.ToastUtil;
import com.valmetor.macroapp.bean.Macroapp_CollectionInfo;
import com.net.mokeyandroid.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MacroAppDao {

	private MacroAppDbHelper	dbHelper;
	/**
	 * Overwritten by every method call, so it refers only to the connection most recently opened.
	 */
	protected SQLiteDatabase	database;

	public MacroAppDao(Context context) {
		dbHelper = new MacroAppDbHelper(context);
	}

	/**
	 * 插入到表中的方法 将插入类型全由ContentValues表示
	 * 
	 * @param tableName
	 * @param values
	 * @return
	 * @throws Exception
	 */
	public long insert(String tableName, ContentValues values) throws Exception {
		database = dbHelper.getWritableDatabase();
		// insertOrThrow raises SQLException on failure instead of returning -1, so callers see the
		// error; on success the result is the new row id.
		long ret = database.insertOrThrow(tableName, null, values);
		database.close();
		return ret;
	}

	/**
	 * @param tableName
	 *            更新插入
	 * @param contentValues
	 *            内容
	 * @param column
	 *            列名
	 * @param value
	 *            值
	 * @throws Exception
	 */
	public void upsert(String tableName, ContentValues contentValues, String column, String value) throws Exception {
		// update returns the number of rows changed; zero means no row had that column value, so
		// the same values are inserted as a new row.
		long rowid = updateByColumn(tableName, contentValues, column, value);
		if (rowid == 0) {
			insert(tableName, contentValues);
		}
	}

	/**
	 * 根据某列的值删除表中的记录
	 * 
	 * @param tableName
	 * @param columnName
	 * @param value
	 * @throws Exception
	 */
	public void deleteByColumn(String tableName, String columnName, String value) throws Exception {
		database = dbHelper.getWritableDatabase();
		// Only the value is bound as an argument; the column name is spliced into the SQL text.
		String whereClause = columnName + " = ?";
		String[] whereArgs = { value };
		database.delete(tableName, whereClause, whereArgs);
		database.close();
	}

	/**
	 * 根据ColumnName更新数据库的一条记录 用ContentValues表示所有的需要更新的字段
	 * 
	 * @param tableName
	 * @param values
	 * @param columnName
	 * @param value
	 * @return
	 * @throws Exception
	 */
	public long updateByColumn(String tableName, ContentValues values, String columnName, String value) throws Exception {
		database = dbHelper.getWritableDatabase();
		String whereClause = columnName + " = ?";
		String[] whereArgs = { value };
		long ret = database.update(tableName, values, whereClause, whereArgs);
		database.close();
		return ret;
	}

	/**
	 * 根据column下的某个特定的字段查找
	 * 
	 * @param tableName
	 *            表名
	 * @param columnName
	 *            字段名
	 * @param value
	 *            字段的值
	 * @return
	 * @throws Exception
	 */
	public Cursor queryByColumn(String tableName, String columnName, String value) throws Exception {
		database = dbHelper.getReadableDatabase();
		String selection = columnName + " =?";
		String[] selectionArgs = { value };
		// The database is left open because the returned Cursor reads from it; the caller must
		// close the cursor.
		Cursor cursor = database.query(tableName, null, selection, selectionArgs, null, null, null);
		return cursor;
	}

	/**
	 * 根据表查询
	 * 
	 * @param tableName
	 *            表名
	 * @return
	 * @throws Exception
	 */
	public Cursor queryAll(String tableName) throws Exception {
		database = dbHelper.getReadableDatabase();

		Cursor cursor = database.query(tableName, null, null, null, null, null, null);
		return cursor;
	}

	public void addCollection(Context context, Macroapp_CollectionInfo im) {
		try {
			// Removing any earlier row with this c_id first keeps one row per app and makes the
			// new row the latest.
			deleteByColumn(MacroAppStore.COLLECTION_TABLE, MacroAppStore.COLLECTION_C_ID, im.getC_id());
			database = dbHelper.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put(MacroAppStore.COLLECTION_NAME, im.getName());
			cv.put(MacroAppStore.COLLECTION_PIC, im.getIcon());
			cv.put(MacroAppStore.COLLECTION_URL, im.getUrl());
			cv.put(MacroAppStore.COLLECTION_C_ID, im.getC_id());
			database.insert(MacroAppStore.COLLECTION_TABLE, null, cv);

		} catch (Exception e) {
			e.printStackTrace();
		}
		database.close();
		ToastUtil.makeText(context, im.getName() + context.getResources().getString(R.string.macroapp_collect_success), null, 0).show();

	}

	public void replaceAllCollections(List<Macroapp_CollectionInfo> infos) {
		database = dbHelper.getWritableDatabase();
		// Placeholders follow the order name, url, pic, c_id, which matches the bind indexes 1 to
		// 4 below.
		String sql = "insert into " + MacroAppStore.COLLECTION_TABLE + "(" + MacroAppStore.COLLECTION_NAME + "," + MacroAppStore.COLLECTION_URL + "," + MacroAppStore.COLLECTION_PIC + "," + MacroAppStore.COLLECTION_C_ID + ") values(?,?,?,?)";
		SQLiteStatement insert = database.compileStatement(sql);
		// The delete and all the inserts commit together. If any bind or insert throws,
		// setTransactionSuccessful is skipped and endTransaction rolls back, leaving the old rows.
		// An empty list just empties the table.
		database.beginTransaction();
		try {
			// The delete runs inside the same transaction as the inserts below.
			database.delete(MacroAppStore.COLLECTION_TABLE, null, null);
			for (Macroapp_CollectionInfo im : infos) {
				// bindString and bindBlob throw IllegalArgumentException on null, so every field
				// of each entry must be set.
				insert.bindString(1, im.getName());
				insert.bindString(2, im.getUrl());
				insert.bindBlob(3, im.getIcon());
				insert.bindString(4, im.getC_id());
				insert.executeInsert();
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
			database.close();
		}
	}

	public List<Macroapp_CollectionInfo> getCollections() throws Exception {
		List<Macroapp_CollectionInfo> imlist = new ArrayList<Macroapp_CollectionInfo>();
		synchronized (dbHelper) {
			database = dbHelper.getReadableDatabase();
			Cursor cursor = database.query(MacroAppStore.COLLECTION_TABLE, null, null, null, null, null, null);
			while (cursor.moveToNext()) {
				// Indexes 1 to 4 are name, url, pic and c_id, because column 0 is _id in the table
				// layout.
				imlist.add(new Macroapp_CollectionInfo(cursor.getString(1), cursor.getString(2), cursor.getBlob(3), cursor.getString(4)));
			}
			cursor.close();
			database.close();

		}
		return imlist;
	}

	public Cursor queryCollectionById(String c_id) throws Exception {
		return queryByColumn(MacroAppStore.COLLECTION_TABLE, MacroAppStore.COLLECTION_C_ID, c_id);
	}

	public void addHistory(Macroapp_CollectionInfo im) {
		try {
			// This is the same delete-then-insert as addCollection, so opening an app again moves
			// it to the newest history row instead of adding a duplicate.
			deleteByColumn(MacroAppStore.HISTORY_TABLE, MacroAppStore.HISTORY_C_ID, im.getC_id());
			database = dbHelper.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put(MacroAppStore.HISTORY_NAME, im.getName());
			cv.put(MacroAppStore.HISTORY_PIC, im.getIcon());
			cv.put(MacroAppStore.HISTORY_URL, im.getUrl());
			cv.put(MacroAppStore.HISTORY_C_ID, im.getC_id());
			database.insert(MacroAppStore.HISTORY_TABLE, null, cv);
		} catch (Exception e) {
			e.printStackTrace();
		}
		database.close();
	}

	public List<Macroapp_CollectionInfo> getHistory() throws Exception {
		List<Macroapp_CollectionInfo> imlist = new ArrayList<Macroapp_CollectionInfo>();
		synchronized (dbHelper) {
			database = dbHelper.getReadableDatabase();
			Cursor cursor = database.query(MacroAppStore.HISTORY_TABLE, null, null, null, null, null, null);
			while (cursor.moveToNext()) {
				imlist.add(new Macroapp_CollectionInfo(cursor.getString(1), cursor.getString(2), cursor.getBlob(3), cursor.getString(4)));
			}
			cursor.close();
			database.close();
			// Reversing puts the last inserted row first, so history reads newest first.
			Collections.reverse(imlist);
		}
		return imlist;
	}

	public void clearHistory() {
		database = dbHelper.getWritableDatabase();
		database.delete(MacroAppStore.HISTORY_TABLE, null, null);
		database.close();
	}

	public void addSearch(String content) {
		try {
			// Duplicates are matched on the exact text, so a repeated search moves to the newest
			// position.
			deleteByColumn(MacroAppStore.SEARCH_TABLE, MacroAppStore.SEARCH_CONTENT, content);
			database = dbHelper.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put(MacroAppStore.SEARCH_CONTENT, content);

			database.insert(MacroAppStore.SEARCH_TABLE, null, cv);
		} catch (Exception e) {
			e.printStackTrace();
		}
		database.close();

	}

	public List<String> getSearchHistory() throws Exception {
		List<String> imlist = new ArrayList<String>();
		synchronized (dbHelper) {
			database = dbHelper.getReadableDatabase();
			Cursor cursor = database.query(MacroAppStore.SEARCH_TABLE, null, null, null, null, null, null);
			while (cursor.moveToNext()) {
				// Column 1 is search_content; column 0 is _id.
				imlist.add(cursor.getString(1));
			}
			cursor.close();
			database.close();
			// The list is reversed to newest first, and MacroAppStore.getSearchHistory relies on
			// this order to take the latest five.
			Collections.reverse(imlist);
		}
		return imlist;
	}
}
