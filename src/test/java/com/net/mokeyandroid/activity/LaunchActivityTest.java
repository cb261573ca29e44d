package com.net.mokeyandroid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.example.ichujian.common.PreferenceHelper;
import com.example.ichujian.dialog.ErrorDialog;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.TestHost;
import com.net.mokeyandroid.adaptation.PelreRexApplication;
import com.net.mokeyandroid.main.GuideWelcomeActivity;
import com.net.mokeyandroid.main.PelrerexCodeScanActivity;
import com.net.mokeyandroid.main.dialog.NoImeiDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import pelrerex.common.PelreRexManager;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestHost.prepareDevice(app);
		// 首次启动：没有激活记录，引导未看过（单例与磁盘上的状态可能是别的测试留下的）
		new File(PelreRexManager.getInstance().getSaveUtil().qrDataPath, "qr.dll").delete();
		PreferenceHelper.getInstance().putInt("guideWelcome", 0);
	}

	private Intent launch() throws Exception {
		Robolectric.buildActivity(LaunchActivity.class).setup();
		for (int i = 0; i < 10; i++) {
			TestHost.settle();
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null) {
				return next;
			}
		}
		return null;
	}

	@Test
	public void refusedFirstStartGoesToTheWelcomeGuide() throws Exception {
		Intent next = launch();
		assertEquals(GuideWelcomeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("wetherScan", 0));
	}

	@Test
	public void refusedStartAfterTheGuideGoesToTheScanner() throws Exception {
		PreferenceHelper.getInstance().putInt("guideWelcome", 1);
		Intent next = launch();
		assertEquals(PelrerexCodeScanActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void offlineShowsTheNetworkErrorWhoseConfirmOpensSettings() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ErrorDialog);
		dialog.findViewById(R.id.ichujian_dialog_confirm).performClick();
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void offlineCancelExits() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		ShadowDialog.getLatestDialog().findViewById(R.id.ichujian_dialog_cancel).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void noImeiShowsTheNoImeiDialogWhoseButtonClosesTheApp() {
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId(null);
		LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof NoImeiDialog);
		dialog.findViewById(R.id.btn_no_imei_commit).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void storedCodeWithAWrongSignatureIsTreatedLikeNoCode() throws Exception {
		PreferenceHelper.getInstance().putInt("guideWelcome", 1);
		File dir = new File(PelreRexManager.getInstance().getSaveUtil().qrDataPath);
		dir.mkdirs();
		File record = new File(dir, "qr.dll");
		String stored = "0123456789abcdef0123456789abcdef,AB12345678CD";
		Files.write(record.toPath(), stored.getBytes(StandardCharsets.UTF_8));
		Intent next = launch();
		assertEquals(PelrerexCodeScanActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(stored, new String(Files.readAllBytes(record.toPath()), StandardCharsets.UTF_8).trim());
	}

	@Test
	public void resumeChecksForAForcedUpdate() throws Exception {
		// 旧版本：更新检查的回答要求强制更新
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
		launch();
		assertTrue(PelreRexApplication.getInstance().isForceUpdate);
	}
}
