package com.valmetor.event.activity.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.support.v4.app.Fragment;

import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.TestHost;
import com.valmetor.event.action.UserActionHelper;
import com.valmetor.event.activity.Event_Collection_FragmentActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** My events (collected and joined pages) and the action record that feeds them. */
@RunWith(RobolectricTestRunner.class)
public class MyEventsTest {

	private static final String UID = "10002";
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestHost.prepareDevice(app);
		// 正式运行时由 Application 初始化图片加载器
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
		}
		new Valmetor_UserInfoDao(app).insertUserStateData(UID, "0", "1");
	}

	// FragmentPagerAdapter 以 "android:switcher:<pager id>:<page>" 登记各页
	private static Fragment page(Event_Collection_FragmentActivity activity, int index) {
		return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.event_collection_viewpager + ":" + index);
	}

	private static CollectedEventFragment collected(Event_Collection_FragmentActivity activity) {
		return (CollectedEventFragment) page(activity, 0);
	}

	private static JoinedEventFragment joined(Event_Collection_FragmentActivity activity) {
		return (JoinedEventFragment) page(activity, 1);
	}

	@Test
	public void longPressConfirmUncollects() throws Exception {
		UserActionHelper.recordAction(app, "3011", "01", UID, TestHost.IMEI);
		UserActionHelper.recordAction(app, "3012", "01", UID, TestHost.IMEI);
		TestHost.settle();
		Event_Collection_FragmentActivity activity = Robolectric.buildActivity(Event_Collection_FragmentActivity.class).setup().get();
		TestHost.settle();
		CollectedEventFragment page = collected(activity);
		assertEquals(2, page.events.size());
		page.listView.getAdapter().getView(1, null, page.listView).findViewById(R.id.event_collected_layout).performLongClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());
		confirm.findViewById(R.id.ichujian_dialog_confirm).performClick();
		TestHost.settle();
		assertEquals(1, page.events.size());
		// 下一次请求的答复里也少了这一项
		Event_Collection_FragmentActivity again = Robolectric.buildActivity(Event_Collection_FragmentActivity.class).setup().get();
		TestHost.settle();
		assertEquals(1, collected(again).events.size());
	}

	@Test
	public void recordedActionJoinsAndLongPressDeletesTheRecord() throws Exception {
		UserActionHelper.recordAction(app, "3013", "", UID, TestHost.IMEI);
		TestHost.settle();
		Event_Collection_FragmentActivity activity = Robolectric.buildActivity(Event_Collection_FragmentActivity.class).setup().get();
		TestHost.settle();
		JoinedEventFragment page = joined(activity);
		int before = page.events.size();
		assertTrue(before >= 1);
		assertEquals("3013", page.events.get(before - 1).getC_ID());
		page.listView.getAdapter().getView(before, null, page.listView).findViewById(R.id.event_collection_layout).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ichujian_dialog_confirm).performClick();
		TestHost.settle();
		assertEquals(before - 1, page.events.size());
		Event_Collection_FragmentActivity again = Robolectric.buildActivity(Event_Collection_FragmentActivity.class).setup().get();
		TestHost.settle();
		assertEquals(before - 1, joined(again).events.size());
	}
}
