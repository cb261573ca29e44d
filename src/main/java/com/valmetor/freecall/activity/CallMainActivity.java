/*
 * Hosts the calling screen, whose two tabs hold the contacts list and the call log, and keeps
 * those tab activities in step with its bottom bars through broadcasts. It sends dial_down,
 * dial_up, clear_phone_action and delete to them. It receives show_call_layout, hide_call_layout,
 * delete_phone_num and hide_all_dial_down back, which update dialNumber and dialName. The dial
 * button opens a bottom sheet offering a free call, a system call or cancel. A free call checks
 * login and network, records lastDialName and lastDialNumber, and opens CallInActivity, as
 * incoming calls reported through FYCallListener also do. Static fields expose the live instance
 * and the call state to other screens.
 */
package com.valmetor.freecall.activity;

import android.app.Dialog;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.callback.ConfirmCallback;
import com.example.ichujian.view.CircleImageView;
import com.beltanex.sdk.FYCall;
import com.beltanex.sdk.FYCallListener;
import com.beltanex.sdk.FYClient;
import com.beltanex.sdk.FYError;
import com.valmetor.freecall.dialog.BottomDialogHelper;
import com.valmetor.freecall.dialog.LoginDialog;
import com.valmetor.freecall.util.PhoneUtils;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.activity.HomeActivity;
import com.net.mokeyandroid.control.dialog.QrDialog;
import com.net.mokeyandroid.control.util.DeviceToggles;

public class CallMainActivity extends TabActivity implements OnClickListener,
		ConfirmCallback, FYCallListener {
	private static String pendingName;
	private static String pendingNumber;
	public static boolean dialingFlag = false;
	public static boolean ringingFlag = false;
	public static boolean hangupFlag = false;
	/**
	 * Set in onCreate only after the duplicate-launch check passes, so getInstance returns null
	 * before that, or when the activity finished early.
	 */
	private static CallMainActivity instance;
	/**
	 * Set true when an incoming call opens the call screen, and cleared by onCallEnd and
	 * onCallFailed.
	 */
	protected static boolean callActive = false;
	private QrDialog callConfirmDialog;
	/**
	 * Copied from dialNumber when an outgoing call starts, or set to the caller id for an incoming
	 * call.
	 */
	public static String lastDialNumber;
	public static String lastDialName;
	// 本次VoIP通话的状态：已发起呼叫、连接完成、来电已接入通话界面
	public static boolean alreadyCall, connectFinished, incomingAccepted;
	/**
	 * dialMode decides which broadcast the next toggle sends: 0 sends dial_down and becomes 1, and
	 * 1 sends dial_up and becomes 0.
	 */
	private int dialMode = 0, tabMode = 0;
	private RelativeLayout callBottomLayout;
	LinearLayout tabBottomLayout, normalTabLayout, linkmanLayout,
			phoneLayout, homeLayout, callLayout, deleteLayout;
	ImageView homeIconGray, phoneIcon, homeIcon, linkmanIcon;
	ImageButton dialButton;
	IntentFilter filter;
	private MainReceiver receiver;
	/**
	 * Kept in step with the dial pad by the show_call_layout and delete_phone_num broadcasts; an
	 * empty string means the call bar is hidden.
	 */
	private String dialNumber = "";
	private String dialName = "";
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	/**
	 * Passed to BottomDialogHelper so the dial bottom sheet can be sized to the screen.
	 */
	int screenWidth;
	private TabHost tabHost;
	private Valmetor_UserInfoDao userInfoDao;
	Dialog phoneDialog, extraDialog;
	View phoneDialogView, extraView;
	/*
	 * headImage -- 头像 phoneNameView --手机名称 phoneNumView--手机号码
	 * freePhoneView/sysPhoneView--分别代表两种拨号方式 cancelView--取消按钮
	 */
	CircleImageView headImage;
	private TextView phoneNameView;
	private TextView freePhoneView;
	private TextView sysPhoneView;
	private TextView cancelView;
	private TextView phoneNumView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userInfoDao = new Valmetor_UserInfoDao(this);
		// 解决打开其他的程序，点击本程序的界面图标可能会重新运行本程序的问题
		if (!isTaskRoot()) {
			Intent intent2 = getIntent();
			String action = intent2.getAction();
			if (intent2.hasCategory(Intent.CATEGORY_LAUNCHER)
					&& action.equals(Intent.ACTION_MAIN)) {
				// Returning here skips setting instance and creating the receiver and the call
				// listener, so the duplicate copy finishes without taking over the shared static
				// instance.
				finish();
				return;
			}
		}
		instance = this;
		// 主界面接收来电
		FYCall.addListener(this);
		// 获取手机屏幕的宽度，便于弹出窗口宽度赋值使用
		WindowManager wm = getWindowManager();
		screenWidth = wm.getDefaultDisplay().getWidth();

		// The framework requires requestWindowFeature to run before setContentView adds any
		// content.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_call_main_layout);
		receiver = new MainReceiver();
		filter = new IntentFilter();
		filter.addAction("show_call_layout");
		filter.addAction("hide_call_layout");
		filter.addAction("delete_phone_num");
		filter.addAction("hide_all_dial_down");
		// Every action in this filter is a custom string sent inside the app; the priority only
		// orders ordered broadcasts.
		filter.setPriority(1000);
		preferences = getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		editor = preferences.edit();
		// The order matters: initTabHost finds phoneIcon and tabHost, which selectDialTab needs,
		// and the dial sheet views must exist before the dial button can be pressed.
		initTabHost();
		loadAppConfig();
		selectDialTab();
		initPhoneDialog();
	}

	public static CallMainActivity getInstance() {
		return instance;
	}

	protected void onResume() {
		super.onResume();
		// The receiver is registered on every resume, so the bar updates sent by the tab
		// activities arrive while this screen is visible.
		registerReceiver(receiver, filter);
	}

	/**
	 * 初始化主界面
	 */
	private void initTabHost() {
		callBottomLayout = (RelativeLayout) findViewById(R.id.layout_call_bottom);
		tabHost = getTabHost();
		initViews();
	}

	/**
	 * 初始化控件和输入框监听事件
	 */
	private void initViews() {
		// The tags "first" (contacts) and "second" (call log) are the keys that onClick and
		// selectDialTab pass to setCurrentTabByTag.
		TabSpec firstTabSpec = tabHost
				.newTabSpec("first")
				.setIndicator("E_key")
				.setContent(new Intent(this, ContactsListActivity.class));
		tabHost.addTab(firstTabSpec);
		TabSpec secondTabSpec = tabHost
				.newTabSpec("second")
				.setIndicator("Call_Log")
				.setContent(new Intent(this, Call_Log_Activity.class));
		tabHost.addTab(secondTabSpec);
		normalTabLayout = (LinearLayout) findViewById(R.id.nomarl_tab_layout);
		tabBottomLayout = (LinearLayout) findViewById(R.id.tabBottomCallLL);
		linkmanLayout = (LinearLayout) findViewById(R.id.linkman_layout);
		phoneLayout = (LinearLayout) findViewById(R.id.phone_layout);
		homeLayout = (LinearLayout) findViewById(R.id.e_layout);
		callLayout = (LinearLayout) findViewById(R.id.call_layout);
		deleteLayout = (LinearLayout) findViewById(R.id.delete_layout);
		dialButton = (ImageButton) findViewById(R.id.dialcall);
		phoneIcon = (ImageView) findViewById(R.id.phone_image);
		homeIconGray = (ImageView) findViewById(R.id.ic_home_off_gray);
		homeIcon = (ImageView) findViewById(R.id.e_image);
		linkmanIcon = (ImageView) findViewById(R.id.linkman_image);
		linkmanLayout.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);
		homeLayout.setOnClickListener(this);
		dialButton.setOnClickListener(this);
		callLayout.setOnClickListener(this);
		dialButton.setOnClickListener(this);
		deleteLayout.setOnClickListener(this);

		// Long press on delete is handled by a separate listener that holds this activity.
		deleteLayout.setOnLongClickListener(new CallMainLongClickListener(
				this));
	}

	/**
	 * 初始化点击拨号按钮后，弹出的提示框控件和监听事件
	 */
	private void initPhoneDialog() {
		// The sheet view is inflated once and reused; the Dialog that wraps it is built lazily on
		// the first dial press.
		phoneDialogView = LayoutInflater.from(this).inflate(
				R.layout.phone_dialog, null);
		headImage = (CircleImageView) phoneDialogView
				.findViewById(R.id.iv_headimg);
		// 展示手机名称，电话号码
		phoneNameView = (TextView) phoneDialogView
				.findViewById(R.id.phone_name);
		phoneNumView = (TextView) phoneDialogView
				.findViewById(R.id.tv_phonenum);
		// 自由电话
		freePhoneView = (TextView) phoneDialogView
				.findViewById(R.id.free_phone);
		// 系统电话
		sysPhoneView = (TextView) phoneDialogView.findViewById(R.id.sys_phone);
		// 取消按钮
		cancelView = (TextView) phoneDialogView.findViewById(R.id.no_text);
		// 添加控件的单击事件
		freePhoneView.setOnClickListener(this);
		sysPhoneView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
	}

	private void loadAppConfig() {
		// FinalHttp runs the GET asynchronously, and AdConfigCallback handles the reply, so
		// onCreate never waits for the network.
		final net.tsz.afinal.FinalHttp finalHttp = new net.tsz.afinal.FinalHttp();
		String url = "http://203.0.113.10:8088/vpad/app/getAppConfig.do";
		System.out.println(url);
		finalHttp.get(url, new AdConfigCallback(this));
	}

	/**
	 * 显示（拨号键盘）TabHost
	 */
	private void showDialDown() {
		// 变成图片按钮压下的颜色
		setPhoneIconDrawable(R.drawable.ic_home_on);
		// The broadcast tells the dial tab to show its keypad; the bars return to the normal tabs,
		// and dialMode becomes 1, so the next toggle sends dial_up.
		Intent showTabIntent = new Intent();
		showTabIntent.setAction("dial_down");
		sendBroadcast(showTabIntent);
		tabBottomLayout.setVisibility(View.GONE);
		normalTabLayout.setVisibility(View.VISIBLE);
		dialMode = 1;
	}

	/**
	 * 选中TabHost中的拨号page
	 */
	private void selectDialTab() {
		phoneIcon.setSelected(true);
		setPhoneIconDrawable(R.drawable.tab_dial_selector);
		// The screen opens on the call log tab, which hosts the dial pad, with its icon selected.
		tabHost.setCurrentTabByTag("second");

	}

	/**
	 * 回到正常的拨号界面
	 */
	private void resetDialState() {
		setPhoneIconDrawable(R.drawable.tab_dial_selector);
		dialMode = 1;
		tabMode = 0;
		// Clearing also broadcasts, so the dial tab empties its input box as well as this copy of
		// the number.
		clearPhoneNumber();
	}

	/**
	 * 清空拨号框中的输入值
	 */
	private void clearPhoneNumber() {
		dialNumber = "";
		Intent intent = new Intent();
		intent.setAction("clear_phone_action");
		sendBroadcast(intent);
	}

	private void setPhoneIconDrawable(int id) {
		Resources res = getResources();
		Drawable drawable = res.getDrawable(id);
		phoneIcon.setBackgroundDrawable(drawable);

	}

	/**
	 * 设置拨号的布局，是否显示拨号键盘
	 */
	private void toggleDialMode() {
		tabMode = 0;
		if (tabMode == 0) {
			if (dialMode == 0) {
				setPhoneIconDrawable(R.drawable.ic_home_on);
				homeIconGray.setImageResource(R.drawable.ic_home_on_gray);
				Intent showTabIntent = new Intent();
				showTabIntent.setAction("dial_down");
				sendBroadcast(showTabIntent);
				// In both branches the call bar appears only when a number has been typed: with
				// dialNumber "" the normal tabs show, and after typing "1" the bar with the delete
				// and dial buttons shows instead.
				if (dialNumber.equals("")) {
					tabBottomLayout.setVisibility(View.GONE);
					normalTabLayout.setVisibility(View.VISIBLE);
				} else {
					tabBottomLayout.setVisibility(View.VISIBLE);
					normalTabLayout.setVisibility(View.GONE);
				}

				dialMode = 1;
			} else {
				// 选中键盘状态后的样式
				setPhoneIconDrawable(R.drawable.ic_home_off);
				homeIconGray.setImageResource(R.drawable.ic_home_off_gray);
				Intent i = new Intent();
				i.setAction("dial_up");
				sendBroadcast(i);
				if (dialNumber.equals("")) {
					tabBottomLayout.setVisibility(View.GONE);
					normalTabLayout.setVisibility(View.VISIBLE);
				} else {
					tabBottomLayout.setVisibility(View.VISIBLE);
					normalTabLayout.setVisibility(View.GONE);
				}
				dialMode = 0;
			}
		}
	}

	/**
	 * 点击事件监听
	 */
	@Override
	public void onClick(View view) {
		// The intent is used only by the delete case.
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.phone_layout:
			// 改变状态
			toggleDialMode();
			// 设置选中的tab
			tabHost.setCurrentTabByTag("second");
			phoneIcon.setSelected(true);
			linkmanIcon.setSelected(false);
			homeIcon.setSelected(false);
			break;
		case R.id.linkman_layout:
			// 主要判断，是否收缩拨号键盘的状态
			resetDialState();
			// 设置选中的tab
			tabHost.setCurrentTabByTag("first");
			phoneIcon.setSelected(false);
			linkmanIcon.setSelected(true);
			homeIcon.setSelected(false);
			break;
		case R.id.e_layout:
			// 主要判断，是否收缩拨号键盘的状态
			resetDialState();
			// 跳转到e界面
			Intent homeIntent = new Intent(CallMainActivity.this,
					HomeActivity.class);
			homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(homeIntent);

			break;
		case R.id.call_layout:
			toggleDialMode();
			break;
		case R.id.dialcall:
			// 拨打电话
			// 修改数据
			phoneNumView.setText(dialNumber);
			if (TextUtils.isEmpty(dialName)) {
				phoneNameView.setText(dialNumber);
			} else {
				phoneNameView.setText(dialName);
			}
			// Built on the first press and then reused, so later presses only refresh the texts
			// and show it.
			if (phoneDialog == null) {
				phoneDialog = BottomDialogHelper.createBottomDialog(this,
						screenWidth, phoneDialogView);
			}
			phoneDialog.show();
			break;
		case R.id.delete_layout:
			intent.setAction("delete");
			sendBroadcast(intent);
			break;
		case R.id.free_phone:
			// 自由电话
			if (userInfoDao.isLoggedOut()) {
				new LoginDialog(this).show();
			}else {
				startCall();
			}
			// phoneDialog is non-null here, because this button lives inside the sheet, which
			// exists once it has been shown.
			phoneDialog.dismiss();
			break;
		case R.id.sys_phone:
			// 系统电话
			phoneDialog.dismiss();
			// PhoneUtils hands the number to the ordinary phone call path instead of the VoIP
			// screen.
			PhoneUtils.dialNumber(this, dialNumber);
			phoneDialog.dismiss();
			break;
		case R.id.no_text:
			phoneDialog.dismiss();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 解绑监听
		FYCall.removeListener(this);
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		if (FYClient.instance().isConnected()) {
			Log.e("TAG", "disconnect FeiyuClient");
			FYClient.instance().disconnect();
		} else {
			Log.e("TAG", "FeiyuClient already disconnected.");
		}
	}

	/**
	 * Applies the dial pad's updates to dialNumber, dialName and the two bottom bars, and answers
	 * with "show" or "gone" so the dial tab can enable or disable its delete and dial controls.
	 */
	private class MainReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Intent i = new Intent();
			// 主界面电话号码为空，则隐藏拨号键盘，，隐藏删除 和 拨号按钮
			if (action.equals("show_call_layout")) {
				// The dial tab sends the full current number and matched name with each change, so
				// these fields always mirror its input.
				dialNumber = intent.getStringExtra("phone_num");
				dialName = intent.getStringExtra("phone_name");
				Log.e("TAG", "phone_name:" + dialName);
				if (dialNumber.equals("")) {
					i.setAction("gone");
					tabBottomLayout.setVisibility(View.GONE);
					normalTabLayout.setVisibility(View.VISIBLE);
				} else {
					i.setAction("show");
					tabBottomLayout.setVisibility(View.VISIBLE);
					normalTabLayout.setVisibility(View.GONE);
				}
				// 发送广播给拨号界面，手否使用 删除 ，拨号
				sendBroadcast(i);
			} else if (action.equals("hide_call_layout")) {
				tabBottomLayout.setVisibility(View.GONE);
				normalTabLayout.setVisibility(View.VISIBLE);
			} else if (action.equals("delete_phone_num")) {
				// 删除之后，最后一个没有之后，直接设置minus 隐藏，plus显示
				dialNumber = intent.getStringExtra("phone_num");
				dialName = intent.getStringExtra("phone_name");
				Log.e("TAG", "phone_name:" + dialName);
				if (dialNumber.equals("")) {
					i.setAction("gone");
					sendBroadcast(i);

					tabBottomLayout.setVisibility(View.GONE);
					normalTabLayout.setVisibility(View.VISIBLE);
				}
			} else if (action.equals("hide_all_dial_down")) {
				// 显示拨号键盘
				showDialDown();
			}
		}

	}

	public void onCallAlerting(String arg0) {

	}

	/**
	 * Both ending and failure clear callActive, so the next incoming call starts from a clean
	 * state.
	 */
	public void onCallEnd() {
		callActive = false;
	}

	public void onCallFailed(FYError arg0) {
		callActive = false;
	}

	public void onCallRunning(String arg0) {

	}

	public void onCallbackFailed(FYError arg0) {

	}

	public void onCallbackSuccessful() {

	}

	/**
	 * Incoming calls carry only the caller id, so lastDialName is cleared; Flag_Incoming true
	 * tells CallInActivity to show the answering screen, whereas outgoing calls pass false and
	 * CallType 1.
	 */
	public void onIncomingCall(String callId) {
		Intent incomeIntent = new Intent();
		incomeIntent.setClass(this, CallInActivity.class);
		incomeIntent.putExtra("Flag_Incoming", true);
		incomeIntent.putExtra("CallNumber", callId);
		lastDialName = "";
		lastDialNumber = callId;
		incomingAccepted = true;
		startActivity(incomeIntent);
		callActive = true;
	}

	public void onOutgoingCall(String arg0) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The compatibility check runs first. On Wi-Fi the call screen opens at once; otherwise a
	 * confirm dialog asks first, with this activity as its callback, and onConfirm repeats the
	 * launch.
	 */
	private void startCall() {
		Intent callInIntent = new Intent();
		DeviceToggles tgls = new DeviceToggles(this);
		if (!tgls.isCompatible()) {
			ToastUtil.makeText(
					this,
					getResources().getString(R.string.net_error), null,
					Toast.LENGTH_LONG).show();
			return;
		}
		if (new DeviceToggles(this).isWifiEnabled(this)) {
			lastDialName = dialName;
			lastDialNumber = dialNumber;

			callInIntent.setClass(CallMainActivity.this, CallInActivity.class);
			callInIntent.putExtra("Flag_Incoming", false);
			callInIntent.putExtra("CallNumber", dialNumber);
			callInIntent.putExtra("CallName", dialName);
			callInIntent.putExtra("CallType", 1);

			startActivity(callInIntent);
		} else {
			// Kept in a field so that onConfirm and onCancel can dismiss it.
			callConfirmDialog = new QrDialog(
					this,
					getResources()
							.getString(R.string.call_dialog_title),
					getResources()
							.getString(R.string.call_dialog_content),
					getResources().getString(R.string.close),
					getResources().getString(R.string.sure), this);
			callConfirmDialog.show();
		}
	}

	@Override
	public void onConfirm() {
		Intent callInIntent = new Intent();
		DeviceToggles tgls = new DeviceToggles(this);
		if (!tgls.isCompatible()) {
			ToastUtil.makeText(
					this,
					getResources().getString(R.string.net_error), null,
					Toast.LENGTH_LONG).show();
			// On failure the dialog is still dismissed before returning, so it does not stay on
			// screen after the toast.
			callConfirmDialog.dismiss();
			return;
		}

		lastDialName = dialName;
		lastDialNumber = dialNumber;

		callInIntent.setClass(CallMainActivity.this, CallInActivity.class);
		callInIntent.putExtra("Flag_Incoming", false);
		callInIntent.putExtra("CallNumber", dialNumber);
		// This path sends an empty CallName, while startCall sends dialName; lastDialName still
		// receives dialName.
		callInIntent.putExtra("CallName", "");
		callInIntent.putExtra("CallType", 1);

		startActivity(callInIntent);
		callConfirmDialog.dismiss();
	}

	@Override
	public void onCancel() {
		callConfirmDialog.dismiss();
	}

	@Override
	public void onDismiss() {
		
	}

}
