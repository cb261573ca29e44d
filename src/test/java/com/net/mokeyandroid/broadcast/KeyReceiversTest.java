package com.net.mokeyandroid.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.net.mokeyandroid.adaptation.PelreRexApplication;
import com.net.mokeyandroid.control.view.FloatWindowBigView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import pelrerex.service.PelrerexWindowService;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class KeyReceiversTest {

	@Test
	public void stripDestroyedRestartsItAfterTheWelcomeGuide() {
		Application app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("ValmeTor", Context.MODE_PRIVATE).edit().putInt("guideWelcome", 1).commit();
		while (shadowOf(app).getNextStartedService() != null) {
		}
		new RestartReceiver().onReceive(app, new Intent("pelrerex.service.destroy"));
		assertEquals(PelrerexWindowService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void stripDestroyedBeforeTheWelcomeGuideStaysDown() {
		Application app = RuntimeEnvironment.getApplication();
		while (shadowOf(app).getNextStartedService() != null) {
		}
		new RestartReceiver().onReceive(app, new Intent("pelrerex.service.destroy"));
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void screenshotNotificationTapRemovesItsFloatRow() {
		PelreRexApplication app = (PelreRexApplication) RuntimeEnvironment.getApplication();
		FloatWindowBigView bigView = app.getFloatWindowBigView();
		bigView.setData("录像", "", "停止", "video", com.net.mokeyandroid.R.drawable.video, "recording");
		bigView.setData("截屏", "", "查看", "jietu", com.net.mokeyandroid.R.drawable.picture, "/sdcard/a.png");
		Intent tap = new Intent(app, ClickIntentReceiver.class)
				.putExtra("notification", new Intent(Intent.ACTION_VIEW))
				.putExtra("type", "jietu");
		new ClickIntentReceiver().onReceive(app, tap);
		assertEquals(1, bigView.dataSourceList.size());
		assertEquals("video", bigView.dataSourceList.get(0).getFlag());
	}
}
