/*
 * Runs the screen for a single VoIP call, either placed by the user or an incoming call that was
 * accepted, on top of the FYClient and FYCall SDK singletons. onCreate finds the views, prepares
 * the proximity wake lock, registers the client and call listeners, writes a call record, arms a
 * 20-second timeout and posts an ongoing notification. onResume then connects the client.
 * onConnectionSuccessful starts the call once, guarded by the static flags
 * CallMainActivity.alreadyCall and connectFinished. Hang-up, finish and timeout steps travel as
 * messages through CallHandler, and onDestroy ends any live call, removes the listeners and
 * disconnects.
 */
package com.valmetor.freecall.activity;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ichujian.common.AppConfig;
import com.example.ichujian.common.PreferenceHelper;
import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.db.UserCallRecordsDao;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.beltanex.sdk.FYCall;
import com.beltanex.sdk.FYCallListener;
import com.beltanex.sdk.FYClient;
import com.beltanex.sdk.FYClientListener;
import com.beltanex.sdk.FYError;
import com.valmetor.freecall.util.ExampleSettings;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.adaptation.PelreRexApplication;
import com.net.mokeyandroid.control.util.AppInitializer;
import pelrerex.common.SystemUtils;

import java.lang.ref.WeakReference;

/**
 * 来电主界面
 */
public class CallInActivity extends Activity implements SensorEventListener,
		View.OnClickListener, CompoundButton.OnCheckedChangeListener, FYClientListener {

	// 来电UI
	private TextView numView, nameView, showNumView;
	TextView statusView;
	private TextView stopButton;
	// 开始时间
	Chronometer callTimer;

	// 取消提醒
	private static NotificationManager notificationManager;
	// 飞域的appID,token
	private static String appId, appToken;
	/**
	 * Static application context, so the static CallHandler can show its timeout toast without
	 * holding a strong reference to the activity.
	 */
	private static Context appContext;
	static String callInfo = "";
	// 最近一次呼叫失败的提示
	static String emptyText = "";
	// Dialpad控件
	private ImageButton key0Button, key1Button,key2Button, key3Button,key4Button, key5Button,key6Button, key7Button,key8Button, key9Button,
			keyStarButton, keyHashButton;
	private ImageView silenceButton, speakerButton, dialPadButton;
	/**
	 * Both call and fyCall are assigned FYCall.instance() in initFeiyuClient; onClick works
	 * through call and startCall through fyCall.
	 */
	private FYCall call;
	Intent intent;
	boolean incoming;
	String phoneNumber;
	/**
	 * DTMF digits sent while the dial pad is open, mirrored in showNumView; cleared when the pad
	 * is hidden.
	 */
	private String dtmfInput = "";
	private FYCall fyCall;
	private RelativeLayout dialPadLayout, personInfoLayout;
	private LinearLayout t9DialPad;

	private String callerName;
	/**
	 * Passed as the last argument of every record written by insertCallRecord.
	 */
	private String unknownLabel = "未知";
	// MSG define
	private static final int MSG_FINISH = 1, MSG_HANG_UP = 2, MSG_TIMEOUT = 3;
	/**
	 * Created in initViews, which onCreate runs before initFeiyuClient posts the timeout message
	 * through it.
	 */
	CallHandler handler;
	private boolean dialPadShown;

	private CallStateReceiver receiver;

	// 手机重力感应
	private SensorManager sensorManager;
	// 重力感应可否运行的flag
	private boolean sensorActive = false;

	// 电源管理类，管理CPU、屏幕的电源状态
	private PowerManager powerManager = null;
	// 电源锁
	private PowerManager.WakeLock wakeLock = null;
	boolean initialized;
	// 通话记录的DAO
	UserCallRecordsDao callRecordsDao = new UserCallRecordsDao(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_call_in_layout);

		// initViews must run first: it creates handler and finds the buttons that
		// bindClickListeners and initFeiyuClient then dereference, so reordering these calls
		// throws NullPointerException.
		initViews();

		bindClickListeners();

		// 初始化传感器
		initPowerAndSensor();
		
		// Only registers listeners and arms the timeout; the actual connect happens in onResume
		// via connectClient.
		initFeiyuClient();

		showNotification();
	}

	/**
	 * The PROXIMITY_SCREEN_OFF_WAKE_LOCK is only created here; onSensorChanged acquires and
	 * releases it, and the sensor listener itself is registered in onResume.
	 */
	private void initPowerAndSensor() {
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		// 电源服务
		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = powerManager.newWakeLock(
				PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "MyPower");
	}

	private void bindClickListeners() {
		silenceButton.setOnClickListener(this);
		speakerButton.setOnClickListener(this);
		dialPadButton.setOnClickListener(this);
		key0Button.setOnClickListener(this);
		key1Button.setOnClickListener(this);
		key2Button.setOnClickListener(this);
		key3Button.setOnClickListener(this);
		key4Button.setOnClickListener(this);
		key5Button.setOnClickListener(this);
		key6Button.setOnClickListener(this);
		key7Button.setOnClickListener(this);
		key8Button.setOnClickListener(this);
		key9Button.setOnClickListener(this);
		keyStarButton.setOnClickListener(this);
		keyHashButton.setOnClickListener(this);
	}

	/**
	 * 一旦初始化中获取到"incoming"的值为false，就建立VoIP通话 -- 主动拨打
	 */
	private void startCall() {
		// 主动呼出，不需要获取状态
		intent = getIntent();

		// Re-reads the same intent extra and CallMainActivity statics as initViews, so the values
		// used are those current when the connection succeeds.
		incoming = intent.getBooleanExtra("Flag_Incoming", false);

		callerName = CallMainActivity.lastDialName;

		phoneNumber = CallMainActivity.lastDialNumber;

		Log.e("TAG", "initFYCall====number---->" + phoneNumber + "======="
				+ callerName);
		// An incoming call is never dialled here; if it was not accepted, the screen finishes and
		// the notification id 2185 posted by showNotification is cancelled.
		if (incoming) {
			if (!CallMainActivity.incomingAccepted) {
				finish();
				notificationManager.cancel(2185);
			}
		} else {
			boolean allowRecord = ExampleSettings.isRecord(this);
			CallMainActivity.alreadyCall = true;
			if (!TextUtils.isEmpty(phoneNumber)) {
				// 建立VoIP通话
				fyCall.directCall(phoneNumber, 1, allowRecord, null);
			} else {
				ToastUtil.makeText(this, "号码为空", null, Toast.LENGTH_SHORT).show();
				// MSG_HANG_UP ends any live call and posts its own MSG_FINISH, which lands after
				// the MSG_FINISH queued on the next line.
				handler.sendEmptyMessage(MSG_HANG_UP);
				handler.sendEmptyMessage(MSG_FINISH);
			}
		}
	}

	/**
	 * Writes one record: the caller name or "" when empty, the number, the current epoch
	 * milliseconds as a decimal string, "0", 2 and unknownLabel. Skipped when the number is empty;
	 * any exception is printed and swallowed. Called once from initFeiyuClient, before any
	 * connection exists.
	 */
	private void insertCallRecord() {
		try {
			if (!TextUtils.isEmpty(phoneNumber)) {
				callRecordsDao
						.insertRecordsData(
								TextUtils.isEmpty(callerName) ? "" : callerName,
								phoneNumber,
								new StringBuilder(String.valueOf(System.currentTimeMillis()))
										.toString(), "0", 2, unknownLabel);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 更新通话记录
	 */
	final void updateCallRecord(String number, String interval) {
		try {

			if (!TextUtils.isEmpty(number) && !TextUtils.isEmpty(interval)) {
				callRecordsDao.updateRecords(number, interval);
			}
		} catch (Exception ex) {

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending hang-up, finish and timeout messages first, so none of them runs, toasts
		// or finishes after teardown.
		handler.removeCallbacksAndMessages(null);
		tearDownCall();

		// The wake lock is released only if held, and the sensor listener is unregistered in case
		// onPause did not run.
		if (sensorManager != null) {
			if (wakeLock.isHeld()) {
				wakeLock.release();
			}
			sensorManager.unregisterListener(this);
		}
	}

	/**
	 * Resets the shared static call flags so the next call screen starts fresh, ends any live
	 * call, detaches both listeners so SDK callbacks stop reaching this instance, clears the
	 * application flag and disconnects the client if still connected.
	 */
	private void tearDownCall() {
		CallMainActivity.alreadyCall = false;
		CallMainActivity.incomingAccepted = false;
		// 如果电话在通话，提出电话不通话。
		if (FYCall.instance().isInCall()) {
			FYCall.instance().endCall();
		}

		FYCall.removeListener(callListener);
		FYClient.removeListener(this);
		PelreRexApplication.getInstance().initialized = false;
		// 如果飞域仍在连接，断开连接。
		if (FYClient.instance().isConnected()) {
			FYClient.instance().disconnect();
			Log.e("TAG", "disconnect FeiyuClient");
		} else {
			Log.e("TAG", "FeiyuClient already disconnected.");
		}
	}

	private void initViews() {
		// Cleared before the timeout is armed; MSG_TIMEOUT finishes the screen only while this
		// stays false.
		CallMainActivity.connectFinished = false;
		handler = new CallHandler(this);
		appContext = getApplicationContext();
		receiver = new CallStateReceiver();
		// Set while the call screen lives; cleared again by MSG_FINISH and tearDownCall.
		PelreRexApplication.getInstance().initialized = true;
		numView = (TextView) findViewById(R.id.tv_freecal_call_in_num);
		nameView = (TextView) findViewById(R.id.tv_freecal_call_in_name);
		statusView = (TextView) findViewById(R.id.tv_freecal_call_in_status);
		stopButton = (TextView) findViewById(R.id.iv_freecal_call_in_stop);
		stopButton.setOnClickListener(this);

		callTimer = (Chronometer) findViewById(R.id.chrometer_free_call_in_call);

		// 其他信息
		silenceButton = (ImageView) findViewById(R.id.iv_rl_freecall_call_in_cilence);
		speakerButton = (ImageView) findViewById(R.id.iv_rl_freecall_call_in_voice_setting);
		dialPadButton = (ImageView) findViewById(R.id.iv_rl_freecall_call_in_dial_pad);
		personInfoLayout = (RelativeLayout) findViewById(R.id.rl_freecall_cal_in_person_info);
		t9DialPad = (LinearLayout) findViewById(R.id.ll_t9_dial_pad);
		t9DialPad.setBackgroundColor(Color.WHITE);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) t9DialPad.getLayoutParams();
		// Fixes the dial pad height at 224 dp, converted to pixels for this display.
		layoutParams.height = AppInitializer.dipToPx(this, 224.0F);
		showNumView = (TextView) findViewById(R.id.tv_freecall_call_in_show_num);
		dialPadLayout = (RelativeLayout) findViewById(R.id.rl_freecall_call_in_dial_pad);
		// 拨号盘按键初始化
		key0Button = (ImageButton) findViewById(R.id.key0);
		key1Button = (ImageButton) findViewById(R.id.key1);
		key2Button = (ImageButton) findViewById(R.id.key2);
		key3Button = (ImageButton) findViewById(R.id.key3);
		key4Button = (ImageButton) findViewById(R.id.key4);
		key5Button = (ImageButton) findViewById(R.id.key5);
		key6Button = (ImageButton) findViewById(R.id.key6);
		key7Button = (ImageButton) findViewById(R.id.key7);
		key8Button = (ImageButton) findViewById(R.id.key8);
		key9Button = (ImageButton) findViewById(R.id.key9);
		keyStarButton = (ImageButton) findViewById(R.id.key_left);
		keyHashButton = (ImageButton) findViewById(R.id.key_right);
		
		// 获得来电号码
		intent = getIntent();
		incoming = intent.getBooleanExtra("Flag_Incoming", false);
		callerName = CallMainActivity.lastDialName;
		phoneNumber = CallMainActivity.lastDialNumber;

		Log.e("TAG", "initFY=====number---->" + phoneNumber + "======="
				+ callerName);
		// The number is always shown; the name row is removed entirely when no name is known.
		numView.setText(phoneNumber);
		if (!TextUtils.isEmpty(callerName)) {
			nameView.setText(callerName);
		} else {
			nameView.setVisibility(View.GONE);
		}
	}

	/**
	 * Sends a signed GET with the number as the "phone" parameter and hands the response, together
	 * with the number, to CallInPhoneAreaCallback.
	 */
	final void lookupPhoneArea(String number) {
		RequestParams requestParams = new RequestParams();
		requestParams.put("phone", number);
		new SignedRequest(this, null, false).requestGet(
				"http://www.service.example/AppService/beltaNex/phoneArea.action",
				requestParams, new CallInPhoneAreaCallback(this, number));
	}

	@Override
	public void onClick(View v) {
		// Mute and speaker toggle from the state the SDK reports, not from local flags. Keypad
		// keys append to dtmfInput and send the same character as DTMF. showNumView is refreshed
		// after every click, keypad or not.
		int id = v.getId();
		switch (id) {
		case R.id.iv_rl_freecall_call_in_cilence:
			if (call.isMuted()) {
				call.setMuteEnabled(false);
				silenceButton
						.setBackgroundResource(R.drawable.freecall_silence_no_selector);
			} else {
				call.setMuteEnabled(true);
				silenceButton
						.setBackgroundResource(R.drawable.freecall_silence_selector);
			}
			break;
		case R.id.iv_rl_freecall_call_in_voice_setting:

			// speaker ,反正默认都是false 不需要作switch
			if (call.isSpeakerEnabled()) {
				call.setSpeakerEnabled(false);
				speakerButton
						.setBackgroundResource(R.drawable.freecall_voice_setting_close_selector);
			} else {
				call.setSpeakerEnabled(true);
				speakerButton
						.setBackgroundResource(R.drawable.freecall_voice_setting_selector);
			}
			break;
		case R.id.iv_rl_freecall_call_in_dial_pad:
			if (!dialPadShown) {
				dialPadLayout.setVisibility(View.VISIBLE);
				personInfoLayout.setVisibility(View.GONE);
				dialPadShown = true;
			} else {
				dialPadLayout.setVisibility(View.GONE);
				personInfoLayout.setVisibility(View.VISIBLE);
				dialPadShown = false;
				// Hiding the pad clears the digits, so reopening it starts with an empty display.
				dtmfInput = "";
			}

			break;

		case R.id.iv_freecal_call_in_stop:
			// 挂断电话
			callTimer.setVisibility(View.INVISIBLE);
			statusView.setText("正在挂断");
			handler.sendEmptyMessageDelayed(MSG_HANG_UP, 1000);
			break;
		// 二级拨号键盘
		case R.id.key1:
			dtmfInput += "1";
			call.sendDtmf('1');
			break;
		case R.id.key2:
			dtmfInput += "2";
			call.sendDtmf('2');
			break;
		case R.id.key3:
			dtmfInput += "3";
			call.sendDtmf('3');
			break;
		case R.id.key4:
			dtmfInput += "4";
			call.sendDtmf('4');
			break;
		case R.id.key5:
			dtmfInput += "5";
			call.sendDtmf('5');
			break;
		case R.id.key6:
			dtmfInput += "6";
			call.sendDtmf('6');
			break;
		case R.id.key7:
			dtmfInput += "7";
			call.sendDtmf('7');
			break;
		case R.id.key8:
			dtmfInput += "8";
			call.sendDtmf('8');
			break;
		case R.id.key9:
			dtmfInput += "9";
			call.sendDtmf('9');
			break;
		case R.id.key_left:
			dtmfInput += "*";
			call.sendDtmf('*');
			break;
		case R.id.key0:
			dtmfInput += "0";
			call.sendDtmf('0');
			break;
		case R.id.key_right:
			dtmfInput += "#";
			call.sendDtmf('#');
			break;
		}
		showNumView.setText(dtmfInput);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 屏蔽返回键
		if (keyCode == 4) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}

	/**
	 * Looks up errorCode in feiyu_error_code and returns the string at the same index of
	 * feiyu_error_info; for example, a code that is the third entry gives index 2 and the third
	 * message. Unknown codes return fy_error_info_01. The two arrays must stay aligned entry by
	 * entry.
	 */
	final String getErrorInfo(String errorCode) {
		int index = findErrorCodeIndex(errorCode);
		String [] strArray = getResources().getStringArray(
				R.array.feiyu_error_info);
		return (index == -1) ? getResources().getString(
				R.string.fy_error_info_01) : strArray[index];
	}

	/**
	 * Linear scan returning the first match; a null code matches nothing, because equals(null) is
	 * false, and yields -1.
	 */
	private int findErrorCodeIndex(String errorCode) {
		String[] errorCodes = getResources().getStringArray(
				R.array.feiyu_error_code);
		for (int i = 0; i < errorCodes.length; i++) {
			if (errorCodes[i].equals(errorCode))
				return i;
		}
		return -1;
	}

	/**
	 * Posts a persistent notification under id 2185 that reopens CallInActivity when tapped; it is
	 * removed only by MSG_FINISH or the unaccepted-incoming path in startCall.
	 */
	private void showNotification() {
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification.Builder(this)
				.setSmallIcon(R.drawable.azhilogo_notify2).setAutoCancel(false)
				.setTicker(getResources().getString(R.string.notification_call_in_content)).build();

		Intent notificationIntent = new Intent(this, CallInActivity.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				notificationIntent, 0);
		// Ongoing plus no-clear keeps the notification from being swiped away while the call
		// lasts.
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		notification.flags |= Notification.FLAG_NO_CLEAR;
		notification.setLatestEventInfo(this, getResources()
				.getString(R.string.notification_call_in_title), getResources()
				.getString(R.string.notification_call_in_content),
				contentIntent);
		notificationManager.notify(2185, notification);
	}

	/*****************************************************************************
	 * FYClientListener
	 *****************************************************************************/

	@Override
	public void onConnectionFailed(FYError error) {
		Log.e("TAG", "-------false------in");
		// Reconnects at once through connectClient, which disconnects before connecting; this code
		// sets no retry limit.
		connectClient();
	}

	@Override
	public void onConnectionSuccessful() {
		// 连接完毕就开始call

		Log.e("TAG", "-------success------> !alreadyCall   "
				+ !CallMainActivity.alreadyCall);
		// Marking the connection done stops the pending MSG_TIMEOUT from finishing the screen.
		CallMainActivity.connectFinished = true;
		// onResume reconnects on every resume, so this may fire repeatedly; the alreadyCall guard
		// lets startCall run only once until tearDownCall resets it.
		if (!CallMainActivity.alreadyCall) {
			Log.e("TAG", "-------success------in");
			CallMainActivity.alreadyCall = true;
			startCall();
		}
	}

	/*****************************************************************************
	 * FYCallListener
	 *****************************************************************************/

	private FYCallListener callListener = new CallInListener(this);

	/**
	 * Reads the app id and token used later by connectClient, registers this activity and
	 * callListener with the SDK, forces the speaker off and the microphone on, writes the call
	 * record and arms the connection timeout.
	 */
	private void initFeiyuClient() {
		appId =  getResources().getString(R.string.APPID);
		appToken =  getResources().getString(R.string.APPTOKEN);
		FYClient.instance().init(getApplicationContext(), "111"/* 用户的id */, true);
		FYClient.addListener(this);
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		call = FYCall.instance();
		FYCall.addListener(callListener);
		// Initial state: speaker off and microphone on. onClick toggles from the SDK's reported
		// state, not from local flags.
		call.setSpeakerEnabled(false);
		call.setMuteEnabled(false);
		fyCall = FYCall.instance();
		new Thread(new CallInRetryTask(this)).start();
		insertCallRecord();
		// If no connection has succeeded within 20000 ms, MSG_TIMEOUT shows a network toast and
		// finishes the screen.
		handler.sendEmptyMessageDelayed(MSG_TIMEOUT, 20000L);
	}

	/**
	 * Drops any existing connection, then connects with the resource app id and token plus the
	 * account and password from preferences, each defaulting to "" when absent. appId and appToken
	 * are set in initFeiyuClient, which onCreate runs before the first onResume.
	 */
	public void connectClient() {
		FYClient.instance().disconnect();
		Log.e("TAG", "connect FeiyuClient");
		String account = "";
		String pwd = "";
		account = PreferenceHelper.getInstance().getString("C_FYACCOUNTID", "");
		pwd = PreferenceHelper.getInstance().getString("C_FYACCOUNTPWD", "");
		FYClient.instance().connect(appId, appToken, account, pwd);
	}

	/**
	 * 来电时拉起HOME后回来，必然会走onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Registered on each resume and unregistered in onPause.
		sensorManager.registerListener(this, // SensorEventListener
				sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), // Sensor的实例
				SensorManager.SENSOR_DELAY_NORMAL);
		// 注册广播接收者
		receiver.registerUpdateReceiver();
		// Connecting on each resume also restarts the connection after returning from the home
		// screen.
		connectClient();
	}

	@Override
	protected void onPause() {
		super.onPause();
		sensorManager.unregisterListener(this);
		unregisterReceiver(receiver);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// A near reading (at most 3.0) acquires the screen-off wake lock if it is not held; a far
		// reading releases it. setReferenceCounted(false) makes a single release free the lock,
		// however many times it was acquired.
		float[] values = event.values;
		if ((values != null)
				&& (event.sensor.getType() == Sensor.TYPE_PROXIMITY)) {
			System.out.println("its[0]:" + values[0]);
			// 当手靠近耳朵时，该传感器的取值不大于3.0
			if (values[0] <= 3.0D) {
				System.out.println("hands up");
				if (!wakeLock.isHeld())
					wakeLock.acquire();
			} else {
				System.out.println("hands moved");
				if (wakeLock.isHeld()) {
					wakeLock.setReferenceCounted(false);
					wakeLock.release();
				}
			}
			return;
		}
		return;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * Static, holding only a weak reference, so queued messages do not keep a destroyed activity
	 * alive. MSG_FINISH does nothing once the activity has been collected; MSG_HANG_UP ends a live
	 * call and then posts MSG_FINISH; MSG_TIMEOUT acts only while connectFinished is still false.
	 */
	static class CallHandler extends Handler {
		WeakReference<CallInActivity> activityRef;

		public CallHandler(CallInActivity activity) {
			activityRef = new WeakReference<CallInActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_FINISH:
				if (activityRef == null || activityRef.get() == null) {
					break;
				}
				activityRef.get().finish();
				PelreRexApplication.getInstance().initialized = false;
				notificationManager.cancel(2185);
				break;
			case MSG_HANG_UP:
				if (FYCall.instance().isInCall()) {
					FYCall.instance().endCall();
				}
				sendEmptyMessage(MSG_FINISH);
				break;
			case MSG_TIMEOUT:
				if (!CallMainActivity.connectFinished) {
					ToastUtil.makeText(appContext, "网络信号不好，稍后再试试", null, Toast.LENGTH_LONG).show();
					sendEmptyMessage(MSG_FINISH);
				}
				break;
			}
		}
	}

	/**
	 * Registered for "updateUI" and the configured connectivity action with priority 1000, but
	 * onReceive acts only on connectivity changes.
	 */
	class CallStateReceiver extends BroadcastReceiver {
		public void registerUpdateReceiver() {
			IntentFilter filter = new IntentFilter("updateUI");
			filter.addAction(AppConfig.getInstance().connectivityAction);
			filter.setPriority(1000);
			registerReceiver(this, filter);
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (TextUtils.equals(action, AppConfig.getInstance().connectivityAction)) {
				if (!SystemUtils.getInstance().isNetworkConnected(
						CallInActivity.this)) {
					Log.e("TAG", "-----unconnect------");
					ToastUtil.makeText(CallInActivity.this, "网络异常", null,
							Toast.LENGTH_LONG).show();
					// Marks the connection as finished so the pending timeout does not also toast
					// and finish; the screen then hangs up after 1000 ms.
					CallMainActivity.connectFinished = true;
					handler.sendEmptyMessageDelayed(MSG_HANG_UP, 1000);
					// Only logs whether the client is still connected; the client is not
					// disconnected at this point.
					if (FYClient.instance().isConnected()) {
						Log.e("TAG", "disconnect FeiyuClient");
					} else {
						Log.e("TAG", "FeiyuClient already disconnected.");
					}
				} else {
					Log.e("TAG", "-----connect------");
				}
			}
		}
	}
}
