package com.valmetor.games.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.net.mokeyandroid.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 游戏1：分类、H5列表、应用列表、游戏详情、资讯与活动列表、下载管理，各屏取后台数据并显示 */
@RunWith(RobolectricTestRunner.class)
public class GamesScreensTest {

	@Before
	public void setUp() throws Exception {
		TestHost.prepareDevice(RuntimeEnvironment.getApplication());
	}

	/** 打开一屏（extras 成对给出），等后台应答，返回可见文字 */
	static String open(Class<? extends Activity> cls, String... extras) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		Activity activity = Robolectric.buildActivity(cls, intent).setup().visible().get();
		TestHost.settle();
		return texts(activity);
	}

	/** 一屏的可见文字，以 | 分隔 */
	static String texts(Activity activity) {
		StringBuilder sb = new StringBuilder();
		texts(activity.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	private static void texts(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			sb.append(((TextView) v).getText()).append('|');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}

	private static void assertShows(String shown, String... parts) {
		for (String part : parts) {
			assertTrue(part + " not in " + shown, shown.contains(part));
		}
	}

	@Test
	public void categoryShowsItsGamesWithDownloadRows() throws Exception {
		assertShows(open(Games_app_categoryActivity.class), "休闲益智|", "星际远征|下载|");
	}

	@Test
	public void h5ListsShowGamesAndPlayerCounts() throws Exception {
		assertShows(open(Game_H5_TypesInfo.class, "c_id", "1", "c_name", "休闲"), "切水果|", "500人在玩|");
		assertShows(open(Game_H5_MoreActivity.class), "分类|精品|排行|", "跳一跳|");
	}

	@Test
	public void h5ListStartOpensThePlayerAndSavesTheGame() throws Exception {
		android.app.Application app = RuntimeEnvironment.getApplication();
		com.example.ichujian.db.Valmetor_UserInfoDao dao = new com.example.ichujian.db.Valmetor_UserInfoDao(app);
		Intent intent = new Intent(app, Game_H5_TypesInfo.class).putExtra("c_id", "1").putExtra("c_name", "休闲");
		Activity activity = Robolectric.buildActivity(Game_H5_TypesInfo.class, intent).setup().visible().get();
		TestHost.settle();
		android.widget.ListView list = (android.widget.ListView) activity.findViewById(com.net.mokeyandroid.R.id.game_typesinfo_list);
		View row = list.getChildAt(list.getHeaderViewsCount());
		String name = ((TextView) row.findViewById(com.net.mokeyandroid.R.id.tv_game_name)).getText().toString();
		row.findViewById(com.net.mokeyandroid.R.id.tv_start).performClick();
		Intent player = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
		org.junit.Assert.assertEquals(Game_H5_bullet_Mark.class.getName(), player.getComponent().getClassName());
		boolean saved = false;
		for (com.example.ichujian.db.GameSaveBean bean : dao.getGameRecentlyList()) {
			saved |= name.equals(bean.getName()) && player.getStringExtra("url").equals(bean.getPageName());
		}
		assertTrue(saved);
	}

	@Test
	public void appListsShowSizesAndDownloadCounts() throws Exception {
		assertShows(open(Game_Type_More.class, "title", "休闲", "cid", "1"), "星际远征|下载|", "4M | 0.10万次下载|");
		assertShows(open(Game_Boutique_Type_More.class, "title", "精品", "cid", "1"), "星际远征|下载|");
	}

	@Test
	public void detailShowsInfoCommentsAndStrategies() throws Exception {
		assertShows(open(GamesAppDetail.class, "gid", "1001"), "开发者：示例游戏工作室|", "状态：公测|",
				"玩家小明|", "副本通关秘籍|");
	}

	@Test
	public void detailOpensAScreenshotLoadsMoreStrategiesAndShares() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GamesAppDetail.class).putExtra("gid", "1001");
		GamesAppDetail activity = Robolectric.buildActivity(GamesAppDetail.class, intent).setup().visible().get();
		TestHost.settle();
		org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(activity);
		ViewGroup shots = (ViewGroup) activity.detailFragment.getView().findViewById(com.net.mokeyandroid.R.id.ll_screenshot);
		shots.getChildAt(0).findViewById(com.net.mokeyandroid.R.id.screenshot).performClick();
		Intent big = shadow.getNextStartedActivity();
		org.junit.Assert.assertEquals(Game_BigImgActivity.class.getName(), big.getComponent().getClassName());
		org.junit.Assert.assertEquals(0, big.getIntExtra("tag", -1));
		assertTrue(big.getStringExtra("picurls").contains("game_1.png"));

		activity.findViewById(com.net.mokeyandroid.R.id.tv_strategy).performClick();
		TestHost.settle();
		View strategies = activity.strategyFragment.getView();
		ViewGroup list = (ViewGroup) strategies.findViewById(com.net.mokeyandroid.R.id.ll_stratege);
		org.junit.Assert.assertEquals(20, list.getChildCount());
		strategies.findViewById(com.net.mokeyandroid.R.id.rl_loadmore).performClick();
		TestHost.settle();
		org.junit.Assert.assertEquals(25, list.getChildCount());
		org.junit.Assert.assertEquals(View.GONE, strategies.findViewById(com.net.mokeyandroid.R.id.rl_loadmore).getVisibility());

		activity.findViewById(com.net.mokeyandroid.R.id.common_lv_icon).performClick();
		Intent chooser = shadow.getNextStartedActivity();
		org.junit.Assert.assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("game_share.html"));
	}

	@Test
	public void articlesAndGameEventsList() throws Exception {
		assertShows(open(Game_Information_Activity.class, "gameid", "1001"), "游戏资讯|", "高手进阶技巧|");
		assertShows(open(Game_On_EventListActivity.class, "gameid", "1001"), "城市夜跑挑战|");
	}

	@Test
	public void downloadManagerWithoutTasksSaysSo() throws Exception {
		assertShows(open(Game_Download_manage.class), "下载管理|", "暂无下载任务|");
	}
}
