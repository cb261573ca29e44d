package com.valmetor.freecall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import android.view.View;
import android.widget.TextView;

import com.beltanex.sdk.FYCall;
import com.example.ichujian.common.PreferenceHelper;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.TestHost;

/** VoIP 通话：拨出的号码和名字到达通话界面，经过呼叫、通话、挂断 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CallInActivityTest {

	@Test
	public void dialledNumberIsCalledThroughTheVoipClientAndHungUp() throws Exception {
		TestHost.prepareDevice(RuntimeEnvironment.getApplication());
		PreferenceHelper.getInstance().putString("C_FYACCOUNTID", "fy10001");
		PreferenceHelper.getInstance().putString("C_FYACCOUNTPWD", "secret");
		CallMainActivity.lastDialName = "张三";
		CallMainActivity.lastDialNumber = "13800000000";

		ActivityController<CallInActivity> controller = Robolectric.buildActivity(CallInActivity.class).setup();
		CallInActivity activity = controller.get();
		assertEquals("13800000000", ((TextView) activity.findViewById(R.id.tv_freecal_call_in_num)).getText().toString());
		assertEquals("张三", ((TextView) activity.findViewById(R.id.tv_freecal_call_in_name)).getText().toString());

		ShadowLooper.idleMainLooper();
		assertEquals("正在呼叫", activity.statusView.getText().toString());
		assertTrue(FYCall.instance().isInCall());
		ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
		assertEquals(View.VISIBLE, activity.callTimer.getVisibility());

		activity.findViewById(R.id.iv_freecal_call_in_stop).performClick();
		ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
		assertTrue(activity.isFinishing());
		controller.pause().stop().destroy();
	}
}
