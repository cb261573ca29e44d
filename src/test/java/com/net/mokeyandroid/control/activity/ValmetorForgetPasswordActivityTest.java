package com.net.mokeyandroid.control.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.net.mokeyandroid.R;
import com.net.mokeyandroid.TestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ValmetorForgetPasswordActivityTest {

	@Before
	public void setUp() throws Exception {
		AccountScreens.prepare();
		AccountScreens.activationRecord("ABCDE123456XYZ");
	}

	@After
	public void tearDown() {
		AccountScreens.clearActivationRecord();
	}

	@Test
	public void phoneThenCodeThenNewPasswordResetsIt() throws Exception {
		ValmetorForgetPasswordActivity forget = Robolectric.buildActivity(ValmetorForgetPasswordActivity.class).setup().get();
		((EditText) forget.findViewById(R.id.et_phonenumber)).setText("13800000002");
		forget.findViewById(R.id.btn_nextstep).performClick();
		TestHost.settle();
		Intent codeScreen = AccountScreens.started(forget);
		assertEquals("forget", codeScreen.getStringExtra("flag"));

		Valmetor_Identifying_Code_Activity identify = Robolectric.buildActivity(Valmetor_Identifying_Code_Activity.class,
				codeScreen).setup().get();
		((EditText) identify.findViewById(R.id.et_authcode)).setText(BackendServer.sentCode("13800000002"));
		TestHost.settle();
		Valmetor_Reset_Passwd_Activity reset = Robolectric.buildActivity(Valmetor_Reset_Passwd_Activity.class,
				AccountScreens.started(identify)).setup().get();
		((EditText) reset.findViewById(R.id.et_passwd)).setText("abcdef12");
		reset.findViewById(R.id.sure).performClick();
		TestHost.settle();
		assertEquals(reset.getString(R.string.game_reset_success), AccountScreens.dialogText());

		// 新密码生效：用它改回原密码
		AccountScreens.loggedIn("10002", "13800000002", "abcdef12");
		assertEquals(reset.getString(R.string.game_modfiy_password_success), AccountScreens.changePassword("abcdef12", "abcdef"));
	}
}
