package com.valmetor.freecall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CallLog;
import android.view.View;
import android.widget.TextView;

import com.example.ichujian.common.PreferenceHelper;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.TestHost;
import com.valmetor.freecall.TestPhoneBook;
import com.valmetor.freecall.util.CallStateManager;

/** 回拨等待：请求被受理后响铃、提示接听回拨，并记入系统通话记录 */
@RunWith(RobolectricTestRunner.class)
public class CallWaitingAtyTest {

	@Test
	public void acceptedCallbackRingsAndIsLogged() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		TestHost.prepareDevice(app);
		TestPhoneBook.setUp();
		PreferenceHelper.getInstance().putString("C_FYACCOUNTID", "fy10001");
		// 宿主的媒体：任何音源都能播放
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		Intent intent = new Intent(app, CallWaitingAty.class).putExtra("name", "张三").putExtra("phone", "+86 138-1234-5678");
		ActivityController<CallWaitingAty> controller = Robolectric.buildActivity(CallWaitingAty.class, intent).create().start();
		CallWaitingAty activity = controller.get();
		// 回拨的主叫是登录取得的 VoIP 账号
		assertEquals("fy10001", activity.account);
		assertEquals("13812345678", ((TextView) activity.findViewById(R.id.num_text)).getText().toString());
		TextView state = (TextView) activity.findViewById(R.id.state_text);
		for (int i = 0; i < 5 && state.getText().toString().startsWith("正在呼叫"); i++) {
			TestHost.settle();
		}
		assertEquals("正在接通,请注意接听回拨电话", state.getText().toString());
		assertTrue(CallStateManager.getInstance(activity).isPlaying());
		Cursor log = app.getContentResolver().query(CallLog.Calls.CONTENT_URI, null, "number=?", new String[] { "13812345678" }, null);
		assertEquals(1, log.getCount());
		log.close();
		controller.stop().destroy();
	}

	/** 隐藏号码的来电选本应用回拨：不崩溃，显示通话区 */
	@Test
	public void hiddenNumberCallbackChoiceDoesNotCrash() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		TestHost.prepareDevice(app);
		TestPhoneBook.setUp();
		Intent intent = new Intent(app, CallWaitingAty.class).putExtra("flag", "call_receiver");
		ActivityController<CallWaitingAty> controller = Robolectric.buildActivity(CallWaitingAty.class, intent).create().start();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, controller.get().container.getVisibility());
		controller.stop().destroy();
	}
}
