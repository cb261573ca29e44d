package com.valmetor.freecall;

import org.robolectric.Robolectric;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/** 测试用的通讯录和系统通话记录：Robolectric 中登记的 provider，表里放测试的行 */
public class TestPhoneBook extends ContentProvider {

	static SQLiteDatabase db;

	/** 登记 contacts 和 call_log 两个 provider，清空并写入联系人（名字, 号码） */
	public static void setUp(String... namesAndNumbers) {
		Robolectric.setupContentProvider(TestPhoneBook.class, "com.android.contacts");
		Robolectric.setupContentProvider(TestPhoneBook.class, "call_log");
		db = SQLiteDatabase.create(null);
		db.execSQL("create table contacts(_id integer primary key, display_name text, has_phone_number integer)");
		db.execSQL("create table phones(_id integer primary key, contact_id integer, data1 text, display_name text, type integer, label text, photo_id integer default 0)");
		db.execSQL("create table calls(_id integer primary key, number text, type integer, date integer, duration integer, name text, new integer)");
		for (int i = 0; i < namesAndNumbers.length; i += 2) {
			db.execSQL("insert into contacts(_id, display_name, has_phone_number) values(?,?,1)", new Object[] { i / 2 + 1, namesAndNumbers[i] });
			db.execSQL("insert into phones(contact_id, data1, display_name, type) values(?,?,?,2)", new Object[] { i / 2 + 1, namesAndNumbers[i + 1], namesAndNumbers[i] });
		}
	}

	/** 一条系统通话记录 */
	public static void call(String number, int type) {
		db.execSQL("insert into calls(number, type, date, duration, name) values(?,?,?,30,null)", new Object[] { number, type, System.currentTimeMillis() });
	}

	private static String table(Uri uri) {
		String path = uri.getPath();
		return "call_log".equals(uri.getAuthority()) ? "calls" : path.contains("phones") ? "phones" : "contacts";
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
		if (sort != null) {
			sort = sort.replace("COLLATE LOCALIZED", "");
		}
		return db.query(table(uri), projection, selection, args, null, null, sort);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return Uri.withAppendedPath(uri, String.valueOf(db.insert(table(uri), null, values)));
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return db.delete(table(uri), selection, args);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return db.update(table(uri), values, selection, args);
	}
}
