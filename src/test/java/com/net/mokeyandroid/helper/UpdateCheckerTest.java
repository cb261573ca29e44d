package com.net.mokeyandroid.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.net.mokeyandroid.R;
import com.net.mokeyandroid.TestHost;
import com.net.mokeyandroid.adaptation.PelreRexApplication;
import com.net.mokeyandroid.main.SettingActivity;
import com.net.mokeyandroid.main.dialog.UpdateDialog;
import com.valmetor.macroapp.dialog.LoadingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {
	private PelreRexApplication app;

	@Before
	public void setUp() throws Exception {
		app = (PelreRexApplication) RuntimeEnvironment.getApplication();
		TestHost.prepareDevice(app);
		UpdateChecker.updateDialog = null;
	}

	@Test
	public void manualCheckFromSettingsTellsTheVersionIsTheNewest() throws Exception {
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		activity.findViewById(R.id.rv_setting_update).performClick();
		TestHost.settle();
		assertEquals(app.getString(R.string.common_is_newest), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void forcedUpdateAnswerShowsTheDialogAndLocksTheKeysItsCommitDownloads() {
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		new UpdateResponseListener(new LoadingDialog(activity, ""), activity, false).onSuccess(
				"{\"yesorno\":\"Y\",\"version\":\"2.0\",\"description\":\"a|b\",\"url\":\"http://www.appserver.example/x/mokey.apk\","
						+ "\"size\":\"3M\",\"isforce\":\"1\"}");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof UpdateDialog && dialog.isShowing());
		assertFalse(app.enableTouch);
		dialog.findViewById(R.id.update_commit).performClick();
		assertEquals("mokey.apk", shadowOf(app).getNextStartedService().getStringExtra("chujianApkName"));
	}
}
