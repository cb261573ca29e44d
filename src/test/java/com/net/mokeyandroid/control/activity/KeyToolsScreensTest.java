package com.net.mokeyandroid.control.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.common.FunctionBean;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.TestHost;
import com.valmetor.macroapp.MacroAppTests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.valmetor.macroapp.activity.Macroapp_FeedbackActivity;

// TODO: the real Application once PelreRexApplication compiles
@RunWith(RobolectricTestRunner.class)
public class KeyToolsScreensTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		MacroAppTests.prepare(app);
	}

	private ScanCodeResultActivity scan(String result) {
		return Robolectric.buildActivity(ScanCodeResultActivity.class,
				new Intent(app, ScanCodeResultActivity.class).putExtra("result", result)).setup().get();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void scannedPhoneNumberIsListedAndDialled() {
		ScanCodeResultActivity activity = scan("tel:10086");
		ListView list = (ListView) activity.findViewById(R.id.lv_control_content);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("10086", text(row, R.id.tv_control_scan_item_type_content));

		activity.findViewById(R.id.tv_control_scan_content).performClick();
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:10086", dial.getDataString());
	}

	@Test
	public void scannedWebAddressOpensTheBrowserAndPlainTextOnlyCopies() {
		ScanCodeResultActivity web = scan("http://www.service.example/a");
		web.findViewById(R.id.tv_control_scan_content).performClick();
		Intent browse = shadowOf(web).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browse.getAction());
		assertEquals("http://www.service.example/a", browse.getDataString());

		ScanCodeResultActivity txt = scan("你好 世界");
		assertEquals(View.GONE, txt.findViewById(R.id.tv_control_scan_content).getVisibility());
		assertEquals(app.getString(R.string.keyfirst_scancodeDlg_copy), text(txt.getWindow().getDecorView(), R.id.tv_control_scan_copy));
	}

	private Intent openDetail(String result) {
		ScanCodeResultActivity activity = scan(result);
		activity.findViewById(R.id.tv_control_scan_content).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void scannedMailSmsPlaceAndCardEachOpenTheirApp() {
		Intent mail = openDetail("kefu@mail.test");
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:kefu@mail.test", mail.getDataString());

		Intent sms = openDetail("SMSTO:13800000000:你好");
		assertEquals("smsto:13800000000", sms.getDataString());
		assertEquals("你好", sms.getStringExtra("sms_body"));

		Intent geo = openDetail("GEO:116.40,39.90");
		assertEquals("geo:39.90,116.40", geo.getDataString());

		Intent card = openDetail("MECARD:N:王五;TEL:13700000000;;");
		assertEquals(Intent.ACTION_INSERT_OR_EDIT, card.getAction());
		assertEquals("王五", card.getStringExtra(android.provider.ContactsContract.Intents.Insert.NAME));
		assertEquals("13700000000", card.getStringExtra(android.provider.ContactsContract.Intents.Insert.PHONE));

		ScanCodeResultActivity wifi = scan("WIFI:S:家里;T:WPA;P:12345678;;");
		assertEquals(app.getString(R.string.keyfirst_scan_wifi), text(wifi.getWindow().getDecorView(), R.id.tv_control_scan_copy));
	}

	@Test
	public void scannedSmsWithOnlyANumberOpensAnEmptyMessage() {
		Intent sms = openDetail("SMSTO:13800000000");
		assertEquals("smsto:13800000000", sms.getDataString());
		assertEquals("", sms.getStringExtra("sms_body"));
	}

	@Test
	public void clickCountsComeFromTheServerAndGrowOnEachKeyPress() throws Exception {
		ClickNumActivity activity = Robolectric.buildActivity(ClickNumActivity.class).setup().get();
		TestHost.settle();
		assertEquals(1, MacroAppTests.requests("ekeyIndex/countOfEachKeys.action").size());
		assertEquals("12", text(activity.getWindow().getDecorView(), R.id.tv_firstkey_num));
		assertEquals("30", text(activity.getWindow().getDecorView(), R.id.tv_secendkey_num));

		// the total counts up on screen first, on its own thread
		for (int i = 0; i < 20 && !"68".equals(text(activity.getWindow().getDecorView(), R.id.tv_today_clicknum)); i++) {
			TestHost.settle();
		}
		assertEquals("68", text(activity.getWindow().getDecorView(), R.id.tv_today_clicknum));
		app.sendBroadcast(new Intent(ClickNumActivity.UPDATE_ACTION).putExtra("key", 2));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("31", text(activity.getWindow().getDecorView(), R.id.tv_secendkey_num));
		assertEquals("69", text(activity.getWindow().getDecorView(), R.id.tv_today_clicknum));
		activity.findViewById(R.id.common_lv_back).performClick();
		assertTrue(activity.isFinishing());
	}

	/** The function page of the weather function, as the main screen opens it. */
	private WebDetailActivity openWeather() {
		FunctionBean function = new FunctionBean();
		function.setC_ID("31");
		function.setC_NAME("天气");
		function.setC_URL("www.service.example/stub-page/weather.html");
		return Robolectric.buildActivity(WebDetailActivity.class,
				new Intent(app, WebDetailActivity.class).putExtra("info", function)).setup().get();
	}

	@Test
	public void functionPageLoadsItsAddressAndRecordsTheVisit() throws Exception {
		WebDetailActivity activity = openWeather();
		assertEquals("天气", text(activity.getWindow().getDecorView(), R.id.common_tv_text));
		WebView web = (WebView) ((RelativeLayout) activity.findViewById(R.id.rl_web)).getChildAt(
				((RelativeLayout) activity.findViewById(R.id.rl_web)).getChildCount() - 1);
		assertEquals("http://www.service.example/stub-page/weather.html", shadowOf(web).getLastLoadedUrl());
		TestHost.settle();
		assertEquals(1, MacroAppTests.requests("index/appUsingRecord.action").size());
		assertTrue(MacroAppTests.requests("index/appUsingRecord.action").get(0).contains("aid"));
	}

	/** 页面出错后菜单的刷新重新载入并收起错误页；分享发出名称和地址；反馈打开反馈页 */
	@Test
	public void functionPageMenuRefreshesSharesAndOpensFeedback() throws Exception {
		WebDetailActivity activity = openWeather();
		RelativeLayout container = (RelativeLayout) activity.findViewById(R.id.rl_web);
		WebView web = (WebView) container.getChildAt(container.getChildCount() - 1);
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", "http://www.service.example/stub-page/weather.html");
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_empty).getVisibility());
		web.loadUrl("about:blank"); // 出错后停在别的页上

		activity.findViewById(R.id.common_lv_icon).performClick();
		assertTrue(activity.popupWindow.isShowing());
		activity.popupWindow.getContentView().findViewById(R.id.tv_main_flush).performClick();
		assertEquals(View.GONE, activity.findViewById(R.id.ll_empty).getVisibility());
		assertEquals("http://www.service.example/stub-page/weather.html", shadowOf(web).getLastLoadedUrl());
		assertFalse(activity.popupWindow.isShowing());

		activity.findViewById(R.id.common_lv_icon).performClick();
		activity.popupWindow.getContentView().findViewById(R.id.tv_main_share).performClick();
		Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("天气 http://www.service.example/stub-page/weather.html", share.getStringExtra(Intent.EXTRA_TEXT));

		activity.findViewById(R.id.common_lv_icon).performClick();
		activity.popupWindow.getContentView().findViewById(R.id.tv_main_feedback).performClick();
		assertEquals(Macroapp_FeedbackActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
