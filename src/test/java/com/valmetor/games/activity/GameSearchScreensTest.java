package com.valmetor.games.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.valmetor.games.activity.list.ActivitiesAdapter;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 搜索屏：活动搜索（联想、结果、历史）；游戏与 H5 搜索、攻略搜索、礼包搜索的热词与联想 */
@RunWith(RobolectricTestRunner.class)
public class GameSearchScreensTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestHost.prepareDevice(app);
	}

	@Test
	public void eventSearchSuggestsShowsResultsAndKeepsHistory() throws Exception {
		Game_Event_Search_Activity search = Robolectric.buildActivity(Game_Event_Search_Activity.class).setup().visible().get();
		EditText box = (EditText) search.findViewById(R.id.ed_search);
		box.setText("星际");
		TestHost.settle();
		ListView results = (ListView) search.findViewById(R.id.lv_search_result);
		assertTrue(GamesScreensTest.texts(search), GamesScreensTest.texts(search).contains("星际远征|"));

		results.getChildAt(0).performClick();
		TestHost.settle();
		assertTrue(results.getAdapter() instanceof ActivitiesAdapter);
		assertEquals("星际远征", new Valmetor_UserInfoDao(app).getSearchList_ii("0").get(0).getContent());

		box.setText("");
		ListView history = (ListView) search.findViewById(R.id.lv_search_history);
		assertEquals(View.VISIBLE, search.findViewById(R.id.rl_history_search).getVisibility());
		assertTrue(history.getAdapter().getCount() > 0);
	}

	/** 打开搜索屏，输入一词，返回可见文字 */
	private static String typeInto(Class<? extends android.app.Activity> cls, String word, String... extras) throws Exception {
		android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), cls);
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		android.app.Activity search = Robolectric.buildActivity(cls, intent).setup().visible().get();
		TestHost.settle();
		((EditText) search.findViewById(R.id.ed_search)).setText(word);
		TestHost.settle();
		return GamesScreensTest.texts(search);
	}

	@Test
	public void gameAndH5SearchSuggestByWord() throws Exception {
		String games = typeInto(Game_Search.class, "星际", "type", "0");
		assertTrue(games, games.contains("星际远征|"));
		String h5 = typeInto(Game_Search.class, "切", "type", "1");
		assertTrue(h5, h5.contains("切水果|"));
	}

	@Test
	public void strategyAndGiftSearchSuggestByWord() throws Exception {
		String strategies = typeInto(Game_Strategy_Search.class, "星际");
		assertTrue(strategies, strategies.contains("星际远征|"));
		String gifts = typeInto(Game_Gift_Search.class, "星际");
		assertTrue(gifts, gifts.contains("星际远征|"));
	}
}
