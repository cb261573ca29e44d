package com.net.mokeyandroid.control.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.net.mokeyandroid.R;
import com.net.mokeyandroid.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
}
