package com.example.ichujian.common;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.valmetor.macroapp.MacroAppTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pelrerex.model.AppInfo;

@RunWith(RobolectricTestRunner.class)
public class StatisticsReporterTest {

	@Test
	public void eachReportPostsToItsEndpoint() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		MacroAppTests.prepare(app);
		AppInfo info = new AppInfo();
		info.setName("计算器");
		info.setPackageName("com.example.calc");
		List<AppInfo> apps = new ArrayList<>(Arrays.asList(info));
		StatisticsReporter r = StatisticsReporter.getInstance();
		r.reportClick(app, apps, "1", "1", "0");
		r.reportHold(app, null, "1", "1", "0");
		r.reportUseApp(app, "1", "1", "1", "0", "com.example.calc", "计算器");
		r.reportCommonUse(app, "com.example.calc");
		r.reportInstalled(app, "1", "0", "1");
		r.reportUnloadApp(app, "1", "0", "1", "com.example.calc");
		r.queryInstalled(app, "1", "0", "1");
		r.reportUserBehavior(app, "u1", "1001", "1", "1", "0");
		r.reportGameUserBehavior(app, "u1", "1001", "1", "1", "0");
		r.loadSearch(app);
		r.saveSearchRecord(app, "u1", "1", "1");
		String[] paths = { "app/click.action", "app/hold.action", "app/useapp.action", "app/usecommon.action",
				"app/unloadapp.action", "ekGame/persistentUserBehavior.action", "ekGame/persistentUserBehavior2.action",
				"search/getsearch.action", "class/saveSearchRecord.action" };
		MacroAppTests.settleUntil(() -> MacroAppTests.requests("/AppService/").size() >= 11);
		for (String path : paths) {
			assertEquals(path, 1, MacroAppTests.requests("POST /AppService/" + path + " ").size());
		}
		assertEquals(2, MacroAppTests.requests("POST /AppService/app/installed.action ").size());
	}
}
