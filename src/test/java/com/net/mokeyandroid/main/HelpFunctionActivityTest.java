package com.net.mokeyandroid.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.Settings;
import android.view.KeyEvent;

import com.net.mokeyandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class HelpFunctionActivityTest {

	@Test
	public void linkOpensAccessibilitySettingsAndCloses() {
		HelpFunctionActivity activity = Robolectric.buildActivity(HelpFunctionActivity.class).setup().get();
		activity.findViewById(R.id.tv_help_function_click).performClick();
		assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backReturnsOk() {
		HelpFunctionActivity activity = Robolectric.buildActivity(HelpFunctionActivity.class).setup().get();
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}
}
