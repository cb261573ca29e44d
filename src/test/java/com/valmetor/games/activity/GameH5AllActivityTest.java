package com.valmetor.games.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.example.ichujian.db.GameSaveBean;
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

/** 最近玩过的H5游戏：长按进入编辑，选中后删除 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class GameH5AllActivityTest {

	private static void save(Valmetor_UserInfoDao dao, String name, String url, int state) {
		dao.updateGameRecently(new GameSaveBean(name, url, new byte[0], state, "1", url));
	}

	@Test
	public void selectedH5GameIsDeletedAndAppsStay() throws Exception {
		TestHost.prepareDevice(RuntimeEnvironment.getApplication());
		Valmetor_UserInfoDao dao = new Valmetor_UserInfoDao(RuntimeEnvironment.getApplication());
		save(dao, "水果消消乐", "http://www.service.example/stub-page/h5_1.html", 0);
		save(dao, "三国战记", "http://www.service.example/stub-page/h5_2.html", 0);
		save(dao, "星际远征", "com.example.game1", 1);

		Game_h5_AllActivity activity = Robolectric.buildActivity(Game_h5_AllActivity.class).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.gv_h5_all);
		grid.measure(480, 800);
		grid.layout(0, 0, 480, 800);
		assertEquals(2, grid.getAdapter().getCount());

		View first = grid.getAdapter().getView(0, null, grid);
		first.performLongClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_delete).getVisibility());
		first.performClick();
		assertEquals("1", ((TextView) activity.findViewById(R.id.tv_select_num)).getText().toString());

		activity.findViewById(R.id.ll_delete).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.ichujian_dialog_confirm).performClick();
		ShadowLooper.idleMainLooper();

		assertEquals(1, grid.getAdapter().getCount());
		int apps = 0;
		for (GameSaveBean bean : dao.getGameRecentlyList()) {
			apps += bean.getGamestate();
		}
		assertEquals(1, apps);
		assertEquals(2, dao.getGameRecentlyList().size());
	}
}
