package com.valmetor.games.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.TestHost;
import com.net.mokeyandroid.control.activity.Valmetor_Verify_PhoneTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** 游戏账户绑定手机：号码与密码 → 确认 → 验证码短信 → 绑定，本地资料记下号码 */
@RunWith(RobolectricTestRunner.class)
public class Game_BindPhoneTest {

	@Test
	public void smsCodeBindsThePhone() throws Exception {
		TestHost.prepareDevice(RuntimeEnvironment.getApplication());
		Robolectric.buildContentProvider(Valmetor_Verify_PhoneTest.SmsInbox.class).create("sms");
		Valmetor_UserInfoDao dao = new Valmetor_UserInfoDao(RuntimeEnvironment.getApplication());
		dao.insertUserInfoData("10001", "小明", "1", "", "", "123456");
		dao.insertUserStateData("10001", "0", "1");
		dao.changIslogin("10001");

		Game_BindPhoneActivity bind = Robolectric.buildActivity(Game_BindPhoneActivity.class).setup().get();
		((EditText) bind.findViewById(R.id.et_phonenumber)).setText("13900000009");
		((EditText) bind.findViewById(R.id.et_password)).setText("abcdef12");
		bind.findViewById(R.id.btn_next).performClick();
		TestHost.settle();
		ShadowDialog.getLatestDialog().findViewById(R.id.ichujian_dialog_confirm).performClick();
		TestHost.settle();
		Intent next = shadowOf(bind).getNextStartedActivity();
		assertEquals(Game_Verify_Phone.class.getName(), next.getComponent().getClassName());

		Game_Verify_Phone verify = Robolectric.buildActivity(Game_Verify_Phone.class, next).setup().get();
		Valmetor_Verify_PhoneTest.SmsInbox.address = next.getStringExtra("codePhone");
		Valmetor_Verify_PhoneTest.SmsInbox.body = "您的验证码为" + BackendServer.sentCode("13900000009") + "，请勿泄露";
		verify.getContentResolver().notifyChange(Uri.parse("content://sms/"), null);
		TestHost.settle();
		verify.findViewById(R.id.tv_sure).performClick();
		TestHost.settle();
		assertEquals(verify.getString(R.string.keyfourth_bindphone_bindsuccess),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ichujian_dialog_message)).getText().toString());
		assertEquals("13900000009", dao.getInfoBean("10001").getPhone());
	}

	/** The code SMS arrives on the verify screen opened by the given intent, and 确定 is pressed. */
	private static Game_Verify_Phone verify(Intent next, String phone) throws Exception {
		assertEquals(Game_Verify_Phone.class.getName(), next.getComponent().getClassName());
		Game_Verify_Phone verify = Robolectric.buildActivity(Game_Verify_Phone.class, next).setup().get();
		Valmetor_Verify_PhoneTest.SmsInbox.address = next.getStringExtra("codePhone");
		Valmetor_Verify_PhoneTest.SmsInbox.body = "您的验证码为" + BackendServer.sentCode(phone) + "，请勿泄露";
		verify.getContentResolver().notifyChange(Uri.parse("content://sms/"), null);
		TestHost.settle();
		verify.findViewById(R.id.tv_sure).performClick();
		TestHost.settle();
		return verify;
	}

	private static String dialogText() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ichujian_dialog_message)).getText().toString();
	}

	/** Registers a new phone on the games register screen; returns the phone. */
	private static String register(Valmetor_UserInfoDao dao) throws Exception {
		String phone = "139" + String.format("%08d", System.nanoTime() % 100000000L);
		Game_RegisterActivity register = Robolectric.buildActivity(Game_RegisterActivity.class).setup().get();
		((EditText) register.findViewById(R.id.et_phonenumber)).setText(phone);
		((EditText) register.findViewById(R.id.et_password)).setText("abcdef12");
		register.findViewById(R.id.btn_nextstep).performClick();
		TestHost.settle();
		ShadowDialog.getLatestDialog().findViewById(R.id.ichujian_dialog_confirm).performClick();
		TestHost.settle();
		Game_Verify_Phone verify = verify(shadowOf(register).getNextStartedActivity(), phone);
		assertEquals(verify.getString(R.string.game_register_success), dialogText());
		return phone;
	}

	@Test
	public void registerWithTheSmsCodeLogsIn() throws Exception {
		TestHost.prepareDevice(RuntimeEnvironment.getApplication());
		Robolectric.buildContentProvider(Valmetor_Verify_PhoneTest.SmsInbox.class).create("sms");
		Valmetor_UserInfoDao dao = new Valmetor_UserInfoDao(RuntimeEnvironment.getApplication());
		dao.logout();
		String phone = register(dao);
		assertFalse(dao.isLoggedOut());
		assertEquals(phone, dao.getInfoBean(dao.getuid()).getPhone());
	}

	@Test
	public void forgottenPasswordIsSetAfterTheSmsCode() throws Exception {
		TestHost.prepareDevice(RuntimeEnvironment.getApplication());
		Robolectric.buildContentProvider(Valmetor_Verify_PhoneTest.SmsInbox.class).create("sms");
		Valmetor_UserInfoDao dao = new Valmetor_UserInfoDao(RuntimeEnvironment.getApplication());
		String phone = register(dao);

		Game_ForgetPassword_Activity forget = Robolectric.buildActivity(Game_ForgetPassword_Activity.class).setup().get();
		((EditText) forget.findViewById(R.id.et_phonenumber)).setText(phone);
		forget.findViewById(R.id.tv_nextstep).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ichujian_dialog_confirm).performClick();
		TestHost.settle();
		verify(shadowOf(forget).getNextStartedActivity(), phone);
		Intent next = shadowOf(forget).getNextStartedActivity();
		next = next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Game_Set_NewPassword.class.getName(), next.getComponent().getClassName());
		Game_Set_NewPassword set = Robolectric.buildActivity(Game_Set_NewPassword.class, next).setup().get();
		((EditText) set.findViewById(R.id.et_newpassword)).setText("newpass99");
		set.findViewById(R.id.tv_set_newpassword).performClick();
		TestHost.settle();
		assertEquals(set.getString(R.string.game_changpassword_success_hint), dialogText());
	}

	@Test
	public void boundPhoneIsChangedAfterThePasswordAndTheSmsCode() throws Exception {
		TestHost.prepareDevice(RuntimeEnvironment.getApplication());
		Robolectric.buildContentProvider(Valmetor_Verify_PhoneTest.SmsInbox.class).create("sms");
		Valmetor_UserInfoDao dao = new Valmetor_UserInfoDao(RuntimeEnvironment.getApplication());
		dao.insertUserInfoData("10001", "小明", "1", "", "", "13800000001");
		dao.insertUserStateData("10001", "0", "1");
		dao.changIslogin("10001");

		Intent start = new Intent(RuntimeEnvironment.getApplication(), Game_Modify_BindPhone.class).putExtra("bindphone", "13800000001");
		Game_Modify_BindPhone modify = Robolectric.buildActivity(Game_Modify_BindPhone.class, start).setup().get();
		((EditText) modify.findViewById(R.id.et_password)).setText("wrong");
		modify.findViewById(R.id.tv_nextstep).performClick();
		TestHost.settle();
		assertFalse(modify.isFinishing());
		((EditText) modify.findViewById(R.id.et_password)).setText("123456");
		modify.findViewById(R.id.tv_nextstep).performClick();
		TestHost.settle();
		Intent next = shadowOf(modify).getNextStartedActivity();
		assertEquals(Game_Anew_BindPhone.class.getName(), next.getComponent().getClassName());

		Game_Anew_BindPhone anew = Robolectric.buildActivity(Game_Anew_BindPhone.class, next).setup().get();
		((EditText) anew.findViewById(R.id.et_phonenumber)).setText("13900000077");
		anew.findViewById(R.id.tv_nextstep).performClick();
		TestHost.settle();
		ShadowDialog.getLatestDialog().findViewById(R.id.ichujian_dialog_confirm).performClick();
		TestHost.settle();
		verify(shadowOf(anew).getNextStartedActivity(), "13900000077");
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.keyfourth_bindphone_bindsuccess), dialogText());
		assertEquals("13900000077", dao.getInfoBean("10001").getPhone());
	}

	@Test
	public void thirdPartyRegisterNamesTheLoginAndOffersBinding() {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), Game_Third_Party_Register.class).putExtra("logintype", "2");
		Game_Third_Party_Register done = Robolectric.buildActivity(Game_Third_Party_Register.class, start).setup().get();
		assertEquals(done.getString(R.string.game_weixin_login), ((TextView) done.findViewById(R.id.tv_what_login)).getText().toString());
		done.findViewById(R.id.tv_bind).performClick();
		assertEquals(Game_BindPhoneActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
		assertTrue(done.isFinishing());
	}
}
