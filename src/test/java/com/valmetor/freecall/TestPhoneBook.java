package com.valmetor.freecall;

import org.robolectric.Robolectric;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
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
		db.execSQL("create table data(_id integer primary key, raw_contact_id integer, mimetype text, data1 text, data2 text, data15 blob)");
		db.execSQL("create table groups(_id integer primary key, title text)");
		for (int i = 0; i < namesAndNumbers.length; i += 2) {
			db.execSQL("insert into contacts(_id, display_name, has_phone_number) values(?,?,1)", new Object[] { i / 2 + 1, namesAndNumbers[i] });
			db.execSQL("insert into phones(contact_id, data1, display_name, type) values(?,?,?,2)", new Object[] { i / 2 + 1, namesAndNumbers[i + 1], namesAndNumbers[i] });
			db.execSQL("insert into data(raw_contact_id, mimetype, data1) values(?,'vnd.android.cursor.item/name',?)", new Object[] { i / 2 + 1, namesAndNumbers[i] });
			db.execSQL("insert into data(raw_contact_id, mimetype, data1, data2) values(?,'vnd.android.cursor.item/phone_v2',?,'2')", new Object[] { i / 2 + 1, namesAndNumbers[i + 1] });
		}
	}

	/** 一个联系人分组，返回其 id（测试里联系人 id 即 raw contact id） */
	public static long group(String title, int... contactIds) {
		long id = db.insert("groups", null, values("title", title));
		for (int contactId : contactIds) {
			db.execSQL("insert into data(raw_contact_id, mimetype, data1) values(?,'vnd.android.cursor.item/group_membership',?)", new Object[] { contactId, id });
		}
		return id;
	}

	/** 某联系人某类数据行的 data1 */
	public static String data(int contactId, String mimetype) {
		Cursor c = db.query("data", new String[] { "data1" }, "raw_contact_id=? and mimetype=?", new String[] { String.valueOf(contactId), mimetype }, null, null, null);
		String value = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		return value;
	}

	private static ContentValues values(String key, String value) {
		ContentValues values = new ContentValues();
		values.put(key, value);
		return values;
	}

	/** 一条系统通话记录 */
	public static void call(String number, int type) {
		db.execSQL("insert into calls(number, type, date, duration, name) values(?,?,?,30,null)", new Object[] { number, type, System.currentTimeMillis() });
	}

	private static String table(Uri uri) {
		String path = uri.getPath();
		if ("call_log".equals(uri.getAuthority())) {
			return "calls";
		}
		return path.contains("phones") ? "phones" : path.startsWith("/groups") ? "groups"
				: path.startsWith("/data") || uri.getPathSegments().size() > 2 ? "data" : "contacts";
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
		// contacts/<id>/data 与 contacts/<id>/photo：该联系人的数据行
		if (uri.getPathSegments().size() > 2 && "contacts".equals(uri.getPathSegments().get(0))) {
			boolean photo = "photo".equals(uri.getLastPathSegment());
			selection = DatabaseUtils.concatenateWhere(selection, photo ? "raw_contact_id=? and mimetype=?" : "raw_contact_id=?");
			String[] own = photo ? new String[] { uri.getPathSegments().get(1), "vnd.android.cursor.item/photo" } : new String[] { uri.getPathSegments().get(1) };
			args = DatabaseUtils.appendSelectionArgs(args, own);
		}
		return db.query(table(uri), projection, selection, args, null, null, sort);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return Uri.withAppendedPath(uri, String.valueOf(db.insert(table(uri), "_id", values)));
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
