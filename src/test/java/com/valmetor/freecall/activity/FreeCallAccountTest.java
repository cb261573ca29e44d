package com.valmetor.freecall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.example.ichujian.common.PreferenceHelper;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.TestHost;
import com.net.mokeyandroid.control.activity.AccountScreens;
import com.valmetor.freecall.dialog.FindPasswordDialog;
import com.valmetor.freecall.dialog.SetPasswordDialog;
import com.valmetor.freecall.dialog.ValidateCodeDialog;

import backend.BackendServer;
import com.valmetor.freecall.dialog.LoginDialog;

/** 未登录时免费电话先要求登录；登录取得 VoIP 账号，我的页面显示剩余分钟 */
@RunWith(RobolectricTestRunner.class)
public class FreeCallAccountTest {

	@Test
	public void loginGivesTheVoipAccountAndMinutesShow() throws Exception {
		TestHost.prepareDevice(RuntimeEnvironment.getApplication());
		Valmetor_UserInfoDao users = new Valmetor_UserInfoDao(RuntimeEnvironment.getApplication());
		users.logout();
		CallMainActivity main = Robolectric.buildActivity(CallMainActivity.class).setup().get();
		main.findViewById(R.id.dialcall).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.free_phone).performClick();
		Dialog login = ShadowDialog.getLatestDialog();
		assertTrue(login instanceof LoginDialog);

		((EditText) login.findViewById(R.id.et_freecall_login_dialog_tel)).setText("13800000001");
		((EditText) login.findViewById(R.id.et_freecall_login_dialog_password_input)).setText("123456");
		login.findViewById(R.id.tv_freecall_login_dialog_ensure).performClick();
		for (int i = 0; i < 5 && users.isLoggedOut(); i++) {
			TestHost.settle();
		}
		assertFalse(users.isLoggedOut());
		assertEquals("fy10001", PreferenceHelper.getInstance().getString("C_FYACCOUNTID", ""));

		Call_My_Activity my = Robolectric.buildActivity(Call_My_Activity.class).setup().get();
		TextView talk = (TextView) my.findViewById(R.id.tv_talk_time);
		for (int i = 0; i < 5 && !"100".equals(talk.getText().toString()); i++) {
			TestHost.settle();
		}
		assertEquals("100", talk.getText().toString());
	}

	@Test
	public void registerByCodeSetsThePasswordAndLogsIn() throws Exception {
		TestHost.prepareDevice(RuntimeEnvironment.getApplication());
		AccountScreens.activationRecord("ABCDE123456XYZ");
		Valmetor_UserInfoDao users = new Valmetor_UserInfoDao(RuntimeEnvironment.getApplication());
		users.logout();
		try {
			CallMainActivity main = Robolectric.buildActivity(CallMainActivity.class).setup().get();
			main.findViewById(R.id.dialcall).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.free_phone).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.tv_freecall_login_dialog_register).performClick();
			Dialog register = ShadowDialog.getLatestDialog();
			((EditText) register.findViewById(R.id.et_freecall_dialog_register_tel)).setText("13900000021");
			register.findViewById(R.id.tv_freecall_dialog_register_ensure).performClick();
			TestHost.settle();
			Dialog code = ShadowDialog.getLatestDialog();
			assertTrue(code instanceof ValidateCodeDialog);
			((EditText) code.findViewById(R.id.et_freecall_dialog_validate_code_authcode)).setText(BackendServer.sentCode("13900000021"));
			TestHost.settle();
			Dialog password = ShadowDialog.getLatestDialog();
			assertTrue(password instanceof SetPasswordDialog);
			((EditText) password.findViewById(R.id.et_set_password_passwd)).setText("abcdef12");
			password.findViewById(R.id.tv_freecall_dialog_set_password_ensure).performClick();
			TestHost.settle();
			assertFalse(users.isLoggedOut()); // isLoggedOut() 为真表示未登录
			assertEquals("13900000021", users.getInfoBean(users.getuid()).getPhone());
		} finally {
			AccountScreens.clearActivationRecord();
		}
	}

	/** 登录框的忘记密码：号码已注册则发验证码，验证后设新密码，新密码可登录 */
	@Test
	public void findPasswordByCodeSetsANewPassword() throws Exception {
		TestHost.prepareDevice(RuntimeEnvironment.getApplication());
		AccountScreens.activationRecord("ABCDE123456XYZ");
		Valmetor_UserInfoDao users = new Valmetor_UserInfoDao(RuntimeEnvironment.getApplication());
		users.logout();
		try {
			CallMainActivity main = Robolectric.buildActivity(CallMainActivity.class).setup().get();
			main.findViewById(R.id.dialcall).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.free_phone).performClick();
			Dialog login = ShadowDialog.getLatestDialog();
			login.findViewById(R.id.tv_freecall_login_forget_password).performClick();
			Dialog find = ShadowDialog.getLatestDialog();
			assertTrue(find instanceof FindPasswordDialog);
			((EditText) find.findViewById(R.id.et_freecall_dialog_find_password_tel)).setText("13800000002");
			find.findViewById(R.id.tv_freecall_dialog_find_password_ensure).performClick();
			TestHost.settle();
			Dialog code = ShadowDialog.getLatestDialog();
			assertTrue(code instanceof ValidateCodeDialog);
			assertFalse(find.isShowing());
			((EditText) code.findViewById(R.id.et_freecall_dialog_validate_code_authcode)).setText(BackendServer.sentCode("13800000002"));
			TestHost.settle();
			Dialog password = ShadowDialog.getLatestDialog();
			assertTrue(password instanceof SetPasswordDialog);
			((EditText) password.findViewById(R.id.et_set_password_passwd)).setText("qwe123");
			password.findViewById(R.id.tv_freecall_dialog_set_password_ensure).performClick();
			TestHost.settle();
			assertFalse(password.isShowing());

			((EditText) login.findViewById(R.id.et_freecall_login_dialog_tel)).setText("13800000002");
			((EditText) login.findViewById(R.id.et_freecall_login_dialog_password_input)).setText("qwe123");
			login.findViewById(R.id.tv_freecall_login_dialog_ensure).performClick();
			for (int i = 0; i < 5 && users.isLoggedOut(); i++) {
				TestHost.settle();
			}
			assertFalse(users.isLoggedOut()); // isLoggedOut() 为真表示未登录
		} finally {
			AccountScreens.clearActivationRecord();
		}
	}
}
