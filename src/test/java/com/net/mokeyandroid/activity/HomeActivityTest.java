package com.net.mokeyandroid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.RadioButton;

import com.net.mokeyandroid.R;
import com.net.mokeyandroid.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@Before
	public void setUp() throws Exception {
		TestHost.prepareDevice(RuntimeEnvironment.getApplication());
	}

	@Test
	public void radiosSwitchTheTabs() {
		HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertEquals("first", activity.getTabHost().getCurrentTabTag());
		activity.findViewById(R.id.My).performClick();
		assertEquals("fourth", activity.getTabHost().getCurrentTabTag());
		activity.findViewById(R.id.Game).performClick();
		assertEquals("third", activity.getTabHost().getCurrentTabTag());
	}

	@Test
	public void offlineEventTabStaysOnTheKeysWithAToast() {
		HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		activity.findViewById(R.id.Event).performClick();
		assertEquals("first", activity.getTabHost().getCurrentTabTag());
		assertTrue(((RadioButton) activity.findViewById(R.id.E_key)).isChecked());
		assertNotNull(ShadowToast.getLatestToast());
	}
}
