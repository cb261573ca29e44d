package com.net.mokeyandroid.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

/** The free film exchange: records, the form and its payment, against the backend and payment stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class FilmExchangeTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestHost.prepareDevice(app);
	}

	@Test
	public void introductionOpensRecordsAndRecordsListTheExchanges() throws Exception {
		FreeOfFilmIntroductionActivity intro = Robolectric.buildActivity(FreeOfFilmIntroductionActivity.class).setup().get();
		intro.findViewById(R.id.exchange_common_lv_icon).performClick();
		assertEquals(ExchangeFilmRecords.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
		intro.findViewById(R.id.btn_exchange_intro).performClick();
		assertEquals(ExchangeDetailsActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());

		ExchangeFilmRecords records = Robolectric.buildActivity(ExchangeFilmRecords.class).setup().get();
		TestHost.settle();
		ListView list = (ListView) records.findViewById(R.id.lv_exchange_records);
		assertEquals(3, list.getAdapter().getCount());
	}

	/** Picks brand 0 and its model 0 on the phone type screen and hands the result to the form. */
	private void pickPhone(ExchangeDetailsActivity form) throws Exception {
		form.findViewById(R.id.rl_exchange_apply_phone_type).performClick();
		Intent pick = shadowOf(form).getNextStartedActivity();
		ExchangePhoneTypeDetailsActivity types = Robolectric.buildActivity(ExchangePhoneTypeDetailsActivity.class, pick).setup().get();
		TestHost.settle();
		ListView brands = (ListView) types.findViewById(R.id.lv_fragment_exchange_phone_brands);
		brands.performItemClick(null, 0, 0);
		TestHost.settle();
		ListView models = (ListView) types.findViewById(R.id.lv_fragment_exchange_phone_info);
		models.performItemClick(null, 0, 0);
		assertTrue(types.isFinishing());
		shadowOf(form).receiveResult(pick, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
	}

	private void pickExpress(ExchangeDetailsActivity form) throws Exception {
		form.findViewById(R.id.rl_exchange_apply_express_type).performClick();
		Intent pick = shadowOf(form).getNextStartedActivity();
		ExchangeExpressActivity express = Robolectric.buildActivity(ExchangeExpressActivity.class, pick).setup().get();
		TestHost.settle();
		((ListView) express.findViewById(R.id.lv_fragment_exchange_express_brands)).performItemClick(null, 0, 0);
		shadowOf(form).receiveResult(pick, shadowOf(express).getResultCode(), shadowOf(express).getResultIntent());
	}

	private void fill(ExchangeDetailsActivity form, String address, String consignee, String phone) {
		((EditText) form.findViewById(R.id.et_exchange_apply_address_selected)).setText(address);
		((EditText) form.findViewById(R.id.et_exchange_apply_consignee)).setText(consignee);
		((EditText) form.findViewById(R.id.et_exchange_apply_consignee_num)).setText(phone);
	}

	@Test
	public void formWithAnEmptyFieldIsRefused() throws Exception {
		ExchangeDetailsActivity form = Robolectric.buildActivity(ExchangeDetailsActivity.class).setup().get();
		pickPhone(form);
		assertEquals("华为 型号1", ((TextView) form.findViewById(R.id.tv_exchange_apply_phone_selected)).getText().toString());
		fill(form, "人民路1号", "张三", "");
		form.findViewById(R.id.rl_exchange_pay_alipay).performClick();
		form.findViewById(R.id.btn_exchange_ensure).performClick();
		TestHost.settle();
		assertEquals("填写信息不完整", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	@Test
	public void fullFormWithoutPayTypeOrNetworkIsRefused() throws Exception {
		ExchangeDetailsActivity form = Robolectric.buildActivity(ExchangeDetailsActivity.class).setup().get();
		pickPhone(form);
		fill(form, "人民路1号", "张三", "13800000001");
		form.findViewById(R.id.btn_exchange_ensure).performClick();
		assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
		// 清空地址后再提交：前一次填写的结果不算数
		fill(form, "", "张三", "13800000001");
		form.findViewById(R.id.btn_exchange_ensure).performClick();
		assertEquals("填写信息不完整", ShadowToast.getTextOfLatestToast());

		form.findViewById(R.id.rl_exchange_pay_alipay).performClick();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		form.findViewById(R.id.btn_exchange_ensure).performClick();
		Dialog error = ShadowDialog.getLatestDialog();
		assertTrue(error instanceof ErrorDialog);
		assertTrue(error.isShowing());
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	@Test
	public void alipayOrderEndsUnpaidAndTheUserStays() throws Exception {
		ExchangeDetailsActivity form = Robolectric.buildActivity(ExchangeDetailsActivity.class).setup().get();
		pickPhone(form);
		pickExpress(form);
		assertEquals("顺丰速运", ((TextView) form.findViewById(R.id.tv_exchange_apply_express_selected)).getText().toString());
		fill(form, "人民路1号", "张三", "13800000001");
		form.findViewById(R.id.rl_exchange_pay_alipay).performClick();
		form.findViewById(R.id.btn_exchange_ensure).performClick();
		TestHost.settle();
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	@Test
	public void unionPayOrderGetsATnAndNothingIsPaid() throws Exception {
		ExchangeDetailsActivity form = Robolectric.buildActivity(ExchangeDetailsActivity.class).setup().get();
		pickPhone(form);
		fill(form, "人民路1号", "张三", "13800000001");
		form.findViewById(R.id.rl_exchange_pay_unionpay).performClick();
		form.findViewById(R.id.btn_exchange_ensure).performClick();
		Dialog waiting = ShadowDialog.getLatestDialog();
		assertTrue(waiting.isShowing());
		TestHost.settle();
		// 拿到 tn 后关掉等待框交给银联控件；控件不在，不会有支付结果
		assertFalse(waiting.isShowing());
		assertFalse(form.isFinishing());
		assertNull(shadowOf(form).getNextStartedActivity());
	}
}
