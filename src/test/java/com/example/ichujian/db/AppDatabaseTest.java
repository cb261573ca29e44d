package com.example.ichujian.db;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;

import com.example.ichujian.common.UserInfoBean;
import com.example.ichujian.download.DownloadInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// the helper is a process-wide singleton: each test has a new app and database file
		java.lang.reflect.Field instance = DBOpenHelper.class.getDeclaredField("mInstance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	@Test
	public void schemaHoldsEveryHelpersTables() {
		Cursor c = DBOpenHelper.getInstance(app).getReadableDatabase()
				.rawQuery("select count(*) from sqlite_master where type='table' and name in (?,?,?,?)",
						new String[] { DownloadDao.THREADTABLE, Valmetor_UserInfoDao.USERINFOTABLE, "cache_tb", "call_records_tb" });
		c.moveToFirst();
		assertEquals(4, c.getInt(0));
		c.close();
		DownloadDao downloads = new DownloadDao(app);
		downloads.saveInfos(new DownloadInfo(0, 0, 4096, 0, "http://www.service.example/stub-file/a.apk", "", "a", 4096), app);
		assertEquals(1, downloads.url().size());
	}

	@Test
	public void userInfoIsReadColumnByColumn() {
		Valmetor_UserInfoDao users = new Valmetor_UserInfoDao(app);
		users.insertUserInfoData("u1", "小明", "男", "http://www.service.example/stub-img/u1.png", "13800000000", "pw");
		UserInfoBean bean = users.getInfoBean("u1");
		assertEquals("小明", bean.getNickname());
		assertEquals("男", bean.getGender());
		assertEquals("13800000000", bean.getPhone());
		assertEquals("http://www.service.example/stub-img/u1.png", bean.getAvatarUrl());
	}
}
