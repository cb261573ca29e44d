package com.example.ichujian.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.example.ichujian.db.DownloadDao;
import com.net.mokeyandroid.TestHost;
import com.valmetor.macroapp.MacroAppTests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
	static final String URL = "http://www.service.example/stub-file/app_1.apk";
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		MacroAppTests.prepare(app);
		// the helper is a process-wide singleton: each test has a new app and database file
		java.lang.reflect.Field instance = com.example.ichujian.db.DBOpenHelper.class.getDeclaredField("mInstance");
		instance.setAccessible(true);
		instance.set(null, null);
		DownloadService.downloadHandlers.clear();
		DownloadFlags.downloadingFlags.clear();
	}

	private Intent command(String flag) {
		return new Intent(app, DownloadService.class).putExtra("appurl", URL).putExtra("fileName", "app_1.apk")
				.putExtra("flag", flag).putExtra("filesize", 4096).putExtra("name", "天气预报")
				.putExtra("picurl", "http://www.service.example/stub-img/app_1.png");
	}

	private List<Integer> states() {
		List<Integer> states = new ArrayList<>();
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			if ("updateUI".equals(i.getAction()) && URL.equals(i.getStringExtra("url"))) {
				states.add(i.getIntExtra("state", 0));
			}
		}
		return states;
	}

	@Test
	public void gameDownloadRunsToTheApkCheck() throws Exception {
		new java.io.File(com.example.ichujian.common.AppConfig.getInstance().downloadPath + "app_1.apk").delete();
		ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class, command("startDownload")).create();
		service.startCommand(0, 1);
		assertFalse(new DownloadDao(app).hasNoDownloadRecord(URL)); // a row while downloading
		MacroAppTests.settleUntil(() -> states().contains(4) || states().contains(3));
		List<Integer> states = states();
		assertEquals(Integer.valueOf(1), states.get(0));
		// the stand-in serves a minimal valid package: the check passes and the file stays
		assertEquals(Integer.valueOf(3), states.get(states.size() - 1));
		assertTrue(new java.io.File(com.example.ichujian.common.AppConfig.getInstance().downloadPath + "app_1.apk").isFile());
		assertTrue(new DownloadDao(app).hasNoDownloadRecord(URL));
		assertNull(DownloadFlags.downloadingFlags.get("app_1.apk.download"));
		assertNull(DownloadService.downloadHandlers.get(URL));
	}

	@Test
	public void pauseThenRestartRunsTheDownloadToItsEnd() throws Exception {
		ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class, command("startDownload")).create();
		service.startCommand(0, 1);
		service.withIntent(command("pause")).startCommand(0, 2);
		service.withIntent(command("restartDownload")).startCommand(0, 3);
		assertEquals(Integer.valueOf(1), DownloadFlags.downloadingFlags.get("app_1.apk.download"));
		MacroAppTests.settleUntil(() -> states().contains(4) || states().contains(3));
		List<Integer> states = states();
		assertTrue(states.contains(2));
		assertEquals(Integer.valueOf(3), states.get(states.size() - 1));
		assertNull(DownloadService.downloadHandlers.get(URL));
	}

	@Test
	public void pauseThenDeleteClearsTheFlagUnderItsFileName() throws Exception {
		ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class, command("startDownload")).create();
		service.startCommand(0, 1);
		service.withIntent(command("pause")).startCommand(0, 2);
		assertEquals(Integer.valueOf(2), DownloadFlags.downloadingFlags.get("app_1.apk.download"));
		assertTrue(states().contains(2));
		service.withIntent(command("delete")).startCommand(0, 3);
		assertNull(DownloadFlags.downloadingFlags.get("app_1.apk.download"));
		assertTrue(new DownloadDao(app).hasNoDownloadRecord(URL));
	}

	@Test
	public void aFailedDownloadIsReportedAndCanBeStartedAgain() throws Exception {
		String url = "http://127.0.0.1:1/stub-file/app_9.apk"; // nothing answers there
		Intent start = command("startDownload").putExtra("appurl", url).putExtra("fileName", "app_9.apk");
		Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
		MacroAppTests.settleUntil(() -> DownloadService.downloadHandlers.get(url) == null);
		boolean failed = false;
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			failed |= url.equals(i.getStringExtra("url")) && i.getIntExtra("state", 0) == 4;
		}
		assertTrue(failed);
		assertTrue(new DownloadDao(app).hasNoDownloadRecord(url)); // no record left: a new start is not refused
		assertNull(DownloadFlags.downloadingFlags.get("app_9.apk.download"));
	}

	@Test
	public void selfUpdateDownloadsAndHandsTheFileToTheInstaller() throws Exception {
		Intent update = new Intent(app, DownloadService.class).putExtra("chujian", 1)
				.putExtra("chujianurl", URL)
				.putExtra("chujianApkName", "update.apk").putExtra("chujianSize", "1").putExtra("appName", "更新");
		new java.io.File(pelrerex.common.PelreRexManager.getInstance().getSaveUtil().savePath + "/update.apk").delete();
		DownloadService service = Robolectric.buildService(DownloadService.class, update).create().startCommand(0, 1).get();
		MacroAppTests.settleUntil(() -> !service.apkDownloading);
		assertFalse(service.apkDownloading);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertNotNull(install);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertTrue(install.getData().getPath().endsWith("/update.apk"));
		assertTrue(new java.io.File(install.getData().getPath()).isFile()); // the check kept it
	}
}
