package com.net.mokeyandroid.control.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.net.mokeyandroid.R;
import com.net.mokeyandroid.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.net.mokeyandroid.main.FeedBackActivity;
import com.net.mokeyandroid.main.SettingActivity;
import com.valmetor.games.activity.Game_CSE_Activity;
import com.valmetor.games.activity.Game_Message_Notic;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class My_ActivityTest {

	@Before
	public void setUp() throws Exception {
		AccountScreens.prepare();
	}

	@Test
	public void loggedOutOffersLogin() throws Exception {
		My_Activity activity = Robolectric.buildActivity(My_Activity.class).setup().get();
		assertEquals("登录/注册", ((TextView) activity.findViewById(R.id.name_text)).getText().toString());
	}

	@Test
	public void loggedInShowsTheServersProfile() throws Exception {
		AccountScreens.loggedIn("10001", "13800000001", "123456");
		My_Activity activity = Robolectric.buildActivity(My_Activity.class).setup().get();
		TestHost.settle();
		assertEquals("小明", ((TextView) activity.findViewById(R.id.name_text)).getText().toString());
	}

	@Test
	public void rowsOpenTheirScreens() throws Exception {
		AccountScreens.loggedIn("10001", "13800000001", "123456");
		My_Activity activity = Robolectric.buildActivity(My_Activity.class).setup().get();
		TestHost.settle();
		Object[][] rows = { { R.id.my_event, My_Event_FragmentActivity.class }, { R.id.message_push, Game_Message_Notic.class },
				{ R.id.change_passwd, Valmetor_ModifyPassword.class }, { R.id.feedback, FeedBackActivity.class },
				{ R.id.cse, Game_CSE_Activity.class }, { R.id.setting, SettingActivity.class },
				{ R.id.user_layout, My_Info_Activity.class } };
		for (Object[] row : rows) {
			activity.findViewById((Integer) row[0]).performClick();
			Intent next = AccountScreens.started(activity);
			assertEquals(((Class<?>) row[1]).getName(), next.getComponent().getClassName());
			Robolectric.buildActivity(((Class<?>) row[1]).asSubclass(android.app.Activity.class), next).setup();
			TestHost.settle();
		}
	}
}
