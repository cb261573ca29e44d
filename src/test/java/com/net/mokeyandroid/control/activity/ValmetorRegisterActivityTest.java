package com.net.mokeyandroid.control.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.net.mokeyandroid.R;
import com.net.mokeyandroid.TestHost;
import com.net.mokeyandroid.activity.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ValmetorRegisterActivityTest {

	@Before
	public void setUp() throws Exception {
		AccountScreens.prepare();
		AccountScreens.activationRecord("ABCDE123456XYZ");
	}

	@After
	public void tearDown() {
		AccountScreens.clearActivationRecord();
	}

	/** Phone → confirm → code sent → code screen; returns the code screen's intent. */
	private Intent requestCode(String phone) throws Exception {
		ValmetorRegisterActivity register = Robolectric.buildActivity(ValmetorRegisterActivity.class).setup().get();
		((EditText) register.findViewById(R.id.et_phonenumber)).setText(phone);
		register.findViewById(R.id.btn_nextstep).performClick();
		TestHost.settle();
		AccountScreens.clickDialog(R.id.ichujian_dialog_confirm);
		return AccountScreens.started(register);
	}

	@Test
	public void codeRoundTripRegistersTheAccount() throws Exception {
		Intent codeScreen = requestCode("13900000011");
		assertEquals(Valmetor_Identifying_Code_Activity.class.getName(), codeScreen.getComponent().getClassName());
		String code = BackendServer.sentCode("13900000011");
		assertNotNull(code);

		Valmetor_Identifying_Code_Activity identify = Robolectric.buildActivity(Valmetor_Identifying_Code_Activity.class,
				codeScreen).setup().get();
		((EditText) identify.findViewById(R.id.et_authcode)).setText(code);
		TestHost.settle();
		Intent passwordScreen = AccountScreens.started(identify);
		assertEquals("regist", passwordScreen.getStringExtra("flag"));
		assertEquals(code, passwordScreen.getStringExtra("code"));

		Valmetor_Reset_Passwd_Activity reset = Robolectric.buildActivity(Valmetor_Reset_Passwd_Activity.class,
				passwordScreen).setup().get();
		((EditText) reset.findViewById(R.id.et_passwd)).setText("pass1234");
		reset.findViewById(R.id.sure).performClick();
		TestHost.settle();
		assertEquals(reset.getString(R.string.game_register_success), AccountScreens.dialogText());
	}

	@Test
	public void aRegisteredPhoneIsRefused() throws Exception {
		ValmetorRegisterActivity register = Robolectric.buildActivity(ValmetorRegisterActivity.class).setup().get();
		((EditText) register.findViewById(R.id.et_phonenumber)).setText("13800000001");
		register.findViewById(R.id.btn_nextstep).performClick();
		TestHost.settle();
		// 已注册的号码：提示服务器的拒绝，不弹确认框，不下发验证码
		assertEquals(register.getString(R.string.ichujian_info_1010),
				shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		assertEquals(null, BackendServer.sentCode("13800000001"));
	}

	@Test
	public void aWrongCodeIsRefusedOnThePasswordScreen() throws Exception {
		Intent codeScreen = requestCode("13900000012");
		Intent intent = new Intent(codeScreen).setClass(RuntimeEnvironment.getApplication(),
				Valmetor_Reset_Passwd_Activity.class).putExtra("code", "000000");
		Valmetor_Reset_Passwd_Activity reset = Robolectric.buildActivity(Valmetor_Reset_Passwd_Activity.class, intent)
				.setup().get();
		((EditText) reset.findViewById(R.id.et_passwd)).setText("pass1234");
		reset.findViewById(R.id.sure).performClick();
		TestHost.settle();
		assertEquals(reset.getString(R.string.ichujian_info_1004), AccountScreens.dialogText());
	}

	@Test
	public void startRegisterSendsTheCodeOrSkipsHome() throws Exception {
		Valmetor_Launch_RegisterActivity start = Robolectric.buildActivity(Valmetor_Launch_RegisterActivity.class).setup().get();
		((EditText) start.findViewById(R.id.et_phonenumber)).setText("13900000012");
		start.findViewById(R.id.btn_nextstep).performClick();
		TestHost.settle();
		Intent codeScreen = AccountScreens.started(start);
		assertEquals(Valmetor_Identifying_Code_Activity.class.getName(), codeScreen.getComponent().getClassName());
		assertEquals("regist", codeScreen.getStringExtra("flag"));
		assertNotNull(BackendServer.sentCode("13900000012"));

		start.findViewById(R.id.common_tv_right_text).performClick();
		assertEquals(HomeActivity.class.getName(), AccountScreens.started(start).getComponent().getClassName());
	}
}
