package com.valmetor.games.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.TestHost;
import com.net.mokeyandroid.control.activity.ValmetorLoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** H5 游戏页：发出的弹幕经推送回到本页，关掉弹幕后不再显示；发弹幕的登录关、分享 */
@RunWith(RobolectricTestRunner.class)
public class GameH5PlayerTest {

	private Application app;
	private Valmetor_UserInfoDao dao;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestHost.prepareDevice(app);
		dao = new Valmetor_UserInfoDao(app);
	}

	private Game_H5_bullet_Mark open() throws Exception {
		Intent intent = new Intent(app, Game_H5_bullet_Mark.class).putExtra("gameid", "1")
				.putExtra("url", "http://www.service.example/stub-page/h5game");
		Game_H5_bullet_Mark player = Robolectric.buildActivity(Game_H5_bullet_Mark.class, intent).setup().visible().get();
		TestHost.settle();
		return player;
	}

	@Test
	public void sentDanmuArrivesBackThroughThePushAndTheToggleStopsIt() throws Exception {
		TestHost.logIn(app);
		Game_H5_bullet_Mark player = open();
		RelativeLayout danmu = (RelativeLayout) player.findViewById(R.id.containerVG);
		final List<String> shown = new ArrayList<String>();
		danmu.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
			@Override
			public void onChildViewAdded(View parent, View child) {
				shown.add(((TextView) child).getText().toString());
			}

			@Override
			public void onChildViewRemoved(View parent, View child) {
			}
		});

		EditText box = (EditText) player.findViewById(R.id.h5_entry_edit_text);
		box.setText("这关好难");
		player.findViewById(R.id.h5_entry_send_btn).performClick();
		TestHost.settle();
		assertEquals("", box.getText().toString());
		assertEquals("[这关好难]", shown.toString());

		player.findViewById(R.id.h5_entry_btn).performClick();
		assertEquals(View.GONE, danmu.getVisibility());
		box.setText("关着时不显示");
		player.findViewById(R.id.h5_entry_send_btn).performClick();
		TestHost.settle();
		assertEquals("[这关好难]", shown.toString());
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sendingLoggedOutOpensLoginAndShareOpensTheChooser() throws Exception {
		dao.logout();
		Game_H5_bullet_Mark player = open();
		((EditText) player.findViewById(R.id.h5_entry_edit_text)).setText("加油");
		player.findViewById(R.id.h5_entry_send_btn).performClick();
		assertEquals(ValmetorLoginActivity.class.getName(),
				shadowOf(player).getNextStartedActivity().getComponent().getClassName());

		player.findViewById(R.id.h5_entry_share).performClick();
		Intent chooser = shadowOf(player).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("stub-page/h5game"));
	}
}
