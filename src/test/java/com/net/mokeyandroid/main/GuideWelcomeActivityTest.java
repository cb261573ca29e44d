package com.net.mokeyandroid.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.example.ichujian.common.PreferenceHelper;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideWelcomeActivityTest {

	@Test
	public void lastPageButtonStoresTheGuideAndOpensTheScanner() {
		GuideWelcomeActivity activity = Robolectric.buildActivity(GuideWelcomeActivity.class,
				new Intent().putExtra("wetherScan", 1)).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager_guideAndWelcome);
		assertEquals(4, pager.getAdapter().getCount());
		activity.findViewById(R.id.iv_guideAndWelcome_dot4).performClick();
		assertEquals(3, pager.getCurrentItem());
		pager.findViewById(R.id.btn_guide_final).performClick();
		assertEquals(1, PreferenceHelper.getInstance().getInt("guideWelcome", 0));
		assertEquals(PelrerexCodeScanActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void activatedGuideGoesHomeWhenLoginWasPassed() {
		PreferenceHelper.getInstance().putInt("passlogin", 1);
		GuideWelcomeActivity activity = Robolectric.buildActivity(GuideWelcomeActivity.class,
				new Intent().putExtra("wetherScan", 0)).setup().get();
		activity.findViewById(R.id.iv_guideAndWelcome_dot4).performClick();
		activity.findViewById(R.id.btn_guide_final).performClick();
		assertEquals(HomeActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
