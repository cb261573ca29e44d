package com.net.mokeyandroid.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.example.ichujian.common.PreferenceHelper;
import com.net.mokeyandroid.TestHost;
import com.net.mokeyandroid.adaptation.PelreRexApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class GuideHelpActivityTest {

	@Test
	public void pressOfTheGuidedKeyStoresTheStepAndCloses() throws Exception {
		ShadowSettings.setCanDrawOverlays(true);
		// 引导在为该键设定功能之后打开(MainActivity/KeySettingActivity.showGuideHelp)
		PreferenceHelper.getInstance().putInt("firstKeyClickSelect", 3);
		GuideHelpActivity guide = Robolectric.buildActivity(GuideHelpActivity.class,
				new Intent().putExtra("key", 1)).setup().get();
		assertFalse(guide.isFinishing());
		PelreRexApplication.getInstance().getTouchCallback().onFirstKeyPressed();
		assertTrue(guide.isFinishing());
		assertEquals(11, PreferenceHelper.getInstance().getInt("guideHelp1", 0));
	}
}
