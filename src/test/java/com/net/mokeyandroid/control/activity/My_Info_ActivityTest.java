package com.net.mokeyandroid.control.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.net.mokeyandroid.R;
import com.net.mokeyandroid.TestHost;
import com.valmetor.games.activity.Game_ModifyNickname;

import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.net.mokeyandroid.control.util.AvatarStore;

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

	/** 头像、昵称、性别、所在地、地址、退出登录各行有字有高度 */
	@Test
	public void eachProfileRowShowsItsLabel() throws Exception {
		My_Info_Activity info = Robolectric.buildActivity(My_Info_Activity.class).setup().get();
		TestHost.settle();
		int[] rows = { R.id.user_layout, R.id.my_name, R.id.my_sex, R.id.my_add, R.id.my_address, R.id.logout };
		String[] labels = { "头像", "昵称", "性别", "所在地", "地址", "退出登录" };
		for (int i = 0; i < rows.length; i++) {
			android.view.ViewGroup row = (android.view.ViewGroup) info.findViewById(rows[i]);
			assertTrue(labels[i], row.isShown() && row.getHeight() > 0);
			assertEquals(labels[i], ((TextView) row.getChildAt(0)).getText().toString());
		}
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

	@Test
	public void galleryPickIsCroppedAndUploaded() throws Exception {
		My_Info_Activity info = Robolectric.buildActivity(My_Info_Activity.class).setup().get();
		TestHost.settle();
		info.findViewById(R.id.user_layout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ll_two).performClick();
		Intent pick = AccountScreens.started(info);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = AccountScreens.started(info);
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Bitmap photo = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		TestHost.settle();
		assertEquals(info.encodeBitmap(photo), AvatarStore.getAvatar(info));
		assertTrue(new Valmetor_UserInfoDao(info).getInfoBean("10002").getAvatarUrl().contains("head_10002_"));
	}

	@Test
	public void areaWheelSavesTheChosenProvince() throws Exception {
		My_Info_Activity info = Robolectric.buildActivity(My_Info_Activity.class).setup().get();
		TestHost.settle();
		info.findViewById(R.id.my_add).performClick();
		info.addressView.findViewById(R.id.ok).performClick();
		TestHost.settle();
		String area = text(info, R.id.add_text);
		assertFalse(area.isEmpty());
		My_Info_Activity reloaded = Robolectric.buildActivity(My_Info_Activity.class).setup().get();
		TestHost.settle();
		assertEquals(area, text(reloaded, R.id.add_text));
	}

	@Test
	public void logoutEndsTheLogin() throws Exception {
		My_Info_Activity info = Robolectric.buildActivity(My_Info_Activity.class).setup().get();
		info.findViewById(R.id.logout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_qrdialog_commit).performClick();
		assertTrue(new Valmetor_UserInfoDao(info).isLoggedOut());
		assertEquals(1, shadowOf(info).getResultIntent().getIntExtra("tag", 0));
		assertTrue(info.isFinishing());
	}
}
