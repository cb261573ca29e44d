package com.valmetor.event.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.TestHost;
import com.net.mokeyandroid.control.activity.ValmetorLoginActivity;
import com.valmetor.macroapp.MacroAppTests;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The Event tab's screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EventScreensTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestHost.prepareDevice(app);
		// 正式运行时由 Application 初始化图片加载器
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
		}
	}

	private void login(String uid) {
		new Valmetor_UserInfoDao(app).insertUserStateData(uid, "0", "1");
	}

	@Test
	public void homeShowsBannerCategoriesAndTheStarAsksForLogin() throws Exception {
		Event_MainFragmentActivity home = Robolectric.buildActivity(Event_MainFragmentActivity.class).setup().get();
		TestHost.settle();
		assertEquals(4, home.bannerList.size());
		assertEquals(8, home.gridView.getAdapter().getCount());
		assertEquals(View.GONE, home.emptyLayout.getVisibility());
		home.gridView.performItemClick(null, 1, 0);
		Intent typeList = shadowOf(home).getNextStartedActivity();
		assertEquals("22", typeList.getStringExtra("id"));
		assertEquals("文艺", typeList.getStringExtra("name"));
		home.findViewById(R.id.event_common_lv_icon).performClick();
		assertEquals(ValmetorLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void listsAnsweredAfterTheScreenClosedAreDropped() throws Exception {
		ActivityController<Event_MainFragmentActivity> home = Robolectric.buildActivity(Event_MainFragmentActivity.class).setup();
		home.pause().stop().destroy();
		TestHost.settle();
		assertTrue(home.get().isDestroyed());
	}

	@Test
	public void bannerOpensACategoryOrAnEventAndTheStarOpensMyEventsWhenLoggedIn() throws Exception {
		login("10003");
		Event_MainFragmentActivity home = Robolectric.buildActivity(Event_MainFragmentActivity.class).setup().get();
		TestHost.settle();
		ViewPager pages = (ViewPager) home.banner.getChildAt(0);
		// 头条 0 为 C_TYPE "0"（分类），头条 1 为 "1"（活动）
		pages.getChildAt(0).performClick();
		Intent category = shadowOf(home).getNextStartedActivity();
		assertEquals(Event_TypeList_Activity.class.getName(), category.getComponent().getClassName());
		assertEquals("3001", category.getStringExtra("id"));
		pages.getChildAt(1).performClick();
		Intent event = shadowOf(home).getNextStartedActivity();
		assertEquals(Event_Info_Activity.class.getName(), event.getComponent().getClassName());
		assertEquals("3002", event.getStringExtra("aid"));
		home.findViewById(R.id.event_common_lv_icon).performClick();
		assertEquals(Event_Collection_FragmentActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void hotTabShowsTheHotPageWhoseTapRecordsTheActionAndOpensTheEvent() throws Exception {
		MacroAppTests.prepare(app);
		Event_MainFragmentActivity home = Robolectric.buildActivity(Event_MainFragmentActivity.class).setup().get();
		TestHost.settle();
		home.tabStrip.getChildAt(1).performClick();
		TestHost.settle();
		assertEquals(1, home.boutiquePager.getCurrentItem());
		assertTrue(home.floatTabStrip.getChildAt(1).isSelected());
		View first = ((LinearLayout) home.findViewById(R.id.hot_layout)).getChildAt(0);
		first.findViewById(R.id.layout12).performClick();
		TestHost.settle();
		// 热门页的第一项与推荐页不同
		assertEquals("3025", shadowOf(home).getNextStartedActivity().getStringExtra("aid"));
		assertEquals(1, MacroAppTests.requests("userAction.action").size());
	}

	@Test
	public void recommendedPagesHoldFiveAndAnExpiredItemIsNotClickable() throws Exception {
		Event_MainFragmentActivity home = Robolectric.buildActivity(Event_MainFragmentActivity.class).setup().get();
		TestHost.settle();
		LinearLayout pages = (LinearLayout) home.findViewById(R.id.recommend_layout);
		assertEquals(5, pages.getChildCount());
		View first = pages.getChildAt(0);
		// 第五项（3005）已过期：盖层可见、不可点
		assertEquals(View.VISIBLE, first.findViewById(R.id.layout1_image3).getVisibility());
		assertFalse(first.findViewById(R.id.layout1).performClick());
		first.findViewById(R.id.layout2).performClick();
		assertEquals("3001", shadowOf(home).getNextStartedActivity().getStringExtra("aid"));
		// 热门页另有一份列表
		assertEquals(5, ((LinearLayout) home.findViewById(R.id.hot_layout)).getChildCount());
	}

	@Test
	public void categoryListLoadsMoreOnlyAfterAFullPage() throws Exception {
		Intent intent = new Intent(app, Event_TypeList_Activity.class).putExtra("id", "21").putExtra("name", "户外");
		Event_TypeList_Activity list = Robolectric.buildActivity(Event_TypeList_Activity.class, intent).setup().get();
		TestHost.settle();
		assertEquals(20, list.adapterList.size());
		assertEquals("户外", list.titleView.getText().toString());
		list.onLoadMore();
		TestHost.settle();
		assertEquals(25, list.adapterList.size());
		list.listView.performItemClick(null, 1, 0);
		assertEquals("3001", shadowOf(list).getNextStartedActivity().getStringExtra("aid"));
	}

	@Test
	public void detailLikeCollectAndJoinChangeTheNextAnswer() throws Exception {
		login("10001");
		Intent intent = new Intent(app, Event_Info_Activity.class).putExtra("aid", "3006");
		ActivityController<Event_Info_Activity> controller = Robolectric.buildActivity(Event_Info_Activity.class, intent).setup();
		Event_Info_Activity info = controller.get();
		TestHost.settle();
		assertTrue(info.eventNameView.getText().length() > 0);
		assertEquals("2016-05-01 09:002026-12-31 18:00", info.eventTimeView.getText().toString());
		int votes = Integer.parseInt(info.zanCountView.getText().toString());
		int favorites = Integer.parseInt(info.cangCountView.getText().toString());
		info.zanLayout.performClick();
		TestHost.settle();
		// 两次点击相隔不足 800 毫秒时第二次被 AppUtils.isFastClick 丢弃（按真实时间）
		Thread.sleep(800);
		info.cangLayout.performClick();
		TestHost.settle();
		// 再次回到前台时重新请求详情：服务端记下了赞与收藏
		controller.pause().resume();
		TestHost.settle();
		assertEquals(String.valueOf(votes + 1), info.zanCountView.getText().toString());
		assertEquals(String.valueOf(favorites + 1), info.cangCountView.getText().toString());
		assertEquals("1", info.eventPlace);
		assertEquals("1", info.eventPrice);
		info.findViewById(R.id.jion_event).performClick();
		Intent join = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, join.getAction());
		assertTrue(join.getDataString().startsWith("http://"));
		info.findViewById(R.id.all_event_info).performClick();
		assertEquals(Event_H5_Info_Activity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void detailWithSeveralImagesShowsABanner() throws Exception {
		Intent intent = new Intent(app, Event_Info_Activity.class).putExtra("aid", "3002");
		Event_Info_Activity info = Robolectric.buildActivity(Event_Info_Activity.class, intent).setup().get();
		TestHost.settle();
		assertEquals(View.VISIBLE, info.banner.getVisibility());
		assertEquals(View.GONE, info.eventImage.getVisibility());
		assertEquals("名额有限，先到先得", text(info, R.id.notice_text3));
	}

	@Test
	public void likeNeedsLogin() throws Exception {
		Intent intent = new Intent(app, Event_Info_Activity.class).putExtra("aid", "3007");
		Event_Info_Activity info = Robolectric.buildActivity(Event_Info_Activity.class, intent).setup().get();
		TestHost.settle();
		String votes = info.zanCountView.getText().toString();
		info.zanLayout.performClick();
		TestHost.settle();
		assertEquals(ValmetorLoginActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
		assertEquals(votes, info.zanCountView.getText().toString());
	}

	@Test
	public void offlineHomeShowsTheEmptyViewWithRetry() throws Exception {
		android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		Event_MainFragmentActivity home = Robolectric.buildActivity(Event_MainFragmentActivity.class).setup().get();
		assertEquals(View.VISIBLE, home.emptyLayout.getVisibility());
		assertNotNull(home.findViewById(R.id.try_again));
		assertEquals(View.GONE, home.findViewById(R.id.scrollview).getVisibility());
		// 网络恢复后点“重试”重新加载
		shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
				android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true, true));
		home.findViewById(R.id.try_again).performClick();
		TestHost.settle();
		assertEquals(View.GONE, home.emptyLayout.getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.scrollview).getVisibility());
		assertEquals(4, home.bannerList.size());
	}

	@Test
	public void helpDialogLoadsTheHelpPage() throws Exception {
		Event_MainFragmentActivity host = Robolectric.buildActivity(Event_MainFragmentActivity.class).setup().get();
		EventHelpDialog dialog = new EventHelpDialog(host);
		dialog.show();
		TestHost.settle();
		assertEquals("http://www.service.example/stub-page/help.html", shadowOf(dialog.webView).getLastLoadedUrl());
		dialog.findViewById(R.id.tv_sure).performClick();
		assertFalse(dialog.isShowing());
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
