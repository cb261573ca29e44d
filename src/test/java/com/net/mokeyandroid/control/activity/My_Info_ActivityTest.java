package com.net.mokeyandroid.control.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.net.mokeyandroid.R;
import com.net.mokeyandroid.TestHost;
import com.valmetor.games.activity.Game_ModifyNickname;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class My_Info_ActivityTest {

	@Before
	public void setUp() throws Exception {
		AccountScreens.prepare();
		AccountScreens.loggedIn("10002", "13800000002", "abcdef");
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void nicknameAndGenderChangesAreShownAfterReload() throws Exception {
		My_Info_Activity info = Robolectric.buildActivity(My_Info_Activity.class).setup().get();
		TestHost.settle();
		assertEquals(info.getString(R.string.keyfourth_woman), text(info, R.id.sex_text));

		info.findViewById(R.id.my_name).performClick();
		Intent nicknameScreen = AccountScreens.started(info);
		Game_ModifyNickname nickname = Robolectric.buildActivity(Game_ModifyNickname.class, nicknameScreen).setup().get();
		((EditText) nickname.findViewById(R.id.et_nickname)).setText("红红");
		nickname.findViewById(R.id.tv_finish).performClick();
		TestHost.settle();
		assertEquals(Activity.RESULT_OK, shadowOf(nickname).getResultCode());
		shadowOf(info).receiveResult(nicknameScreen, Activity.RESULT_OK, shadowOf(nickname).getResultIntent());
		assertEquals("红红", text(info, R.id.name_text));

		info.findViewById(R.id.my_sex).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ll_one).performClick();
		TestHost.settle();

		My_Info_Activity reloaded = Robolectric.buildActivity(My_Info_Activity.class).setup().get();
		TestHost.settle();
		assertEquals("红红", text(reloaded, R.id.name_text));
		assertEquals(info.getString(R.string.keyfourth_man), text(reloaded, R.id.sex_text));
	}
}
