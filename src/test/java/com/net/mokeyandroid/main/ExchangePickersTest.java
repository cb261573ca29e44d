package com.net.mokeyandroid.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;

import com.example.ichujian.dialog.ErrorDialog;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The exchange form's pickers: phone brand then model, and express. */
@RunWith(RobolectricTestRunner.class)
public class ExchangePickersTest {

	@Before
	public void setUp() throws Exception {
		TestHost.prepareDevice(RuntimeEnvironment.getApplication());
	}

	@Test
	public void brandThenModelGivesThePhoneType() throws Exception {
		ExchangePhoneTypeDetailsActivity types = Robolectric.buildActivity(ExchangePhoneTypeDetailsActivity.class).setup().get();
		TestHost.settle();
		ListView brands = (ListView) types.findViewById(R.id.lv_fragment_exchange_phone_brands);
		assertTrue(brands.getAdapter().getCount() > 1);
		brands.performItemClick(null, 1, 0);
		TestHost.settle();
		((ListView) types.findViewById(R.id.lv_fragment_exchange_phone_info)).performItemClick(null, 2, 0);
		assertTrue(types.isFinishing());
		assertEquals(2, shadowOf(types).getResultCode());
		Intent result = shadowOf(types).getResultIntent();
		assertEquals("小米 型号3", result.getStringExtra("exchange_info"));
		assertEquals("M3", result.getStringExtra("exchange_info_code"));
	}

	@Test
	public void expressListGivesTheExpress() throws Exception {
		ExchangeExpressActivity express = Robolectric.buildActivity(ExchangeExpressActivity.class).setup().get();
		TestHost.settle();
		((ListView) express.findViewById(R.id.lv_fragment_exchange_express_brands)).performItemClick(null, 1, 0);
		assertEquals(3, shadowOf(express).getResultCode());
		assertEquals("圆通速递", shadowOf(express).getResultIntent().getStringExtra("express_info"));
		assertEquals("express2", shadowOf(express).getResultIntent().getStringExtra("express_info_code"));
	}

	@Test
	public void expressWithoutNetworkShowsTheNetworkError() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		Robolectric.buildActivity(ExchangeExpressActivity.class).setup();
		Dialog error = ShadowDialog.getLatestDialog();
		assertTrue(error instanceof ErrorDialog);
		assertTrue(error.isShowing());
	}
}
