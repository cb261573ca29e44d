package com.net.mokeyandroid.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.net.mokeyandroid.R;
import com.net.mokeyandroid.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The UnionPay demo screen: the tn comes from the backend stand-in, the missing plug-in pays nothing. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeFilmActivityTest {

	@Test
	public void payFetchesATnAndNothingIsPaid() throws Exception {
		TestHost.prepareDevice(RuntimeEnvironment.getApplication());
		ExchangeFilmActivity demo = Robolectric.buildActivity(ExchangeFilmActivity.class).setup().get();
		demo.findViewById(R.id.exchange_button_pay).performClick();
		Dialog waiting = ShadowDialog.getLatestDialog();
		assertTrue(waiting.isShowing());
		TestHost.settle();
		assertFalse(waiting.isShowing());
		assertNull(shadowOf(demo).getNextStartedActivity());
	}
}
