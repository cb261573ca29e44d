package com.valmetor.freecall.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/** 归属地库：号码前 7 位查到归属地，查不到的没有行 */
@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseHelperTest {

	@Test
	public void prefixOfSevenDigitsGivesTheLocation() {
		SQLiteDatabase db = new LocalDatabaseHelper().openDatabase(RuntimeEnvironment.getApplication());
		Cursor cur = db.query("mob_location", null, "_id=?", new String[] { "1380000" }, null, null, null);
		cur.moveToFirst();
		assertEquals("北京 移动", cur.getString(1));
		cur.close();
		cur = db.query("mob_location", null, "_id=?", new String[] { "1999999" }, null, null, null);
		assertFalse(cur.moveToFirst());
		cur.close();
	}
}
