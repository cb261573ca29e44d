package com.valmetor.freecall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.beltanex.sdk.FYCall;
import com.example.ichujian.common.PreferenceHelper;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.TestHost;

/** 来电：VoIP 来电经免费电话主界面打开通话界面，显示来电号码，挂断后关闭 */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {

	@Test
	public void incomingCallOpensTheCallScreen() throws Exception {
		TestHost.prepareDevice(RuntimeEnvironment.getApplication());
		ActivityController<CallMainActivity> main = Robolectric.buildActivity(CallMainActivity.class).setup();
		FYCall.instance().ring("fy20002");
		ShadowLooper.idleMainLooper();
		Intent incoming = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(CallInActivity.class.getName(), incoming.getComponent().getClassName());
		assertTrue(incoming.getBooleanExtra("Flag_Incoming", false));

		ActivityController<CallInActivity> call = Robolectric.buildActivity(CallInActivity.class, incoming).setup();
		CallInActivity screen = call.get();
		assertEquals("fy20002", ((TextView) screen.findViewById(R.id.tv_freecal_call_in_num)).getText().toString());
		assertFalse(screen.isFinishing());
		screen.findViewById(R.id.iv_freecal_call_in_stop).performClick();
		ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
		assertTrue(screen.isFinishing());
		call.pause().stop().destroy();
		main.pause().stop().destroy();
	}

	/** 未经主界面接听就打开的来电界面随即关闭，常驻的通话通知也取消 */
	@Test
	public void unacceptedIncomingScreenClosesWithItsNotification() throws Exception {
		TestHost.prepareDevice(RuntimeEnvironment.getApplication());
		PreferenceHelper.getInstance().putString("C_FYACCOUNTID", "fy10001");
		CallMainActivity.incomingAccepted = false;
		CallMainActivity.alreadyCall = false;
		Intent incoming = new Intent(RuntimeEnvironment.getApplication(), CallInActivity.class).putExtra("Flag_Incoming", true);
		ActivityController<CallInActivity> call = Robolectric.buildActivity(CallInActivity.class, incoming).setup();
		ShadowLooper.idleMainLooper();
		assertTrue(call.get().isFinishing());
		NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNull(shadowOf(notifications).getNotification(2185));
		call.pause().stop().destroy();
	}
}
