package com.valmetor.freecall.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.widget.TextView;

import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.TestHost;

/** 我的页面的充值：列出套餐；支付宝答未支付，微信未安装 */
@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

	@Test
	public void combosListedAndPaymentsNotMade() throws Exception {
		TestHost.prepareDevice(RuntimeEnvironment.getApplication());
		Valmetor_UserInfoDao users = new Valmetor_UserInfoDao(RuntimeEnvironment.getApplication());
		TestHost.logIn(RuntimeEnvironment.getApplication());
		Call_My_Activity my = Robolectric.buildActivity(Call_My_Activity.class).setup().get();
		TextView phone = (TextView) my.findViewById(R.id.phone_number);
		for (int i = 0; i < 5 && !"13800000001".equals(phone.getText().toString()); i++) {
			TestHost.settle();
		}
		my.findViewById(R.id.recharge).performClick();
		Intent intent = shadowOf(my).getNextStartedActivity();
		assertEquals("fy10001", intent.getStringExtra("feiyu_id"));

		RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, intent).setup().get();
		for (int i = 0; i < 5 && recharge.fiveAmountView == null; i++) {
			TestHost.settle();
		}
		assertEquals("13800000001", ((TextView) recharge.findViewById(R.id.tv_recharge_account)).getText().toString());
		assertEquals("100分钟\n10元", recharge.fiveAmountView.getText().toString());

		recharge.findViewById(R.id.btn_instant_recharge).performClick();
		for (int i = 0; i < 5 && !"支付失败".equals(ShadowToast.getTextOfLatestToast()); i++) {
			TestHost.settle();
		}
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

		recharge.findViewById(R.id.rl_wxpay).performClick();
		recharge.findViewById(R.id.btn_instant_recharge).performClick();
		assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
		users.logout();
	}
}
