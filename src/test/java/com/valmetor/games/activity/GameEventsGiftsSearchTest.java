package com.valmetor.games.activity;

import static com.valmetor.games.activity.GamesScreensTest.open;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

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
		assertShows(open(Game_Gift_Activity.class, "cid", "11", "title", "热门礼包"), "热门礼包|", "至尊礼包|");
		assertShows(open(Game_My_Welfare_FragmentActivity.class), "我的礼包|我的活动|", "已领取|", "查看|");
	}

	@Test
	public void myPackageClaimsARecommendedGiftListedBelowTheOwnOnes() throws Exception {
		TestHost.logIn(RuntimeEnvironment.getApplication());
		Game_MyPackageActivity pack = org.robolectric.Robolectric.buildActivity(Game_MyPackageActivity.class).setup().visible().get();
		TestHost.settle();
		pack.lvRecommendGift.performItemClick(null, 4, 4); // 3 own gifts, the fifth recommended one
		TestHost.settle();
		pack.dialogHelper.findViewById(com.net.mokeyandroid.R.id.games_gift_detail_button).performClick();
		TestHost.settle();
		org.junit.Assert.assertEquals("3", pack.recommendGifts.get(4).ACTION);
	}

	@Test
	public void giftsTitleSearchOpensTheGiftSearchAndBackCloses() throws Exception {
		Game_Gift_Activity_II gifts = org.robolectric.Robolectric.buildActivity(Game_Gift_Activity_II.class).setup().visible().get();
		TestHost.settle();
		android.view.View search = gifts.findViewById(com.net.mokeyandroid.R.id.common_lv_icon);
		assertTrue(search.isShown());
		search.performClick();
		org.junit.Assert.assertEquals(Game_Gift_Search.class.getName(),
				org.robolectric.Shadows.shadowOf(gifts).getNextStartedActivity().getComponent().getClassName());
		gifts.findViewById(com.net.mokeyandroid.R.id.common_lv_back).performClick();
		assertTrue(gifts.isFinishing());
	}

	/** 离线打开的礼包列表，点标题栏图标照样去登录 */
	@Test
	public void giftsOpenedOfflineStillOpenTheLoginFromTheTitleIcon() throws Exception {
		android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(null);
		Game_Gift_Activity gifts = org.robolectric.Robolectric.buildActivity(Game_Gift_Activity.class).setup().visible().get();
		gifts.findViewById(com.net.mokeyandroid.R.id.common_lv_icon).performClick();
		org.junit.Assert.assertEquals(com.net.mokeyandroid.control.activity.ValmetorLoginActivity.class.getName(),
				org.robolectric.Shadows.shadowOf(gifts).getNextStartedActivity().getComponent().getClassName());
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

	@Test
	public void supportChatSendsTextAndAPicture() throws Exception {
		android.app.Application app = RuntimeEnvironment.getApplication();
		TestHost.logIn(RuntimeEnvironment.getApplication());
		Game_CSE_Activity chat = org.robolectric.Robolectric.buildActivity(Game_CSE_Activity.class).setup().visible().get();
		TestHost.settle();
		android.widget.ListAdapter messages = chat.messageList.getAdapter();
		int before = messages.getCount();
		((android.widget.EditText) chat.findViewById(com.net.mokeyandroid.R.id.send_edit)).setText("礼包怎么领？");
		chat.findViewById(com.net.mokeyandroid.R.id.send_text).performClick();
		TestHost.settle();
		org.junit.Assert.assertEquals(before + 1, messages.getCount());
		assertShows(GamesScreensTest.texts(chat), "礼包怎么领？|");

		chat.findViewById(com.net.mokeyandroid.R.id.image).performClick();
		android.content.Intent pick = org.robolectric.Shadows.shadowOf(chat).getNextStartedActivity();
		org.junit.Assert.assertEquals(android.content.Intent.ACTION_GET_CONTENT, pick.getAction());
		java.io.File picture = new java.io.File(app.getCacheDir(), "chat.png");
		java.io.FileOutputStream out = new java.io.FileOutputStream(picture);
		android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		org.robolectric.Shadows.shadowOf(chat).receiveResult(pick, android.app.Activity.RESULT_OK,
				new android.content.Intent().setData(android.net.Uri.fromFile(picture)));
		TestHost.settle();
		org.junit.Assert.assertEquals(before + 2, messages.getCount());
		org.junit.Assert.assertTrue(chat.imagePath != null && chat.imagePath.length() > 0);
		org.junit.Assert.assertEquals(null, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	/** 点一次赞数加一，再点只提示已赞过 */
	private static void likeTwice(android.app.Activity activity, int countId) throws Exception {
		TextView count = (TextView) activity.findViewById(countId);
		int before = Integer.parseInt(count.getText().toString());
		activity.findViewById(com.net.mokeyandroid.R.id.common_lv_second_icon).performClick();
		org.junit.Assert.assertEquals(String.valueOf(before + 1), count.getText().toString());
		org.junit.Assert.assertEquals("亲，点赞成功！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		activity.findViewById(com.net.mokeyandroid.R.id.common_lv_second_icon).performClick();
		org.junit.Assert.assertEquals(String.valueOf(before + 1), count.getText().toString());
		org.junit.Assert.assertEquals("已经赞过了，亲~", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void eventShowsDaysLeftAndTakesOneLike() throws Exception {
		TestHost.logIn(RuntimeEnvironment.getApplication());
		android.content.Intent open = new android.content.Intent(RuntimeEnvironment.getApplication(), GameEventDetailActivity.class)
				.putExtra("aid", "1").putExtra("isold", "no");
		GameEventDetailActivity event = org.robolectric.Robolectric.buildActivity(GameEventDetailActivity.class, open).setup().visible().get();
		TestHost.settle();
		long left = java.time.Duration.between(java.time.LocalDateTime.now(), java.time.LocalDateTime.of(2026, 12, 31, 23, 59, 59)).toDays();
		assertShows(GamesScreensTest.texts(event), left < 0 ? "剩余天数：已过期|" : "剩余天数：" + left + "|");
		likeTwice(event, com.net.mokeyandroid.R.id.common_iv_second_text);

		open.putExtra("isold", "yes");
		GameEventDetailActivity old = org.robolectric.Robolectric.buildActivity(GameEventDetailActivity.class, open).setup().visible().get();
		TestHost.settle();
		assertShows(GamesScreensTest.texts(old), "剩余天数：已过期|");
		old.findViewById(com.net.mokeyandroid.R.id.common_lv_second_icon).performClick();
		org.junit.Assert.assertEquals("此活动已过期", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void gameEventWebDetailTakesOneLike() throws Exception {
		TestHost.logIn(RuntimeEnvironment.getApplication());
		android.content.Intent open = new android.content.Intent(RuntimeEnvironment.getApplication(), Game_On_EventDetailActivity.class)
				.putExtra("id", "3001");
		Game_On_EventDetailActivity detail = org.robolectric.Robolectric.buildActivity(Game_On_EventDetailActivity.class, open).setup().visible().get();
		TestHost.settle();
		likeTwice(detail, com.net.mokeyandroid.R.id.details_common_iv_second_text);
		detail.findViewById(com.net.mokeyandroid.R.id.common_lv_back).performClick();
		assertTrue(detail.isFinishing());
	}

	@Test
	public void strategyWebDetailTakesOneLike() throws Exception {
		TestHost.logIn(RuntimeEnvironment.getApplication());
		android.content.Intent open = new android.content.Intent(RuntimeEnvironment.getApplication(), Game_Strategay_DetailActivity.class)
				.putExtra("id", "1");
		Game_Strategay_DetailActivity detail = org.robolectric.Robolectric.buildActivity(Game_Strategay_DetailActivity.class, open).setup().visible().get();
		TestHost.settle();
		likeTwice(detail, com.net.mokeyandroid.R.id.details_common_iv_second_text);
	}
}
