package com.net.mokeyandroid.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import android.media.AudioManager;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.content.BroadcastReceiver;

import com.net.mokeyandroid.R;
import com.net.mokeyandroid.activity.LaunchActivity;
import com.net.mokeyandroid.adaptation.PelreRexApplication;
import com.net.mokeyandroid.control.activity.CameraRecorderActivity;
import com.net.mokeyandroid.control.activity.CustomToolboxActivity;
import com.net.mokeyandroid.control.activity.MediaRecodingActivity;
import com.net.mokeyandroid.control.bean.ToolboxBean;
import com.valmetor.games.common.ResultCallback;
import com.valmetor.macroapp.MacroAppTests;
import com.net.mokeyandroid.control.view.FloatWindowBigView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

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
		tapScreenshotNotification(app);
		assertEquals(1, bigView.dataSourceList.size());
		assertEquals("video", bigView.dataSourceList.get(0).getFlag());
	}

	/** 截屏行已从浮窗里点掉后再点通知：别的行不动 */
	@Test
	public void screenshotNotificationTapWithoutItsRowLeavesTheOtherRows() {
		PelreRexApplication app = (PelreRexApplication) RuntimeEnvironment.getApplication();
		FloatWindowBigView bigView = app.getFloatWindowBigView();
		bigView.setData("录像", "", "停止", "video", com.net.mokeyandroid.R.drawable.video, "recording");
		tapScreenshotNotification(app);
		assertEquals(1, bigView.dataSourceList.size());
	}

	private static void tapScreenshotNotification(Application app) {
		Intent tap = new Intent(app, ClickIntentReceiver.class)
				.putExtra("notification", new Intent(Intent.ACTION_VIEW))
				.putExtra("type", "jietu");
		new ClickIntentReceiver().onReceive(app, tap);
	}

	@Test
	public void bootWithoutActivationAsksTheServerWhichRefuses() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		MacroAppTests.prepare(app);
		new java.io.File(pelrerex.common.PelreRexManager.getInstance().getSaveUtil().qrDataPath, "qr.dll").delete(); // 未激活
		while (shadowOf(app).getNextStartedService() != null) {
		}
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		MacroAppTests.settleUntil(() -> !MacroAppTests.requests("app/appstart.action").isEmpty());
		assertEquals(1, MacroAppTests.requests("POST /AppService/app/appstart.action").size());
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void packageAddedAndRemovedReachTheCallback() {
		Application app = RuntimeEnvironment.getApplication();
		final List<String> calls = new ArrayList<>();
		PackageReceiver.setCallback(new ResultCallback() {
			public void onPackageAdded() { calls.add("added"); }
			public void onPackageRemoved() { calls.add("removed"); }
		});
		Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.alpha"));
		Intent removed = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.alpha"));
		// 清单登记的接收者收到两种广播（Robolectric 不投递这两个系统广播，这里直接交给它）
		BroadcastReceiver receiver = shadowOf(app).getReceiversForIntent(added).get(0);
		assertEquals(receiver, shadowOf(app).getReceiversForIntent(removed).get(0));
		receiver.onReceive(app, added);
		receiver.onReceive(app, removed);
		PackageReceiver.setCallback(null);
		assertEquals(Arrays.asList("added", "removed"), calls);
	}

	@Test
	public void timeSetAtMidnightAllowsTheUpdatePromptAgain() {
		Application app = RuntimeEnvironment.getApplication();
		TimeZone old = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		try {
			SystemClock.setCurrentTimeMillis(20000L * 86400000L + 30 * 60000L); // 某天 00:30
			app.getSharedPreferences("pelrerex", 0).edit().putString("isPromptUpdate", "1").commit();
			app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			TimeZone.setDefault(old);
		}
		assertEquals("0", app.getSharedPreferences("pelrerex", 0).getString("isPromptUpdate", ""));
	}

	@Test
	public void wifiAndRingerChangesRepaintTheToolboxTiles() {
		PelreRexApplication app = (PelreRexApplication) RuntimeEnvironment.getApplication();
		Robolectric.buildActivity(CustomToolboxActivity.class).setup();
		app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
				.putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		app.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		for (ToolboxBean bean : app.toolboxItems) {
			if (bean.getFlag() == 1)
				assertEquals(R.drawable.toolbox_wifi_open, bean.getIamgeUri());
			if (bean.getFlag() == 5)
				assertEquals(R.drawable.toolbox_sound_close, bean.getIamgeUri());
		}
	}

	@Test
	public void recordingNotificationTapPlaysTheRecording() {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(app, MediaReceiver.class));
		shadowOf(Looper.getMainLooper()).idle();
		Intent play = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("audio/*", play.getType());
	}

	@Test
	public void appNotificationTapBringsTheAppForward() {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(app, IntentReceiver.class));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LaunchActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	/** 录音中点通知即停止；完成通知一点播放录音，浮窗的录音行随之消失 */
	@Test
	public void audioRecordingNotificationTapsStopThenPlay() throws Exception {
		PelreRexApplication app = (PelreRexApplication) RuntimeEnvironment.getApplication();
		app.setMediaRecorder(null);
		Robolectric.buildActivity(MediaRecodingActivity.class).setup();
		assertNotNull(app.getMediaRecorder());
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		tap(shadowOf(nm).getNotification(10001));
		assertNull(app.getMediaRecorder());
		FloatWindowBigView bigView = app.getFloatWindowBigView();
		int rows = bigView.dataSourceList.size();
		tap(shadowOf(nm).getNotification(10001));
		Intent play = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("audio/*", play.getType());
		assertEquals(rows - 1, bigView.dataSourceList.size());
	}

	/** 录像中点通知即停止；完成通知一点打开录像，浮窗的录像行随之消失 */
	@Test
	public void videoRecordingNotificationTapsStopThenShow() throws Exception {
		PelreRexApplication app = (PelreRexApplication) RuntimeEnvironment.getApplication();
		app.setMediaRecorder(null);
		// 设备有存储卡、后置摄像头和其高画质录像参数
		android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
		back.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, back);
		ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH, ShadowCamcorderProfile.createProfile(30, CamcorderProfile.QUALITY_HIGH,
				MediaRecorder.OutputFormat.THREE_GPP, MediaRecorder.VideoEncoder.H264, 1000000, 30, 640, 480, MediaRecorder.AudioEncoder.AAC, 64000, 44100, 1));
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		android.os.Environment.getExternalStorageDirectory().mkdirs();
		CameraRecorderActivity recorder = Robolectric.buildActivity(CameraRecorderActivity.class).setup().get();
		// 预览面就绪（Robolectric 不自行报告）：录像线程开始
		SurfaceView preview = (SurfaceView) recorder.findViewById(R.id.sv_control_camera_recorder);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		for (int i = 0; i < 50 && shadowOf(nm).getNotification(291) == null; i++) {
			Thread.sleep(100);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(app.getMediaRecorder());
		tap(shadowOf(nm).getNotification(291));
		assertNull(app.getMediaRecorder());
		FloatWindowBigView bigView = app.getFloatWindowBigView();
		int rows = bigView.dataSourceList.size();
		tap(shadowOf(nm).getNotification(291));
		Intent show = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, show.getAction());
		assertEquals("video/*", show.getType());
		assertEquals(rows - 1, bigView.dataSourceList.size());
	}

	private static void tap(Notification notification) throws Exception {
		notification.contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
