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

/** 消息：启动后推送来的游戏消息计入游戏中心角标、列出、点开其游戏；长按多选，删除选中的 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class GameMessageNoticTest {

	@Test
	public void selectedMessageIsDeleted() throws Exception {
		TestHost.prepareDevice(RuntimeEnvironment.getApplication());
		Valmetor_UserInfoDao dao = new Valmetor_UserInfoDao(RuntimeEnvironment.getApplication());

		// 打开时本地还没有消息，推送的三条随后逐条加入
		Game_Message_Notic activity = Robolectric.buildActivity(Game_Message_Notic.class).setup().get();
		TestHost.settle();
		ListView list = (ListView) activity.findViewById(R.id.lv_mssage);
		assertEquals(3, list.getAdapter().getCount());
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
		assertEquals(2, dao.getGameMessageList(dao.getuid()).size());
		assertEquals(2, list.getAdapter().getCount());
	}

	@Test
	public void pushedMessagesCountOnTheHubAreListedAndOpenTheirGame() throws Exception {
		TestHost.prepareDevice(RuntimeEnvironment.getApplication());
		GamesListActivity hub = Robolectric.buildActivity(GamesListActivity.class).setup().get();
		TestHost.settle();
		TextView badge = (TextView) hub.findViewById(R.id.tv_noticenum);
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("3", badge.getText().toString());

		Game_Message_Notic activity = Robolectric.buildActivity(Game_Message_Notic.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.lv_mssage);
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getAdapter().getView(2, null, list);
		assertEquals("塔防大师更新", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());

		row.performClick();
		android.content.Intent detail = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(GamesAppDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals("1005", detail.getStringExtra("gid"));
		assertEquals(2, detail.getIntExtra("source", 0));
	}
}
