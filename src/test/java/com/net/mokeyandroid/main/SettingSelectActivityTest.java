package com.net.mokeyandroid.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.net.mokeyandroid.R;
import com.net.mokeyandroid.control.activity.CommonlUseActivity;
import com.net.mokeyandroid.control.activity.StartAppActivity;
import com.net.mokeyandroid.control.activity.StartSwitchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingSelectActivityTest {

	@Test
	public void launchRowOpensTheAppChoiceForTheKey() {
		SettingSelectActivity activity = Robolectric.buildActivity(SettingSelectActivity.class,
				new Intent().putExtra("key", 1)).setup().get();
		activity.findViewById(R.id.rl_setting_select_lauch).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(StartAppActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("key", 0));
		assertEquals(0, next.getIntExtra("function", -1));
	}

	@Test
	public void switchAndCommonRowsOpenTheirChoices() {
		SettingSelectActivity activity = Robolectric.buildActivity(SettingSelectActivity.class,
				new Intent().putExtra("key", 2)).setup().get();
		activity.findViewById(R.id.rl_setting_select_switch).performClick();
		assertEquals(StartSwitchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.rl_setting_select_oftenuse).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(CommonlUseActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getIntExtra("function", -1));
	}
}
