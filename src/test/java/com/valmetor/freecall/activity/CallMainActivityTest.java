package com.valmetor.freecall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import android.content.Context;
import android.content.Intent;

import com.net.mokeyandroid.R;
import com.net.mokeyandroid.TestHost;
import com.net.mokeyandroid.activity.HomeActivity;

/** 免费电话首页：配置取回并保存，拨号键的选择里系统电话拨出输入的号码，E 键回到首页 */
@RunWith(RobolectricTestRunner.class)
public class CallMainActivityTest {

	@Test
	public void homeStoresConfigDialsBySystemAndLeadsHome() throws Exception {
		TestHost.prepareDevice(RuntimeEnvironment.getApplication());
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().clear().commit();
		ActivityController<CallMainActivity> controller = Robolectric.buildActivity(CallMainActivity.class).setup();
		CallMainActivity activity = controller.get();
		TestHost.settle();
		assertNotNull(app.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("ad_shared_app_config", null));

		// 拨号页（另一个 tab）输入号码后发出的广播
		app.sendBroadcast(new Intent("show_call_layout").putExtra("phone_num", "10086").putExtra("phone_name", ""));
		TestHost.settle();
		activity.findViewById(R.id.dialcall).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.sys_phone).performClick();
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:10086", call.getDataString());

		activity.findViewById(R.id.e_layout).performClick();
		assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		controller.pause().stop().destroy();
	}
}
