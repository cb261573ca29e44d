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
import android.view.View;
import android.widget.EditText;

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

	/** 首页的拨号键收起/弹出拨号页的键盘，删除键删去一位，长按清空 */
	@Test
	public void keypadToggleDeleteAndLongDeleteReachTheDialPad() throws Exception {
		TestHost.prepareDevice(RuntimeEnvironment.getApplication());
		ActivityController<CallMainActivity> controller = Robolectric.buildActivity(CallMainActivity.class).setup();
		CallMainActivity activity = controller.get();
		// Robolectric 不在 TabHost 里启动子页：拨号页单独启动，两页只经广播相连
		ActivityController<Call_Log_Activity> tab = Robolectric.buildActivity(Call_Log_Activity.class).setup();
		Call_Log_Activity dialPad = tab.get();
		TestHost.settle();
		View keypad = dialPad.findViewById(R.id.t9_ll);
		EditText number = (EditText) dialPad.findViewById(R.id.show_phone_num_edit);
		assertEquals(View.VISIBLE, keypad.getVisibility());
		activity.findViewById(R.id.phone_layout).performClick();
		TestHost.settle();
		assertEquals(View.GONE, keypad.getVisibility());
		activity.findViewById(R.id.phone_layout).performClick();
		TestHost.settle();
		assertEquals(View.VISIBLE, keypad.getVisibility());

		dialPad.findViewById(R.id.key1).performClick();
		dialPad.findViewById(R.id.key2).performClick();
		dialPad.findViewById(R.id.key3).performClick();
		TestHost.settle();
		activity.findViewById(R.id.delete_layout).performClick();
		TestHost.settle();
		assertEquals("12", number.getText().toString());
		activity.findViewById(R.id.delete_layout).performLongClick();
		TestHost.settle();
		assertEquals("", number.getText().toString());
		tab.pause().stop().destroy();
		controller.pause().stop().destroy();
	}
}
