package com.net.mokeyandroid.control.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.net.mokeyandroid.R;
import com.net.mokeyandroid.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class Valmetor_ModifyPasswordTest {

	@Before
	public void setUp() throws Exception {
		AccountScreens.prepare();
		AccountScreens.loggedIn("10002", "13800000002", "abcdef");
	}

	private String modify(String oldPwd, String newPwd) throws Exception {
		Valmetor_ModifyPassword activity = Robolectric.buildActivity(Valmetor_ModifyPassword.class).setup().get();
		((EditText) activity.findViewById(R.id.et_oldpassword)).setText(oldPwd);
		((EditText) activity.findViewById(R.id.et_newpassword)).setText(newPwd);
		((EditText) activity.findViewById(R.id.et_again_password)).setText(newPwd);
		activity.findViewById(R.id.btn_modify).performClick();
		TestHost.settle();
		return AccountScreens.dialogText();
	}

	@Test
	public void rightOldPasswordChangesItAndAWrongOneIsRefused() throws Exception {
		String success = RuntimeEnvironment.getApplication().getString(R.string.game_modfiy_password_success);
		assertEquals(success, modify("abcdef", "ghijkl"));
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ichujian_info_1003), modify("abcdef", "mnopqr"));
		assertEquals(success, modify("ghijkl", "abcdef"));
	}
}
