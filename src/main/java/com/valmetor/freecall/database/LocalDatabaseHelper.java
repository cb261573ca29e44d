package com.valmetor.freecall.database;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * 号码归属地库：表 mob_location（_id 为号码前 7 位，第二列为归属地），
 * 首次打开时由 assets/mob_location.txt（每行“前7位,归属地”）建成。
 */
public class LocalDatabaseHelper {

	public static final String DB_NAME = "mob_location.db";

	public SQLiteDatabase openDatabase(Context context) {
		SQLiteDatabase db = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
		if (db.getVersion() == 0) {
			db.beginTransaction();
			try {
				db.execSQL("CREATE TABLE IF NOT EXISTS mob_location (_id TEXT PRIMARY KEY, location TEXT)");
				BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("mob_location.txt"), "UTF-8"));
				String line;
				while ((line = reader.readLine()) != null) {
					String[] parts = line.split(",", 2);
					if (parts.length == 2) {
						db.execSQL("INSERT OR REPLACE INTO mob_location (_id, location) VALUES (?, ?)", new Object[] { parts[0].trim(), parts[1].trim() });
					}
				}
				reader.close();
				db.setVersion(1);
				db.setTransactionSuccessful();
			} catch (IOException e) {
				// 没有归属地数据：表为空，号码显示“未知号码”
				db.setVersion(1);
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}
		return db;
	}
}
