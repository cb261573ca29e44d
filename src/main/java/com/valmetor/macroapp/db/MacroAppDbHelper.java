/*
 * Opens and versions the MacroApp SQLite database. It creates the collection, history and search
 * tables when the database file is first made. When an older stored version is found, it drops and
 * rebuilds all three tables.
 */
package com.valmetor.macroapp.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MacroAppDbHelper extends SQLiteOpenHelper {

	public static String				DATABASE_NAME					= "weiyongbang.db";	// 数据库名称
	/**
	 * Raising this number runs onUpgrade, which drops and recreates every table and discards all
	 * stored rows.
	 */
	private static final int			DATABASE_VERSION				= 2;
	private static MacroAppDbHelper		instance						= null;
	private final Context				context;
	private SQLiteDatabase				database;

	public MacroAppDbHelper(Context context) {

		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	@Override
	public synchronized void close() {
		if (database != null) {
			database.close();
		}
		super.close();
	}

	/**
	 * Lazily creates one shared helper under the class lock; the context from the first call is
	 * the one kept.
	 */
	public static synchronized MacroAppDbHelper getInstance(Context context) {

		if (instance == null) {
			instance = new MacroAppDbHelper(context);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTables(db);
	}

	/**
	 * 创建表
	 * 
	 * @param db
	 */

	private void createTables(SQLiteDatabase db) {
		// The column order here fixes the positions MacroAppDao reads by index: _id, name, url,
		// pic, c_id.
		String sql = "create table " + MacroAppStore.COLLECTION_TABLE + "("
				+ MacroAppStore.COLLECTION_ID + " integer PRIMARY KEY AUTOINCREMENT, "
				+ MacroAppStore.COLLECTION_NAME + " varchar(20), "
				+ MacroAppStore.COLLECTION_URL + " varchar(200), " + MacroAppStore.COLLECTION_PIC + " BLOB, " + MacroAppStore.COLLECTION_C_ID + " varchar(20))";
		db.execSQL(sql);
		String sqll = "create table " + MacroAppStore.HISTORY_TABLE + "("
				+ MacroAppStore.HISTORY_ID + " integer PRIMARY KEY AUTOINCREMENT, "
				+ MacroAppStore.HISTORY_NAME + " varchar(20), "
				+ MacroAppStore.HISTORY_URL + " varchar(200), " + MacroAppStore.HISTORY_PIC + " BLOB, " + MacroAppStore.HISTORY_C_ID + " varchar(20))";
		db.execSQL(sqll);
		
		String ssql = "create table " + MacroAppStore.SEARCH_TABLE + "("
				+ MacroAppStore.SEARCH_ID + " integer PRIMARY KEY AUTOINCREMENT, "
				+ MacroAppStore.SEARCH_CONTENT + " varchar(20))";
		db.execSQL(ssql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// No data is migrated: all three tables are dropped, so existing collections, history and
		// searches are lost, and then onCreate rebuilds the tables empty.
		String dropCollections = "drop table if exists " + MacroAppStore.COLLECTION_TABLE;
		String dropHistory = "drop table if exists " + MacroAppStore.HISTORY_TABLE;
		String dropSearch = "drop table if exists " + MacroAppStore.SEARCH_TABLE;
		db.execSQL(dropCollections);
		db.execSQL(dropHistory);
		db.execSQL(dropSearch);
		onCreate(db);
	}
}
