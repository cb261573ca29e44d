package com.net.mokeyandroid.control.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.example.ichujian.common.PreferenceHelper;
import com.example.ichujian.db.Valmetor_UserInfoDao;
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
public class ValmetorLoginActivityTest {

	@Before
	public void setUp() throws Exception {
		AccountScreens.prepare();
	}

	private ValmetorLoginActivity login(String phone, String pwd) throws Exception {
		ValmetorLoginActivity activity = Robolectric.buildActivity(ValmetorLoginActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.et_phonenumber)).setText(phone);
		((EditText) activity.findViewById(R.id.et_password)).setText(pwd);
		activity.findViewById(R.id.btn_login).performClick();
		TestHost.settle();
		return activity;
	}

	@Test
	public void wrongPasswordShowsTheServersReasonAndStaysLoggedOut() throws Exception {
		ValmetorLoginActivity activity = login("13800000001", "654321");
		assertEquals(activity.getString(R.string.ichujian_info_1003), AccountScreens.dialogText());
		assertTrue(new Valmetor_UserInfoDao(activity).isLoggedOut());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void rightPasswordStoresTheUserAndItsCallAccount() throws Exception {
		ValmetorLoginActivity activity = login("13800000001", "123456");
		Valmetor_UserInfoDao dao = new Valmetor_UserInfoDao(activity);
		assertFalse(dao.isLoggedOut());
		assertEquals("10001", dao.getuid());
		assertEquals("fy10001", PreferenceHelper.getInstance().getString("C_FYACCOUNTID", ""));
		assertTrue(activity.isFinishing());
	}
}
