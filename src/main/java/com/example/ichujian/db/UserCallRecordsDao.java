/*
 * Keeps a log of calls in call_records_tb. Inserts go through DBDateHelper, while reading,
 * deleting and updating open a database from DBOpenHelper and close it when done. getRecordsInfo
 * turns every row into a HisModel, reading columns by name so their order does not matter, and
 * returns them reversed from storage order. The update methods change the name or number area on
 * every row that shares a phone number, with the values bound as SQL arguments.
 */
package com.example.ichujian.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UserCallRecordsDao {
	private DBOpenHelper dbOpenHelper;
	public static final String TABLENAME = "call_records_tb";
	public static final String CALL_RECORDS_NAME = "name";
	public static final String CALL_RECORDS_PHONENUMBER = "phonenumber";
	public static final String CALL_RECORDS_DATE = "callDate";
	public static final String CALL_RECORDS_DURATION = "duration";
	public static final String CALL_RECORDS_TYPE = "type";
	public static final String CALL_RECORDS_ID = "_id";
	public static final String NUMBER_AREA = "numberarea";

	private DBDateHelper dbHelper;

	public UserCallRecordsDao(Context context) {
		this.dbHelper = new DBDateHelper(context);
		this.dbOpenHelper = new DBOpenHelper(context);
	}

	/**
	 * Shared by all inserts on this object; insertRecordsData clears it first so no column from an
	 * earlier call carries over.
	 */
	ContentValues contentValues = new ContentValues();

	public boolean insertRecordsData(String name, String phoneNumber, String callDate, String duration, int type,
			String numberArea) throws Exception {
		contentValues.clear();
		contentValues.put(CALL_RECORDS_NAME, name);
		contentValues.put(CALL_RECORDS_PHONENUMBER, phoneNumber);
		contentValues.put(CALL_RECORDS_DATE, callDate);
		contentValues.put(CALL_RECORDS_DURATION, duration);
		contentValues.put(CALL_RECORDS_TYPE, type);
		contentValues.put(NUMBER_AREA, numberArea);
		long isSuccess = dbHelper.insert(TABLENAME, contentValues);
		// A helper result of -1 means the row was not inserted, giving false; any other row id
		// gives true.
		return isSuccess == -1 ? false : true;
	}

	public List<HisModel> getRecordsInfo() {
		List<HisModel> hisModelList = new ArrayList<HisModel>();
		// Locks on the dbHelper object, so two reads on the same DAO run one at a time; the other
		// methods take no lock.
		synchronized (dbHelper) {

			SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
			Cursor cursor = db.query(TABLENAME, null, null, null, null, null, null);
			while (cursor.moveToNext()) {
				HisModel model = new HisModel();
				String name = cursor.getString(cursor.getColumnIndex(CALL_RECORDS_NAME));
				String phoneNumber = cursor.getString(cursor.getColumnIndex(CALL_RECORDS_PHONENUMBER));
				// callDate and duration are stored from strings but read back with getLong, so
				// they are meant to hold numeric text.
				long callDate = cursor.getLong(cursor.getColumnIndex(CALL_RECORDS_DATE));
				long duration = cursor.getLong(cursor.getColumnIndex(CALL_RECORDS_DURATION));
				int type = cursor.getInt(cursor.getColumnIndex(CALL_RECORDS_TYPE));
				int id = cursor.getInt(cursor.getColumnIndex(CALL_RECORDS_ID));
				String numberArea = cursor.getString(cursor.getColumnIndex(NUMBER_AREA));
				model.setName(name);
				model.setPhoneNumber(phoneNumber);
				model.setCalldate(callDate);
				model.setDuration(duration);
				model.setType(type);
				model.setId(id);
				model.setNumberArea(numberArea);
				hisModelList.add(model);
			}
			cursor.close();
			db.close();
			// newest records first
			Collections.reverse(hisModelList);
			return hisModelList;
		}
	}

	public void deleteRecords() {
		SQLiteDatabase dbDatabase = dbOpenHelper.getReadableDatabase();
		// A null where clause removes every row in the table.
		dbDatabase.delete(TABLENAME, null, null);
		dbDatabase.close();
	}

	public void deleteOneRecords(String id) {
		SQLiteDatabase dbDatabase = dbOpenHelper.getReadableDatabase();
		// Removes only the row whose _id matches; the id is bound as an argument.
		dbDatabase.delete(TABLENAME, "_id=?", new String[] { id });
		dbDatabase.close();
	}

	public void updateRecords(String phoneNumber, String numberArea) {
		Log.e("TAG", "更新" + phoneNumber + "===" + numberArea);
		SQLiteDatabase dbDatabase = dbOpenHelper.getReadableDatabase();
		// Every row with this phone number gets the new area; if no row matches, the table is left
		// unchanged.
		dbDatabase.execSQL("UPDATE " + TABLENAME + " SET " + NUMBER_AREA + " = ?" + " WHERE " + CALL_RECORDS_PHONENUMBER
				+ " = ?", new String[] { numberArea, phoneNumber });
		dbDatabase.close();
	}

	public void updateRecordsName(String phoneNumber, String name) {
		SQLiteDatabase dbDatabase = dbOpenHelper.getReadableDatabase();
		dbDatabase.execSQL("UPDATE " + TABLENAME + " SET " + CALL_RECORDS_NAME + " = ?" + " WHERE " + CALL_RECORDS_PHONENUMBER
				+ " = ? ", new String[] { name, phoneNumber });
		dbDatabase.close();
	}

}
