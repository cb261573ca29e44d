package com.net.mokeyandroid.control.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.widget.TextView;

import com.example.ichujian.common.PreferenceHelper;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.TestHost;
import com.net.mokeyandroid.adaptation.PelreRexApplication;
import com.net.mokeyandroid.control.observer.SettingFloatWindowService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.util.Collections;

/** 首次按键引导与悬浮窗权限引导 */
@RunWith(RobolectricTestRunner.class)
public class KeyGuidesTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		ShadowSettings.setCanDrawOverlays(true);
	}

	@Test
	public void firstRunGuideColoursThePressedKeyAndItsFinishIsRemembered() {
		MainFirst guide = Robolectric.buildActivity(MainFirst.class).setup().get();
		// 设备报告的最上层界面(分发器按类名判断)
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = new ComponentName(app, MainFirst.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
		TextView third = (TextView) guide.findViewById(R.id.first_sm_btn);
		int before = third.getCurrentTextColor();
		PelreRexApplication.getInstance().getTouchCallback().onThirdKeyPressed();
		assertNotEquals(before, third.getCurrentTextColor());
		assertTrue(shadowOf(app).getNextStartedActivity() == null);

		guide.findViewById(R.id.btn_main_first_finish).performClick();
		assertTrue(PreferenceHelper.getInstance().getBoolean("mainFirst", false));
		assertTrue(guide.isFinishing());
	}

	@Test
	public void floatWindowGuideOpensTheRomsPermissionScreen() {
		MainAutoSetFlowWindow.floatWindowType = 4; // build.prop 中识别出的 EMUI
		MainAutoSetFlowWindow guide = Robolectric.buildActivity(MainAutoSetFlowWindow.class).setup().get();
		guide.findViewById(R.id.tv_float_window_click).performClick();
		assertTrue(PreferenceHelper.getInstance().getBoolean("firststart", false));
		assertEquals(SettingFloatWindowService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
		assertTrue(guide.isFinishing());
	}

	@Test
	public void floatWindowGuideOnAFlymeRomOpensThePermissionScreen() {
		MainAutoSetFlowWindow.floatWindowType = 10; // build.prop 中识别出的 Flyme
		MainAutoSetFlowWindow guide = Robolectric.buildActivity(MainAutoSetFlowWindow.class).setup().get();
		guide.findViewById(R.id.tv_float_window_click).performClick();
		assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
	}
}
