/*
 * Stores the user-function, function and modify tables through DBOpenHelper. Each method opens the
 * database, runs one statement or query, then closes it again, and reassigns the shared db field,
 * so that field always holds the connection of the latest call. selectAll is the exception: it
 * returns a live Cursor with the database still open, so the caller must close both.
 * saveAllFunction replaces the whole function table in one transaction, and the two list readers
 * hold the dbHelper lock while they read.
 */
package com.example.ichujian.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.example.ichujian.common.FunctionBean;

import java.util.ArrayList;
import java.util.List;

public class FunctionSelectedDBHelper {
	protected SQLiteDatabase db;
	private DBOpenHelper dbHelper;

	public FunctionSelectedDBHelper(Context context) {
		dbHelper = new DBOpenHelper(context);
	}

	public long insert(String table, ContentValues contentValues)
			throws Exception {
		long count = 0;

		db = dbHelper.getWritableDatabase();
		// insertOrThrow returns the new row ID rather than a count, and it throws SQLException
		// when a constraint fails.
		count = db.insertOrThrow(table, null, contentValues);
		db.close();

		return count;
	}

	public void delete(String uid, String f_id) throws Exception {
		db = dbHelper.getReadableDatabase();
		// uid and f_id are bound as ? parameters, so only rows matching both the user and the
		// function are removed.
		String str = "delete from " + FunctionSelectedDao.USERFUNCTIONTABLE
				+ " where " + FunctionSelectedDao.USERUID + "=? AND "
				+ FunctionSelectedDao.USERFUNCTIONID + " = ?";
		db.execSQL(str, new Object[] { uid, f_id });
		db.close();

	}

	public void deleteAll(String table) throws Exception {
		db = dbHelper.getReadableDatabase();
		// The table name is joined straight into the SQL, and with no where clause every row goes.
		String str = "delete from " + table;
		db.execSQL(str);
		db.close();
	}

	public Cursor selectAll(String table) throws Exception {
		Cursor cursor = null;
		db = dbHelper.getReadableDatabase();
		cursor = db.query(table, null, null, null, null, null, null);

		// The database stays open here because closing it would invalidate the returned cursor.
		return cursor;
	}

	public void saveAllFunction(List<FunctionBean> l) {
		db = dbHelper.getWritableDatabase();
		// This delete is committed before the insert transaction starts, so if the loop fails the
		// table stays empty and the old rows are not restored.
		db.delete(FunctionSelectedDao.FUNCTIONTABLE, null, null);
		db.close();
		db = dbHelper.getWritableDatabase();
		String str = "insert into " + FunctionSelectedDao.FUNCTIONTABLE + "("
				+ FunctionSelectedDao.FUNCTIONID + ","
				+ FunctionSelectedDao.FUNCTIONNAME + ","
				+ FunctionSelectedDao.FUNCTIONURL + ","
				+ FunctionSelectedDao.FUNCTIONIMGURL + ","
				+ FunctionSelectedDao.FUNCTIONTYPE + ") values(?,?,?,?,?)";
		// The statement is compiled once and rebound for each bean; bindString throws on a null
		// value, which ends the loop and rolls the transaction back.
		SQLiteStatement stat = db.compileStatement(str);
		db.beginTransaction();
		try {
			for (FunctionBean data : l) {
				stat.bindString(1, data.getC_ID());
				stat.bindString(2, data.getC_NAME());
				stat.bindString(3, data.getC_URL());
				stat.bindString(4, data.getC_IMG());
				stat.bindString(5, data.getC_TYPE());
				stat.executeInsert();
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			stat.close();
			db.close();
		}
	}

	public List<FunctionBean> getFunctionList() throws Exception {
		List<FunctionBean> l = new ArrayList<FunctionBean>();

		// The lock on dbHelper serialises only these two readers with each other, not with the
		// unsynchronized methods.
		synchronized (dbHelper) {

			db = dbHelper.getReadableDatabase();

			Cursor cursor = db.query(FunctionSelectedDao.FUNCTIONTABLE, null,
					null, null, null, null, null);

			while (cursor.moveToNext()) {
				// Column 0 is skipped, and columns 1–5 are passed by position, so this depends on
				// the column order of Function_tab.
				FunctionBean item = new FunctionBean(cursor.getString(1),
						cursor.getString(2), cursor.getString(3),
						cursor.getString(4), cursor.getString(5));
				l.add(item);
			}
			cursor.close();
			db.close();

			return l;

		}

	}

	public List<String> getModifyFunction() throws Exception {
		List<String> l = new ArrayList<String>();
		synchronized (dbHelper) {

			db = dbHelper.getReadableDatabase();

			Cursor cursor = db.query(FunctionSelectedDao.MODIFYTABLE, null,
					null, null, null, null, null);

			while (cursor.moveToNext()) {
				// Only the third column of each modify row is returned.
				l.add(cursor.getString(2));
			}
			cursor.close();
			db.close();

			return l;
		}
	}
}
