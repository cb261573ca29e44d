package com.net.mokeyandroid.control.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.example.ichujian.common.PreferenceHelper;
import com.net.mokeyandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class QuickActionScreensTest {

	@Test
	public void fakeCallShowsTheKeysStoredNameAndNumberAndHangsUp() {
		PreferenceHelper.getInstance().putString("secondkey_click_call_name", "老板");
		PreferenceHelper.getInstance().putString("secondkey_click_call_number", "10086");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnalogCallInActivity.class).putExtra("key", 2);
		AnalogCallInActivity activity = Robolectric.buildActivity(AnalogCallInActivity.class, intent).setup().get();
		assertEquals("老板", ((TextView) activity.findViewById(R.id.tv_control_call_in_name)).getText().toString());
		assertEquals("10086", ((TextView) activity.findViewById(R.id.tv_control_call_in_number)).getText().toString());
		activity.findViewById(R.id.btn_control_call_in_hangup).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void callScreenDialsTheGivenNumber() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CallActivity.class).putExtra("phone", "10086");
		CallActivity activity = Robolectric.buildActivity(CallActivity.class, intent).setup().get();
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:10086", call.getDataString());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void recordingNoticeSaysHowToStopAndAfterStoppingThatItIsSaved() {
		android.app.Application app = RuntimeEnvironment.getApplication();
		com.net.mokeyandroid.adaptation.PelreRexApplication.getInstance().getTouchCallback().runQuickAction(8, 1, 1);
		Robolectric.buildActivity(MediaRecodingActivity.class, shadowOf(app).getNextStartedActivity()).setup();
		android.app.NotificationManager manager = (android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		android.app.Notification recording = shadowOf(manager).getNotification(10001);
		assertEquals("点击停止录音", shadowOf(recording).getContentText().toString());

		app.sendBroadcast(shadowOf(recording.contentIntent).getSavedIntent()); // 点通知停止录音
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("录音已保存，点击播放", shadowOf(shadowOf(manager).getNotification(10001)).getContentText().toString());
	}

	@Test
	public void recorderScreenIsReachableForTheStopPaths() {
		CameraRecorderActivity activity = Robolectric.buildActivity(CameraRecorderActivity.class).setup().get();
		assertEquals(activity, CameraRecorderActivity.getInstance());
	}
}
