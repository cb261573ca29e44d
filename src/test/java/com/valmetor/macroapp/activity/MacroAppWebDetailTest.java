package com.valmetor.macroapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.net.mokeyandroid.R;
import com.net.mokeyandroid.TestHost;
import com.valmetor.macroapp.MacroAppTests;
import com.valmetor.macroapp.bean.Macroapp_CollectionInfo;
import com.valmetor.macroapp.db.MacroAppStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MacroAppWebDetailTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		MacroAppTests.prepare(app);
	}

	@Test
	public void pageLoadsCollectsAndReportsOpenAndClose() throws Exception {
		Macroapp_CollectionInfo info = new Macroapp_CollectionInfo("天气预报", "http://www.service.example/stub-page/app_1.html", new byte[] { 1 }, "2001");
		Intent intent = new Intent(app, MacroApp_WebDetail.class).putExtra("info", info);
		ActivityController<MacroApp_WebDetail> controller = Robolectric.buildActivity(MacroApp_WebDetail.class, intent).setup();
		MacroApp_WebDetail detail = controller.get();
		assertEquals("天气预报", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
		android.webkit.WebView web = (android.webkit.WebView) ((android.view.ViewGroup) detail.findViewById(R.id.rl_web)).getChildAt(1);
		assertEquals("http://www.service.example/stub-page/app_1.html", shadowOf(web).getLastLoadedUrl());

		detail.menuPopup.getContentView().findViewById(R.id.tv_main_collect).performClick();
		assertTrue(new MacroAppStore(app).isCollected("2001"));
		assertEquals("已收藏", ((TextView) detail.menuPopup.getContentView().findViewById(R.id.tv_main_collect)).getText().toString());

		detail.menuPopup.getContentView().findViewById(R.id.tv_main_feedback).performClick();
		assertEquals(Macroapp_FeedbackActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		controller.pause().stop().destroy();
		TestHost.settle();
		assertEquals(3, MacroAppTests.requests("mcrapp/persistentUserBehavior").size()); // open, collect, close
	}

	@Test
	public void refreshShareAndBackThroughTheWebHistory() throws Exception {
		Macroapp_CollectionInfo info = new Macroapp_CollectionInfo("快递查询", "http://www.service.example/stub-page/app_2.html", new byte[] { 1 }, "2002");
		MacroApp_WebDetail detail = Robolectric.buildActivity(MacroApp_WebDetail.class, new Intent(app, MacroApp_WebDetail.class).putExtra("info", info)).setup().get();
		android.webkit.WebView web = (android.webkit.WebView) ((android.view.ViewGroup) detail.findViewById(R.id.rl_web)).getChildAt(1);
		// 用户在页内点了一个链接
		shadowOf(web).pushEntryToHistory("http://www.service.example/stub-page/app_2.html");
		shadowOf(web).pushEntryToHistory("http://www.service.example/stub-page/app_2_more.html");
		detail.menuPopup.getContentView().findViewById(R.id.tv_main_flush).performClick();
		assertEquals("http://www.service.example/stub-page/app_2.html", shadowOf(web).getLastLoadedUrl());

		detail.menuPopup.getContentView().findViewById(R.id.tv_main_share).performClick();
		Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("app_2.html"));

		android.view.KeyEvent back = new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK);
		assertTrue(detail.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, back));
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(detail.isFinishing());
		// 历史已到头：交给 Activity 的返回
		detail.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, back);
		assertEquals(1, shadowOf(web).getGoBackInvocations());
	}

	@Test
	public void feedbackPostsTypeThreeAndCloses() throws Exception {
		Macroapp_FeedbackActivity feedback = Robolectric.buildActivity(Macroapp_FeedbackActivity.class).setup().get();
		((EditText) feedback.findViewById(R.id.feedback_edit)).setText("页面打不开");
		feedback.findViewById(R.id.ll_search).performClick();
		TestHost.settle();
		assertEquals(1, MacroAppTests.requests("user/feedback").size());
		assertTrue(feedback.isFinishing());
		assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
	}
}
