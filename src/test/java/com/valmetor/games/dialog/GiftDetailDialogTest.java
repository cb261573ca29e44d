package com.valmetor.games.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** 礼包详情框：取详情、领取礼包码（游戏详情、礼包页、福利页共用） */
// The Application from the manifest is not in the build yet.
@RunWith(RobolectricTestRunner.class)
public class GiftDetailDialogTest {
	private final StringBuilder events = new StringBuilder();
	private GiftDetailDialog dialog;

	@Before
	public void open() throws Exception {
		TestHost.prepareDevice(RuntimeEnvironment.getApplication());
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		dialog = new GiftDetailDialog(activity, new ResponseListener() {
			public void onRequestStart() {
			}

			public void onFinish() {
			}

			public void onSuccess(String giftId) {
				events.append("got ").append(giftId);
			}

			public void onFailure(String msg) {
				events.append("failed");
			}
		});
		dialog.show();
	}

	private String text(int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void loggedInUserClaimsTheGiftAndSeesItsCode() throws Exception {
		Valmetor_UserInfoDao dao = new Valmetor_UserInfoDao(RuntimeEnvironment.getApplication());
		dao.insertUserInfoData("10002", "小红", "女", "", "13800000002", "abcdef");
		dao.insertUserStateData("10002", "0", "1");
		dao.changIslogin("10002");

		dialog.fetchGift("5002");
		TestHost.settle();
		assertEquals("至尊礼包", text(R.id.games_gift_detail_name));
		dialog.findViewById(R.id.games_gift_detail_button).performClick();
		TestHost.settle();
		assertEquals("got 5002", events.toString());
		assertEquals("礼包码：G5002U10002", text(R.id.games_gift_detail_code));
	}

	@Test
	public void unknownGiftShowsNone() throws Exception {
		dialog.fetchGift("9999");
		TestHost.settle();
		assertEquals("礼包不存在", text(R.id.games_gift_detail_name));
		assertEquals("failed", events.toString());
	}
}
