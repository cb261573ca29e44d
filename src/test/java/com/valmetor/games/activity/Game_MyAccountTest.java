package com.valmetor.games.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.TestHost;
import com.net.mokeyandroid.control.activity.ValmetorLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class Game_MyAccountTest {

	private Application app;
	private Valmetor_UserInfoDao dao;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestHost.prepareDevice(app);
		dao = new Valmetor_UserInfoDao(app);
	}

	@Test
	public void loggedOutOpensLogin() throws Exception {
		dao.logout();
		Game_MyAccount account = Robolectric.buildActivity(Game_MyAccount.class).setup().get();
		assertEquals(ValmetorLoginActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void loggedInShowsTheServersAccountAndLogoutEndsIt() throws Exception {
		TestHost.logIn(app);
		Game_MyAccount account = Robolectric.buildActivity(Game_MyAccount.class).setup().get();
		TestHost.settle();
		assertEquals("小明", account.nicknameText.getText().toString());
		assertEquals(app.getString(R.string.keyfourth_man), account.genderText.getText().toString());
		assertEquals("138 0000 0001", account.bindPhoneStatusText.getText().toString());

		account.findViewById(R.id.rl_logout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_qrdialog_commit).performClick();
		assertTrue(dao.isLoggedOut());
		assertEquals(1, shadowOf(account).getResultIntent().getIntExtra("tag", 0));
		assertTrue(account.isFinishing());
	}

	@Test
	public void qqBindingEndsInTheSignInErrorWithNothingBound() throws Exception {
		TestHost.logIn(app);
		Game_MyAccount account = Robolectric.buildActivity(Game_MyAccount.class).setup().get();
		TestHost.settle();
		account.findViewById(R.id.rl_bind_qq).performClick();
		TestHost.settle();
		assertEquals(app.getString(R.string.third_error), ShadowToast.getTextOfLatestToast());
		assertEquals(0, account.qqBindState);
	}

	@Test
	public void weixinBindingNeedsTheAppAndSinaEndsInTheSignInError() throws Exception {
		TestHost.logIn(app);
		Game_MyAccount account = Robolectric.buildActivity(Game_MyAccount.class).setup().get();
		TestHost.settle();
		account.findViewById(R.id.rl_bind_weixin).performClick();
		assertEquals(app.getString(R.string.game_noinstallweixin), ShadowToast.getTextOfLatestToast());
		account.findViewById(R.id.rl_bind_sina).performClick();
		TestHost.settle();
		assertEquals(app.getString(R.string.third_error), ShadowToast.getTextOfLatestToast());
		assertEquals(0, account.sinaBindState);
	}
}
