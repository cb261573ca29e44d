package com.valmetor.games.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.TestHost;
import com.net.mokeyandroid.control.activity.ValmetorLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

/** 游戏大厅：精品手游列表、已装游戏快捷启动、礼包/活动/用户入口、搜索框 */
@RunWith(RobolectricTestRunner.class)
public class GamesListActivityTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestHost.prepareDevice(app);
		new Valmetor_UserInfoDao(app).logout();
	}

	private GamesListActivity start() throws Exception {
		GamesListActivity activity = Robolectric.buildActivity(GamesListActivity.class).setup().visible().get();
		TestHost.settle();
		return activity;
	}

	private static String texts(ViewGroup g) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < g.getChildCount(); i++) {
			if (g.getChildAt(i) instanceof ViewGroup) {
				sb.append(texts((ViewGroup) g.getChildAt(i)));
			} else if (g.getChildAt(i) instanceof TextView) {
				sb.append(((TextView) g.getChildAt(i)).getText()).append('|');
			}
		}
		return sb.toString();
	}

	@Test
	public void recommendedGamesShowAndAnInstalledGameLaunchesFromTheStrip() throws Exception {
		PackageInfo game = new PackageInfo();
		game.packageName = "com.example.game2";
		game.applicationInfo = new ApplicationInfo();
		game.applicationInfo.packageName = game.packageName;
		game.applicationInfo.nonLocalizedLabel = "水果消消乐";
		shadowOf(app.getPackageManager()).installPackage(game);
		ComponentName main = new ComponentName(game.packageName, game.packageName + ".Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);

		start(); // 首次打开时取回游戏库并缓存，下次打开按它匹配已装游戏
		GamesListActivity activity = start();
		assertTrue(texts((ViewGroup) activity.findViewById(R.id.vp_boutique_h5)).contains("星际远征|"));
		ViewGroup strip = (ViewGroup) activity.findViewById(R.id.ll_games_main_appinfo);
		assertEquals(1, strip.getChildCount());
		assertEquals("水果消消乐|", texts(strip));

		strip.getChildAt(0).performClick();
		assertEquals(game.packageName, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
	}

	@Test
	public void h5TabListsH5GamesThatStartAsAPage() throws Exception {
		GamesListActivity activity = start();
		GameHomeFragment h5 = (GameHomeFragment) activity.fragments.get(1);
		assertTrue(texts((ViewGroup) h5.listView.getChildAt(0)).contains("|切水果|"));
		shadowOf(app).clearNextStartedActivities();
		h5.listView.getChildAt(0).findViewById(R.id.tv_start).performClick();
		Intent player = shadowOf(app).getNextStartedActivity();
		assertEquals(Game_H5_bullet_Mark.class.getName(), player.getComponent().getClassName());
		assertEquals("http://www.service.example/stub-page/h5_1.html", player.getStringExtra("url"));
	}

	/** H5 精选：三个或五个游戏都各列一次，另有一条广告 */
	@Test
	public void h5TabListsEachGameOnceBesideTheBanner() throws Exception {
		GameHomeFragment h5 = (GameHomeFragment) start().fragments.get(1);
		String[] names = { "切水果", "跳一跳", "2048", "贪吃蛇", "打砖块" };
		for (int n : new int[] { 3, 5 }) {
			StringBuilder games = new StringBuilder();
			for (int i = 0; i < n; i++) {
				games.append(i == 0 ? "" : ",").append("{\"C_ID\":\"800").append(i + 1).append("\",\"C_NAME\":\"").append(names[i]).append("\"}");
			}
			new HomeGameCollectionCallback(h5).onSuccess("{\"status\":\"Y\",\"games\":[" + games + "]}");
			assertEquals(n + 1, h5.listView.getChildCount());
			for (int i = 0; i < n; i++) {
				assertTrue(texts(h5.listView).contains("|" + names[i] + "|"));
			}
		}
	}

	@Test
	public void entriesOpenGiftsEventsAndLoginAndSearchOpensItsDialog() throws Exception {
		GamesListActivity activity = start();
		ShadowApplication shadow = shadowOf(app);
		shadow.clearNextStartedActivities();
		activity.findViewById(R.id.tv_game_main_gift).performClick();
		assertEquals(Game_Gift_Activity_II.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.tv_game_main_event).performClick();
		assertEquals(Game_Event_Activity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.rl_user).performClick();
		assertEquals(ValmetorLoginActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

		activity.findViewById(R.id.common_lv_icon).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.search_edit) != null);
	}

	@Test
	public void volumeKeysAreLeftToTheSystem() throws Exception {
		GamesListActivity activity = start();
		assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void welfareAsksForLoginAndDownloadsOpenTheManager() throws Exception {
		GamesListActivity activity = start();
		ShadowApplication shadow = shadowOf(app);
		shadow.clearNextStartedActivities();
		activity.findViewById(R.id.ll_package).performClick();
		Intent login = shadow.getNextStartedActivity();
		assertEquals(ValmetorLoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(1, login.getIntExtra("from", 0));
		activity.findViewById(R.id.rl_notice).performClick();
		assertEquals(Game_Download_manage.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void recommendedRowsStackWithNameAndSubtitleInsideTheTappedRow() throws Exception {
		GamesListActivity activity = start();
		android.widget.LinearLayout list = (android.widget.LinearLayout) activity.findViewById(R.id.ll_boutique);
		assertEquals(android.widget.LinearLayout.VERTICAL, list.getOrientation());
		View tapped = list.getChildAt(0).findViewById(R.id.rl_item_game_recommend_fragment);
		assertEquals("星际远征|星际远征简介|", texts((ViewGroup) tapped));
		shadowOf(app).clearNextStartedActivities();
		tapped.performClick();
		Intent detail = shadowOf(app).getNextStartedActivity();
		assertEquals(GamesAppDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals("1001", detail.getStringExtra("gid"));
	}

	@Test
	public void strategyRowHoldsItsTitleAndOpensItsPage() throws Exception {
		GamesListActivity activity = start();
		((android.support.v4.view.ViewPager) activity.findViewById(R.id.vp_boutique_h5)).setCurrentItem(2);
		TestHost.settle();
		ViewGroup list = (ViewGroup) activity.fragments.get(2).getView().findViewById(R.id.lv_strategy);
		View tapped = list.getChildAt(0).findViewById(R.id.strategy_layout);
		assertEquals("新手入门攻略|2016-05-01|", texts((ViewGroup) tapped));
		shadowOf(app).clearNextStartedActivities();
		tapped.performClick();
		Intent detail = shadowOf(app).getNextStartedActivity();
		assertEquals(Game_Strategay_DetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("6001", detail.getStringExtra("id"));
	}

	@Test
	public void eachPageSaysMoreAndOpensItsFullList() throws Exception {
		GamesListActivity activity = start();
		int[] more = { R.id.find_more, R.id.find_more, R.id.strategy_find_more };
		String[] words = { "更多手游|", "更多H5游戏|", "更多攻略|" };
		Class<?>[] opens = { Games_app_categoryActivity.class, Game_H5_TypesInfo.class, Game_Strategy_More_Activity.class };
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) activity.findViewById(R.id.vp_boutique_h5);
		for (int i = 0; i < 3; i++) {
			pager.setCurrentItem(i);
			TestHost.settle();
			View button = activity.fragments.get(i).getView().findViewById(more[i]);
			assertEquals(words[i], texts((ViewGroup) button));
			shadowOf(app).clearNextStartedActivities();
			button.performClick();
			assertEquals(opens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		}
	}

	/** Opens the hub's search dialog and types the word into it. */
	private static android.app.Dialog search(GamesListActivity activity, String word) throws Exception {
		activity.findViewById(R.id.common_lv_icon).performClick();
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.search_edit)).setText(word);
		TestHost.settle();
		return dialog;
	}

	@Test
	public void searchWithoutMatchesSaysNothingWasFound() throws Exception {
		android.app.Dialog dialog = search(start(), "不存在的游戏");
		assertEquals("没有找到相关内容", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, dialog.findViewById(R.id.lv_search_result).getVisibility());
	}

	@Test
	public void aSecondSearchAfterPickingAResultListsTheSecondWordsGames() throws Exception {
		GamesListActivity activity = start();
		ViewGroup results = (ViewGroup) search(activity, "赛车").findViewById(R.id.lv_search_result);
		assertTrue(texts(results).contains("极速赛车|"));
		results.getChildAt(0).performClick();
		TestHost.settle();

		search(activity, "棋牌");
		assertTrue(texts(results).contains("星空棋牌|"));
		assertTrue(!texts(results).contains("极速赛车|"));
	}
}
