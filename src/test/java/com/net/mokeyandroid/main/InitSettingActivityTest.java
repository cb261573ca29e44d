package com.net.mokeyandroid.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.example.ichujian.common.PreferenceHelper;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.activity.HomeActivity;
import com.net.mokeyandroid.control.observer.SettingFloatWindowService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

/** 首次权限设置与权限引导（本机没有 build.prop：只有悬浮窗一步） */
@RunWith(RobolectricTestRunner.class)
public class InitSettingActivityTest {

	@Test
	public void floatWindowStepOpensItsGuideAndGoInOpensHomeOnceGranted() {
		Application app = RuntimeEnvironment.getApplication();
		ShadowSettings.setCanDrawOverlays(false);
		ActivityController<InitSettingActivity> controller = Robolectric.buildActivity(InitSettingActivity.class).setup();
		InitSettingActivity activity = controller.get();
		assertEquals(View.GONE, activity.findViewById(R.id.rl_two).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.rl_three).getVisibility());
		assertFalse(activity.findViewById(R.id.iv_go_in).isClickable());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(activity.isFinishing());

		activity.findViewById(R.id.rl_init_setting_flowwindow_one).performClick();
		assertEquals(SettingFloatWindowService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		Intent guide = shadowOf(activity).getNextStartedActivity();
		assertEquals(FlowWindowSettingActivity.class.getName(), guide.getComponent().getClassName());
		assertEquals(1, guide.getIntExtra("soure", 0));

		ShadowSettings.setCanDrawOverlays(true);
		controller.pause().resume();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_init_setting_flowwindow_one_press).getVisibility());
		assertTrue(activity.findViewById(R.id.iv_go_in).isClickable());
		activity.findViewById(R.id.iv_go_in).performClick();
		assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void selfStartGuideStoresTheFlagMainActivityReadsAndCloses() {
		FlowWindowSettingActivity guide = Robolectric.buildActivity(FlowWindowSettingActivity.class,
				new Intent().putExtra("soure", 2).putExtra("system_version", 1)).setup().get();
		guide.findViewById(R.id.btn_setting).performClick();
		assertTrue(PreferenceHelper.getInstance().getBoolean("IsSelfstarting", false));
		assertTrue(guide.isFinishing());
	}
}
