package com.valmetor.games.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** 消息：本地消息列出，长按多选，删除选中的 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class GameMessageNoticTest {

	@Test
	public void selectedMessageIsDeleted() throws Exception {
		TestHost.prepareDevice(RuntimeEnvironment.getApplication());
		Valmetor_UserInfoDao dao = new Valmetor_UserInfoDao(RuntimeEnvironment.getApplication());
		String now = String.valueOf(System.currentTimeMillis());
		dao.insertMessageData("1", "1001", "新游上线", "星际远征上线了", now);
		dao.insertMessageData("2", "1002", "礼包到账", "至尊礼包已发放", now);

		Game_Message_Notic activity = Robolectric.buildActivity(Game_Message_Notic.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.lv_mssage);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("新游上线", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());

		row.performLongClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_delete).getVisibility());
		row = list.getAdapter().getView(0, null, list);
		row.performClick();
		assertEquals("1", ((TextView) activity.findViewById(R.id.tv_select_num)).getText().toString());

		activity.findViewById(R.id.ll_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ichujian_dialog_confirm).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(1, dao.getGameMessageList(dao.getuid()).size());
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void newMessageArrivesByBroadcastAndOpensItsGame() throws Exception {
		android.app.Application app = RuntimeEnvironment.getApplication();
		TestHost.prepareDevice(app);
		Valmetor_UserInfoDao dao = new Valmetor_UserInfoDao(app);
		String now = String.valueOf(System.currentTimeMillis());
		dao.insertMessageData("1", "1001", "新游上线", "星际远征上线了", now);
		Game_Message_Notic activity = Robolectric.buildActivity(Game_Message_Notic.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.lv_mssage);
		int before = list.getAdapter().getCount();

		dao.insertMessageData("1", "1003", "三国开服", "三国战记新服开启", now);
		app.sendBroadcast(new android.content.Intent("updateMessage"));
		ShadowLooper.idleMainLooper();
		assertEquals(before + 1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(before, null, list);
		assertEquals("三国开服", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());

		row.performClick();
		android.content.Intent detail = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(GamesAppDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals("1003", detail.getStringExtra("gid"));
		assertEquals(2, detail.getIntExtra("source", 0));
	}
}
