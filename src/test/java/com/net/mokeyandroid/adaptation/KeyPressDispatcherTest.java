package com.net.mokeyandroid.adaptation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.widget.ListView;
import android.widget.TextView;
import android.telephony.TelephonyManager;

import com.example.ichujian.common.PreferenceHelper;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.TestHost;
import com.net.mokeyandroid.control.activity.FlashlightToggleActivity;
import com.net.mokeyandroid.main.PelrerexCodeScanActivity;
import com.net.mokeyandroid.activity.HomeActivity;
import com.net.mokeyandroid.control.activity.AnalogCallInActivity;
import com.net.mokeyandroid.control.activity.CallActivity;
import com.net.mokeyandroid.control.activity.CameraActivity;
import com.net.mokeyandroid.control.activity.CameraRecorderActivity;
import com.net.mokeyandroid.control.activity.ClearMemoryActivity;
import com.net.mokeyandroid.control.activity.LockActivity;
import com.net.mokeyandroid.control.activity.MediaRecodingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class KeyPressDispatcherTest {
	private PelreRexApplication app;
	private KeyPressDispatcher dispatcher;

	@Before
	public void setUp() throws Exception {
		app = (PelreRexApplication) RuntimeEnvironment.getApplication();
		ShadowSettings.setCanDrawOverlays(true);
		dispatcher = app.getTouchCallback();
	}

	private String nextActivity() {
		Intent next = shadowOf(app).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void unsetKeyOneOpensHome() {
		dispatcher.onFirstKeyPressed();
		assertEquals(HomeActivity.class.getName(), nextActivity());
	}

	@Test
	public void masterSwitchOffDropsThePress() {
		PreferenceHelper.getInstance().putBoolean("pelrerex_switch", false);
		dispatcher.onFirstKeyPressed();
		assertNull(nextActivity());
	}

	@Test
	public void aRingingCallLocksTheKeysUntilTheLineIsIdle() {
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "13800000001");
		shadowOf(android.os.Looper.getMainLooper()).idle();
		dispatcher.onFirstKeyPressed();
		assertNull(nextActivity());
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		dispatcher.onFirstKeyPressed();
		assertEquals(HomeActivity.class.getName(), nextActivity());
	}

	@Test
	public void forcedUpdateLocksTheKeys() {
		app.isForceUpdate = true;
		dispatcher.onFirstKeyPressed();
		assertNull(nextActivity());
	}

	@Test
	public void overlayRefusedDropsThePressWhereTheRomNeedsIt() {
		ShadowSettings.setCanDrawOverlays(false);
		dispatcher.onFirstKeyPressed();
		if (com.net.mokeyandroid.control.activity.MainAutoSetFlowWindow.detectRomType(app) != 0) {
			assertNull(nextActivity());
		}
	}

	@Test
	public void keyOneFixedGamesEntryStartsTheAnimationWithItsParams() {
		PreferenceHelper.getInstance().putInt("firstKeyClickSelect", 3);
		dispatcher.onFirstKeyPressed();
		assertEquals("com.net.mokeyandroid.control.observer.AppStartAnimationService",
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals("30", PreferenceHelper.getInstance().getString("keyparams", "").split("#")[0]);
	}

	@Test
	public void keyTwoFastSwitchAlternatesBetweenTwoTools() {
		// 快速切换存两个工具(没有包名)，如 StartSwitchActivity 保存的那样：清理内存与扫一扫
		com.example.ichujian.db.SecondKeyClickStartSwitchDbHelp switchDb = com.example.ichujian.db.SecondKeyClickStartSwitchDbHelp.getInstance(app);
		switchDb.insert(null, app.getResources().getDrawable(R.drawable.keyfirst_clean), "清理", 1);
		switchDb.insert(null, app.getResources().getDrawable(R.drawable.keyfirst_clean), "扫一扫", 4);
		PreferenceHelper.getInstance().putInt("secondKeyClickSelect", 1);
		dispatcher.onSecondKeyPressed();
		assertEquals(ClearMemoryActivity.class.getName(), nextActivity());
		dispatcher.onSecondKeyPressed();
		assertEquals(PelrerexCodeScanActivity.class.getName(), nextActivity());
		dispatcher.onSecondKeyPressed();
		assertEquals(ClearMemoryActivity.class.getName(), nextActivity());
	}

	@Test
	public void quickActionClearMemory() {
		dispatcher.runQuickAction(1, 1, 1);
		assertEquals(ClearMemoryActivity.class.getName(), nextActivity());
	}

	@Test
	public void quickActionLock() {
		dispatcher.runQuickAction(2, 1, 1);
		assertEquals(LockActivity.class.getName(), nextActivity());
	}

	@Test
	public void quickActionScreenshotWithoutScreencapSaysItFailed() {
		// su 取决于宿主：没有 su 提示需要 root，有 su 而没有 screencap 提示截屏失败
		dispatcher.runQuickAction(3, 1, 1);
		String toast = ShadowToast.getTextOfLatestToast();
		assertTrue(toast, toast.equals(app.getString(R.string.keyfirst_common_screenshot_no_root))
				|| toast.equals(app.getString(R.string.keyfirst_common_screenshot_failure)));
	}

	@Test
	public void quickActionScanOpensThePlainScanner() {
		dispatcher.runQuickAction(4, 1, 1);
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(PelrerexCodeScanActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("scanFlag", false));
	}

	@Test
	public void quickActionTorchInTheBackgroundOpensTheTorch() {
		app.setAppInForeground(false);
		dispatcher.runQuickAction(7, 1, 1);
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(FlashlightToggleActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("open", false));
	}

	/** 按键打开手电筒，点悬浮窗一行的“关闭”熄灭，再按键又打开 */
	@Test
	public void torchKeyTurnsTheLightOnItsFloatRowTurnsItOffAndTheKeyAgainOn() throws Exception {
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, back);
		app.setAppInForeground(false);

		dispatcher.runQuickAction(7, 1, 1);
		FlashlightToggleActivity torch = Robolectric.buildActivity(FlashlightToggleActivity.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, app.camera.getParameters().getFlashMode());
		assertEquals(app.getString(R.string.keyfirst_flashlighton), stateText(torch));

		ListView rows = (ListView) app.getFloatWindowBigView().findViewById(R.id.swipeDismissListView);
		android.view.View row = rows.getAdapter().getView(0, null, rows);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // 行展开完
		row.findViewById(R.id.tv_flow_window_item_actionType).performClick();
		FlashlightToggleActivity off = Robolectric.buildActivity(FlashlightToggleActivity.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
		assertNull(app.camera);
		assertEquals(app.getString(R.string.keyfirst_flashlightoff), stateText(off));

		dispatcher.runQuickAction(7, 1, 1);
		Robolectric.buildActivity(FlashlightToggleActivity.class, shadowOf(app).getNextStartedActivity()).setup();
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, app.camera.getParameters().getFlashMode());
	}

	private static String stateText(FlashlightToggleActivity torch) throws InterruptedException {
		TextView state = (TextView) torch.findViewById(R.id.tv_control_flashlightstate);
		for (int i = 0; i < 50 && state.getText().length() == 0; i++) { // 状态文字由后台线程交回界面
			Thread.sleep(20);
			shadowOf(android.os.Looper.getMainLooper()).idle();
		}
		return state.getText().toString();
	}

	@Test
	public void quickActionPhoto() {
		dispatcher.runQuickAction(5, 1, 1);
		assertEquals(CameraActivity.class.getName(), nextActivity());
	}

	@Test
	public void quickActionFakeCallCarriesTheKey() {
		dispatcher.runQuickAction(6, 3, 1);
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(AnalogCallInActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(3, next.getIntExtra("key", 0));
	}

	@Test
	public void quickActionAudioRecording() {
		dispatcher.runQuickAction(8, 1, 1);
		assertEquals(MediaRecodingActivity.class.getName(), nextActivity());
	}

	@Test
	public void quickActionVideoRecording() {
		dispatcher.runQuickAction(9, 1, 1);
		assertEquals(CameraRecorderActivity.class.getName(), nextActivity());
	}

	@Test
	public void quickActionDialsTheNumberAfterTheLabel() {
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
		PreferenceHelper.getInstance().putString("secondkey_click_phonenumber", "[妈妈]13800000000");
		dispatcher.runQuickAction(10, 2, 1);
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(CallActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("13800000000", next.getStringExtra("phone"));
	}

	@Test
	public void quickActionDialWithoutSimStartsNothing() {
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		dispatcher.runQuickAction(10, 1, 1);
		assertNull(nextActivity());
	}
}
