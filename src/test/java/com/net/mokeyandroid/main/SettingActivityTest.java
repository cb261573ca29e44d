package com.net.mokeyandroid.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.TextView;

import com.example.ichujian.common.PreferenceHelper;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.TestHost;
import com.net.mokeyandroid.control.observer.SettingFloatWindowService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import pelrerex.service.PelrerexWindowService;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestHost.prepareDevice(app);
	}

	private SettingActivity start() {
		return Robolectric.buildActivity(SettingActivity.class).setup().get();
	}

	@Test
	public void serviceSwitchStopsAndStartsTheKeyStrip() {
		SettingActivity activity = start();
		activity.findViewById(R.id.chujian_service_iv).performClick();
		assertFalse(PreferenceHelper.getInstance().getBoolean("pelrerex_switch", true));
		assertEquals(PelrerexWindowService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
		activity.findViewById(R.id.chujian_service_iv).performClick();
		assertTrue(PreferenceHelper.getInstance().getBoolean("pelrerex_switch", false));
		assertEquals(PelrerexWindowService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void deleteApkAndPushTogglesAreStored() {
		SettingActivity activity = start();
		activity.findViewById(R.id.auto_delete_iv).performClick();
		activity.findViewById(R.id.message_push_iv).performClick();
		assertTrue(PreferenceHelper.getInstance().getBoolean("deleteApk", false));
		assertFalse(PreferenceHelper.getInstance().getBoolean("pushSwitch", true));
	}

	@Test
	public void clearCacheAsksFirstThenEmptiesTheCache() throws Exception {
		SettingActivity activity = start();
		java.io.File cached = new java.io.File(activity.getCacheDir(), "old.tmp");
		java.nio.file.Files.write(cached.toPath(), new byte[2048]);
		activity.findViewById(R.id.rl_clear_cache).performClick();
		assertTrue(cached.exists());
		ShadowDialog.getLatestDialog().findViewById(R.id.ichujian_dialog_confirm).performClick();
		assertFalse(cached.exists());
		assertEquals("0B", ((TextView) activity.findViewById(R.id.clear_cache_tv)).getText().toString());
	}

	@Test
	public void updateWithoutNetworkOffersTheNetworkSettings() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		SettingActivity activity = start();
		activity.findViewById(R.id.rv_setting_update).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ichujian_dialog_confirm).performClick();
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void rowsOpenFeedbackAboutAndTheFloatWindowGuide() {
		SettingActivity activity = start();
		activity.findViewById(R.id.rl_help_feedback).performClick();
		assertEquals(FeedBackActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.rl_about_chujian).performClick();
		assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.problem_help2).performClick();
		assertEquals(SettingFloatWindowService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		Intent guide = shadowOf(activity).getNextStartedActivity();
		assertEquals(FlowWindowSettingActivity.class.getName(), guide.getComponent().getClassName());
		assertEquals(1, guide.getIntExtra("soure", 0));
		activity.findViewById(R.id.common_lv_back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aboutShowsTheVersionAndItsBackCloses() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		String version = ((TextView) about.findViewById(R.id.tv_about_version)).getText().toString();
		assertEquals(app.getString(R.string.main_setting_currentversion)
				+ pelrerex.common.SystemUtils.getInstance().getVersionName(app), version);
		about.findViewById(R.id.tv_about_back).performClick();
		assertTrue(about.isFinishing());
	}
}
