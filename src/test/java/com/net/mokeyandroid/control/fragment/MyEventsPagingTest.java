package com.net.mokeyandroid.control.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;

import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.TestHost;
import com.net.mokeyandroid.control.activity.My_Event_FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MyEventsPagingTest {

	@Test
	public void joinedEventsComeInPagesOfTwentyAndARowOpensTheEvent() throws Exception {
		TestHost.prepareDevice(RuntimeEnvironment.getApplication());
		Valmetor_UserInfoDao dao = new Valmetor_UserInfoDao(RuntimeEnvironment.getApplication());
		dao.insertUserStateData("10001", "0", "1");
		dao.changIslogin("10001");
		FragmentActivity activity = Robolectric.buildActivity(My_Event_FragmentActivity.class).setup().get();
		TestHost.settle();
		EventFragment events = (EventFragment) activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.my_event_viewpager + ":0");
		assertEquals(20, events.events.size());
		events.onLoadMore();
		TestHost.settle();
		assertEquals(25, events.events.size());
		assertEquals(2, events.page);

		events.listView.performItemClick(null, 2, 0);
		assertEquals(events.events.get(1).getC_ID(), shadowOf(activity).getNextStartedActivity().getStringExtra("aid"));
	}

	@Test
	public void attendedActivitiesShowTheirGamesAndARowOpensTheGameEvent() throws Exception {
		TestHost.prepareDevice(RuntimeEnvironment.getApplication());
		Valmetor_UserInfoDao dao = new Valmetor_UserInfoDao(RuntimeEnvironment.getApplication());
		dao.insertUserStateData("10001", "0", "1");
		dao.changIslogin("10001");
		FragmentActivity activity = Robolectric.buildActivity(My_Event_FragmentActivity.class).setup().get();
		((android.support.v4.view.ViewPager) activity.findViewById(R.id.my_event_viewpager)).setCurrentItem(1);
		TestHost.settle();
		ActivitiesFragment acts = (ActivitiesFragment) activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.my_event_viewpager + ":1");
		assertEquals(6, acts.games.size());
		android.view.View row = acts.adapter.getView(1, null, acts.listView);
		assertEquals(acts.games.get(1).getC_GNAME(), ((android.widget.TextView) row.findViewById(R.id.activities_collection_text)).getText().toString());
		row.findViewById(R.id.activities_collection_layout).performClick();
		android.content.Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(acts.games.get(1).getC_ID(), next.getStringExtra("aid"));
		assertEquals("yes", next.getStringExtra("isold"));
	}

	@Test
	public void anEmptyNextPageKeepsTheShownActivities() throws Exception {
		TestHost.prepareDevice(RuntimeEnvironment.getApplication());
		TestHost.logIn(RuntimeEnvironment.getApplication());
		FragmentActivity activity = Robolectric.buildActivity(My_Event_FragmentActivity.class).setup().get();
		((android.support.v4.view.ViewPager) activity.findViewById(R.id.my_event_viewpager)).setCurrentItem(1);
		TestHost.settle();
		ActivitiesFragment acts = (ActivitiesFragment) activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.my_event_viewpager + ":1");
		acts.page = 2;
		acts.onLoadMore();
		TestHost.settle();
		assertEquals(6, acts.games.size());
		assertEquals(android.view.View.VISIBLE, acts.listView.getVisibility());
		assertEquals(android.view.View.GONE, acts.emptyView.getVisibility());
	}
}
