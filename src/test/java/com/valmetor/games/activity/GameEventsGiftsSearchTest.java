package com.valmetor.games.activity;

import static com.valmetor.games.activity.GamesScreensTest.open;
import static org.junit.Assert.assertTrue;

import com.net.mokeyandroid.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 游戏2：活动、礼包与福利、全局搜索、更多攻略、客服聊天 */
@RunWith(RobolectricTestRunner.class)
public class GameEventsGiftsSearchTest {

	@Before
	public void setUp() throws Exception {
		TestHost.prepareDevice(RuntimeEnvironment.getApplication());
	}

	private static void assertShows(String shown, String... parts) {
		for (String part : parts) {
			assertTrue(part + " not in " + shown, shown.contains(part));
		}
	}

	@Test
	public void eventsListAndDetail() throws Exception {
		assertShows(open(Game_Event_Activity.class), "游戏活动|", "摄影大赛报名|");
		assertShows(open(GameEventDetailActivity.class, "aid", "1", "isold", "0"), "周末亲子游园会|");
	}

	@Test
	public void giftsAndWelfareList() throws Exception {
		assertShows(open(Game_Gift_Activity_II.class), "至尊礼包|", "领取|");
		assertShows(open(Game_My_Welfare_FragmentActivity.class), "我的礼包|我的活动|", "已领取|", "查看|");
	}

	@Test
	public void searchShowsResultsByTab() throws Exception {
		assertShows(open(Game_All_Search_FragementActivity.class, "search_name", "星际远征", "search_id", "1001",
				"search_type", "0", "from", "0"), "游戏|礼包|游戏活动|", "星际远征|下载|");
		assertShows(open(Game_All_Search_FragementActivity.class, "search_name", "切水果", "search_id", "1",
				"search_type", "1", "from", "0"), "切水果|", "500人在玩|");
	}

	@Test
	public void moreStrategiesShowLatestAndHot() throws Exception {
		assertShows(open(Game_Strategy_More_Activity.class), "最新攻略|热门攻略|", "高手进阶技巧|");
	}

	@Test
	public void supportChatShowsPagedMessages() throws Exception {
		assertShows(open(Game_CSE_Activity.class), "您好，有什么可以帮您？|", "发送|");
	}
}
