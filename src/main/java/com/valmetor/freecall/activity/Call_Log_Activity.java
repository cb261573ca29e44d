/*
 * Runs the call-log screen with a built-in dial pad: it lists recent calls from the device
 * history, filtered by direction through a popup menu, and lets the user type a number, see
 * matching contacts and place a call through the app's own call screen or the system dialer. Each
 * key press inserts a digit at the cursor, plays a tone, vibrates according to a saved setting and
 * broadcasts the current number with any matched contact name. CallLogReceiver handles broadcasts
 * that slide the keypad in or out, delete digits and switch the header between title mode and
 * number-entry mode. Shared fields tie these paths together: historyList feeds the history adapter
 * and the empty-state image, linkModels is consulted to name typed numbers, and dialNumber and
 * dialName are set by showFreeDialog before the call buttons read them.
 */
package com.valmetor.freecall.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.CallLog;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ichujian.common.PreferenceHelper;
import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.db.HisModel;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.db.UserCallRecordsDao;
import com.example.ichujian.callback.ConfirmCallback;
import com.example.ichujian.view.CircleImageView;
import com.valmetor.freecall.adapter.CallLogAdapter;
import com.valmetor.freecall.adapter.ContactAdapter;
import com.valmetor.freecall.bean.LinkModel;
import com.valmetor.freecall.dialog.LoginDialog;
import com.valmetor.freecall.util.ContactManager;
import com.valmetor.freecall.util.DtmfTonePlayer;
import com.valmetor.freecall.util.PhoneUtils;
import com.valmetor.freecall.adapter.CallLogListener;
import com.valmetor.freecall.dialog.BottomDialogHelper;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.control.activity.ValmetorLoginActivity;
import com.net.mokeyandroid.control.dialog.QrDialog;
import com.net.mokeyandroid.control.util.DeviceToggles;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 通话记录
 * 
 */
public class Call_Log_Activity extends Activity implements OnClickListener,
		ConfirmCallback,CallLogListener {

	/**
	 * t9Layout is the keypad panel that the dial up and dial down broadcasts slide in and out;
	 * commonBackLayout is the back control, visible only while a number is being entered.
	 */
	private LinearLayout t9Layout, commonBackLayout;// t9键盘区域
	LinearLayout newNumberLayout;//点新电话号码空白区域
	/**
	 * appendKey inserts each button's tag text into the number field, and all twelve buttons share
	 * the onClick handler.
	 */
	private ImageButton key0Button,key1Button,key2Button,key3Button,key4Button,key5Button,key6Button,key7Button,key8Button,key9Button,keyLeftButton,keyRightButton;

	private TextView titleView;//标题View
	private RelativeLayout myLayout, moreImageLayout;
	private RelativeLayout smsLayout, oldNumberLayout, newNumberLayout2;// 短信，已有联系人号码，新联系人号码

	EditText phoneNumEdit;

	UserCallRecordsDao userCallRecordsDao;
	ListView phoneListView;// 联想出来的电话号码列表ListView
	ListView hisListView;// 通话记录列表ListView
	
	/**
	 * Static, so every instance sees the same value; onStop puts it back to -1.
	 */
	public static int sCurrentPosition = -1;

	Dialog freeDialog;//免费拨打方式选择dialog
	Dialog bindPhoneDialog;//绑定电话提示dialog

	View phoneDialogView;//选择拨打电话的dialog
	CircleImageView headImage;
	TextView phoneNameView;// 电话簿上名字
	TextView phoneNumView2;//电话号码展示

	private TextView freePhoneView, sysPhoneView, noTextView;//免费电话、系统电话、取消

	View bindPhoneView;//绑定电话提示dialog
	TextView openPhoneView, cancelTextView;//开启电话、取消

	CallLogAdapter hisAdapter;//适配器
	ContactAdapter phoneListAdapter;//适配器

	/**
	 * Registered in onCreate and unregistered in onDestroy, so these two calls must stay paired.
	 */
	CallLogReceiver callReceiver;//广播接收者

	PopupWindow morePopup;
	ImageView noDataImage;//无数据

	/**
	 * Set by showFreeDialog, then read by the system-dial button, startCall and onConfirm when the
	 * call starts.
	 */
	String dialNumber;
	String dialName = "";
	
	Valmetor_UserInfoDao userInfoDao;
	
    /**
     * CallLogReceiver's filter includes the up, down, clear, delete, long-delete, show and gone
     * actions. ACTION_SHOW_CALL_LAYOUT is only sent, by appendKey, and is not part of that filter.
     */
    public static final String ACTION_DIAL_UP = "dial_up";//电话键盘上移
	public static final String ACTION_DIAL_DOWN = "dial_down";//电话键盘下移
	public static final String ACTION_CLEAR_PHONE_NUM = "clear_phone_action";//清空电话号码
	public static final String ACTION_LONG_DELETE_PHONE_NUM = "long_delete";//长按清空号码
	public static final String ACTION_DELETE_PHONE_NUM = "delete";//删除一位
	public static final String ACTION_SHOW_CALL_LAYOUT = "show_call_layout";//显示拨打区域布局
	public static final String ACTION_SHOW_PHONE_SUG = "show";
	public static final String ACTION_HIDE_PHONE_SUG = "gone";

	public static final String KEY_PHONE_NUM = "phone_num";//获取的电话号码
	public static final String KEY_PHONE_NAME = "phone_name";//获取到的电话簿名称
	/**
	 * Reloaded on every resume from the "vibrator_type" preference, with 2 as the default;
	 * vibrateForKey maps it to a pulse length.
	 */
	int vibratorType;
	
	int selectedIndex;//选中项
	
	/**
	 * Value of the message that updateRecordName posts to handler once a stored record has been
	 * renamed.
	 */
	public static final int UPDATE_CALL_RECORDS_NAME = 1;

	/**
	 * Set by updateNameForNumber and sent as KEY_PHONE_NAME next to the typed number.
	 */
	private String selectedName;
	
	/**
	 * updateRecordName calls equals on this value, so it must be non-null before that method runs.
	 */
	String linkNumber;//最新电话号码
	private QrDialog callDialog;//拨打电话dialog
	Vibrator vibrator;
	
	/**
	 * Cleared to false in onStop.
	 */
	Boolean callingFlag = false;

	// 记录数据集合
	List<HisModel> historyList = new ArrayList<HisModel>();

	// 呼入电话记录
	private List<HisModel> incomingList = null;

	// 呼出电话记录
	private List<HisModel> outgoingList = null;

	// 全部电话记录集合
	private List<HisModel> allList = null;

	/**
	 * Screen width in pixels; BottomDialogHelper uses it to size the call-choice dialog.
	 */
	int displayWidth;

	/**
	 * onClick passes it codes 0 to 11: 0 to 9 for the digit keys, 10 for the left key and 11 for
	 * the right key.
	 */
	DtmfTonePlayer keyToneHelper;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.call_log_activity_layout);

		// Display.getWidth is deprecated, which is why the method carries the SuppressWarnings
		// annotation.
		Display display = getWindowManager().getDefaultDisplay();
		displayWidth = display.getWidth();
		
		keyToneHelper = new DtmfTonePlayer(this);

		// The receiver handles the seven keypad and header actions added below and stays
		// registered until onDestroy.
		callReceiver = new CallLogReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ACTION_DIAL_DOWN);
		intentFilter.addAction(ACTION_DIAL_UP);
		intentFilter.addAction(ACTION_CLEAR_PHONE_NUM);
		intentFilter.addAction(ACTION_DELETE_PHONE_NUM);
		intentFilter.addAction(ACTION_LONG_DELETE_PHONE_NUM);

		intentFilter.addAction(ACTION_SHOW_PHONE_SUG);
		intentFilter.addAction(ACTION_HIDE_PHONE_SUG);

		registerReceiver(callReceiver, intentFilter);
		userInfoDao = new Valmetor_UserInfoDao(this);
		// Views, the popup and both dialog layouts are built once here and reused for the life of
		// the activity.
		initViews();
	}

	private void initViews() {
		noDataImage = (ImageView) findViewById(R.id.iv_freecall_log_no_data);
		vibrator=(Vibrator) getSystemService(VIBRATOR_SERVICE);
		
		titleView = (TextView) findViewById(R.id.tv_title);
		
		
		moreImageLayout = (RelativeLayout) findViewById(R.id.more_image);
		
		myLayout=(RelativeLayout) findViewById(R.id.ic_my);
		
		// Leaves room on the right of the more button. The back button and the "gone" broadcast
		// restore the same margin, and the "show" broadcast clears it.
		LayoutParams params=(LayoutParams) moreImageLayout.getLayoutParams();
		params.setMargins(0, 0, org.xclcharts.b.b_2.a(this, 56.0F), 0);
		moreImageLayout.setLayoutParams(params);
		commonBackLayout = (LinearLayout) findViewById(R.id.common_lv_back);
		phoneListView = (ListView) findViewById(R.id.phone_list_listview);
		phoneNumEdit = (EditText) findViewById(R.id.show_phone_num_edit);

		t9Layout = (LinearLayout) findViewById(R.id.t9_ll);

		newNumberLayout = (LinearLayout) findViewById(R.id.newnubmer_layout);

		hisListView = (ListView) findViewById(R.id.his_listview);

		smsLayout = (RelativeLayout) findViewById(R.id.sms);
		oldNumberLayout = (RelativeLayout) findViewById(R.id.oldnumber);
		newNumberLayout2 = (RelativeLayout) findViewById(R.id.new_number);

		smsLayout.setOnClickListener(this);
		oldNumberLayout.setOnClickListener(this);
		newNumberLayout2.setOnClickListener(this);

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
		keyLeftButton = (ImageButton) findViewById(R.id.key_left);
		keyRightButton = (ImageButton) findViewById(R.id.key_right);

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
		keyLeftButton.setOnClickListener(this);
		keyRightButton.setOnClickListener(this);
		
		moreImageLayout.setOnClickListener(this);
		myLayout.setOnClickListener(this);
		commonBackLayout.setOnClickListener(this);

		// Focus changes go to ClearTask, text edits to ItemClickListener and suggestion taps to
		// PhoneListItemClickListener, and each of them gets this activity.
		phoneNumEdit.setOnFocusChangeListener(new ClearTask(this));
		phoneNumEdit.addTextChangedListener(new ItemClickListener(this));
		phoneListView.setOnItemClickListener(new PhoneListItemClickListener(this));
		disableSoftInput();
		initPopupWindow();
		initPhoneDialog();
		initBindDialog();

		hisListView.setOnItemLongClickListener(new HisItemLongClickListener(this));
		hisListView.setOnItemClickListener(new HisItemClickListener(this));
	}
	// 输入框获得焦点时不弹出系统软键盘
	private void disableSoftInput() {
		// Keeps the window from opening the soft keyboard, so digits come only from the on-screen
		// keypad.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		try {
			Class <EditText> cls = EditText.class;
			Method setShowSoftInputOnFocus;
			// setShowSoftInputOnFocus is looked up by reflection. If the platform has no such
			// public method, the exception is printed and only the window mode above applies.
			setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
			setShowSoftInputOnFocus.setAccessible(true);
			setShowSoftInputOnFocus.invoke(phoneNumEdit, false);
		} catch (Exception e) {
			e.printStackTrace(); 
		}

	}
	
	/**
	 * One handler serves the keypad, popup menu items, header buttons and both dialog layouts,
	 * dispatching on the view id.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		// Each filter reloads the history through ContactManager, rebuilds historyList in place so
		// the adapter sees the change, then refreshes the empty-state image.
		case R.id.tv_main_out:
			// 呼出电话
			morePopup.dismiss();
			historyList.clear();
			// Only entries of OUTGOING_TYPE are kept.
			outgoingList = ContactManager.removeDuplicateHistory(ContactManager
					.getRecentCallHistory(this));
			for (int i = 0; i < outgoingList.size(); i++) {
				if (outgoingList.get(i).getType() == CallLog.Calls.OUTGOING_TYPE) {
					historyList.add(outgoingList.get(i));
				}
			}
			hisAdapter.notifyDataSetChanged();
			refreshEmptyState();
			break;
		case R.id.tv_main_in:
			// 呼入电话
			morePopup.dismiss();
			historyList.clear();
			incomingList = ContactManager.removeDuplicateHistory(ContactManager
					.getRecentCallHistory(this));
			for (int i = 0; i < incomingList.size(); i++) {
				if (incomingList.get(i).getType() == CallLog.Calls.INCOMING_TYPE) {
					historyList.add(incomingList.get(i));
				}
			}
			hisAdapter.notifyDataSetChanged();
			refreshEmptyState();
			break;
		// Anything that is neither outgoing nor incoming lands here, so missed calls and any other
		// call-log type are grouped together.
		case R.id.tv_main_no:
			// 未接电话
			morePopup.dismiss();
			historyList.clear();
			allList = ContactManager.removeDuplicateHistory(ContactManager
					.getRecentCallHistory(this));
			for (int i = 0; i < allList.size(); i++) {
				int type = allList.get(i).getType();
				if (type != CallLog.Calls.OUTGOING_TYPE && type != CallLog.Calls.INCOMING_TYPE) {
					historyList.add(allList.get(i));
				}
			}
			hisAdapter.notifyDataSetChanged();
			refreshEmptyState();
			break;
		case R.id.tv_call_help:
			// 帮助
			morePopup.dismiss();
			Intent intentHelp = new Intent();
			intentHelp.setClass(this, HelpActivity.class);
			startActivity(intentHelp);
			break;
		case R.id.tv_main_clear:
			// 清空通话记录
			morePopup.dismiss();
			// Clearing happens only if the user confirms; both buttons are handled by listener
			// objects that get this activity.
			new AlertDialog.Builder(this)
			.setTitle("提示")
			.setMessage("确定清空通话记录?")
			.setPositiveButton("确定", new ClearConfirmListener(this)).setNegativeButton("取消",
					new ClearCancelListener(this)).show();
			break;
		case R.id.new_number:
			//点击增加新号码
			Intent intent5 = new Intent(Intent.ACTION_INSERT);
			// Each setType call replaces the type set before it, so the insert intent starts with
			// the raw_contact type.
			intent5.setType("vnd.android.cursor.dir/person");
			intent5.setType("vnd.android.cursor.dir/contact");
			intent5.setType("vnd.android.cursor.dir/raw_contact");
			startActivity(intent5);
			break;
		case R.id.sms:
			//发送短信
			PhoneUtils.sendSms(this, phoneNumEdit.getText().toString());
			break;
		// Every key plays its tone first, then inserts its tag at the cursor, then vibrates as set
		// by vibratorType.
		case R.id.key1:
			keyToneHelper.playTone(1);
			appendKey(v.getId());
			vibrateForKey();
			break;
		case R.id.key2:
			keyToneHelper.playTone(2);
			appendKey(v.getId());
			vibrateForKey();
			break;
		case R.id.key3:
			keyToneHelper.playTone(3);
			appendKey(v.getId());
			vibrateForKey();
			break;
		case R.id.key4:
			keyToneHelper.playTone(4);
			appendKey(v.getId());
			vibrateForKey();
			break;
		case R.id.key5:
			keyToneHelper.playTone(5);
			appendKey(v.getId());
			vibrateForKey();
			break;
		case R.id.key6:
			keyToneHelper.playTone(6);
			appendKey(v.getId());
			vibrateForKey();
			break;
		case R.id.key7:
			keyToneHelper.playTone(7);
			appendKey(v.getId());
			vibrateForKey();
			break;
		case R.id.key8:
			keyToneHelper.playTone(8);
			appendKey(v.getId());
			vibrateForKey();
			break;
		case R.id.key9:
			keyToneHelper.playTone(9);
			appendKey(v.getId());
			vibrateForKey();
			break;
		case R.id.key_left:
			keyToneHelper.playTone(10);
			appendKey(v.getId());
			vibrateForKey();
			break;
		case R.id.key0:
			keyToneHelper.playTone(0);
			appendKey(v.getId());
			vibrateForKey();
			break;
		case R.id.key_right:
			keyToneHelper.playTone(11);
			appendKey(v.getId());
			vibrateForKey();
			break;
		case R.id.more_image:
			// Tapping the more button toggles the popup. The offsets turn 8 and 33 dp into pixels
			// with +0.5 rounding, so at density 2.0 they become 16 and 66.
			if(morePopup.isShowing()){
				morePopup.dismiss();
			}else{
				morePopup.showAtLocation(moreImageLayout, Gravity.TOP | Gravity.RIGHT,
						(int) (8 * getResources().getDisplayMetrics().density + 0.5f), 
						(int) (33 * getResources().getDisplayMetrics().density + 0.5f));
				morePopup.setFocusable(true);
				morePopup.setOutsideTouchable(true);
				morePopup.update();
			}
			break;
		 
		case R.id.free_phone:
			//免费电话
			if(userInfoDao.isLoggedOut()){
				LoginDialog dialog = new LoginDialog(this);
				dialog.show();
			}else{				
				startCall();
			}
			freeDialog.dismiss();
			break;
		case R.id.sys_phone:
			//系统电话
			freeDialog.dismiss();
			// Hands the number to the system dialer through PhoneUtils, skipping the login and
			// device checks.
			PhoneUtils.dialNumber(this, dialNumber);
			break;
		case R.id.no_text:
			//取消
			freeDialog.dismiss();
			break;
		case R.id.open_phone:
			//去注册
			bindPhoneDialog.dismiss();
			intent.setClass(this, RegisterActivity.class);
			startActivity(intent);
			break;
		case R.id.cancel_text:
			//取消
			bindPhoneDialog.dismiss();
			break;
		case R.id.common_lv_back:
			//退出号码输入
			phoneNumEdit.setText("");
			phoneNumEdit.setVisibility(View.GONE);
			refreshEmptyState();
			LayoutParams params=(LayoutParams) moreImageLayout.getLayoutParams();
			params.setMargins(0, 0, org.xclcharts.b.b_2.a(this, 56.0F), 0);
			moreImageLayout.setLayoutParams(params);
			moreImageLayout.setVisibility(View.VISIBLE);
			
			titleView.setVisibility(View.VISIBLE);
			commonBackLayout.setVisibility(View.GONE);
			phoneListView.setVisibility(View.GONE);
			newNumberLayout.setVisibility(View.GONE);
			
			hisListView.setVisibility(View.VISIBLE);
			
			// Broadcasts "delete_phone_num" with an empty number; CallLogReceiver's filter does
			// not include this action.
			intent.putExtra(KEY_PHONE_NUM, "");
			intent.setAction("delete_phone_num");
			sendBroadcast(intent);
			break;
		case R.id.ic_my:
			// A logged-out user is sent to the login screen, and a logged-in one to
			// Call_My_Activity.
			if(userInfoDao.isLoggedOut()){
				intent.setClass(this, ValmetorLoginActivity.class);
			}else{				
				intent.setClass(this, Call_My_Activity.class);
			}
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	/**
	 * Maps vibratorType to feedback: 1 cancels any vibration, and 2, 3 and 4 pulse for 100, 200
	 * and 300 ms. Any other value does nothing.
	 */
	private void vibrateForKey() {
		switch (vibratorType) {
		case 1:
			vibrator.cancel();
			break;
		case 2:
			vibrator.vibrate(100);
			break;
		case 3:
			vibrator.vibrate(200);
			break;
		case 4:
			vibrator.vibrate(300);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reading the setting here means a change made on another screen applies as soon as this
		// one returns.
		vibratorType=PreferenceHelper.getInstance().getInt("vibrator_type", 2);
		// A non-empty number is kept as typed. An empty field is reset and an empty
		// "delete_phone_num" broadcast is sent.
		if (!TextUtils.isEmpty(phoneNumEdit.getText().toString())) {
		} else {
			phoneNumEdit.setText("");
			Intent intent = new Intent();
			intent.putExtra(KEY_PHONE_NUM, "");
			intent.setAction("delete_phone_num");
			sendBroadcast(intent);
		}
		
		
		// A new DAO is created on each resume, and a LoadLinksThread is started each time as well.
		userCallRecordsDao = new UserCallRecordsDao(this);
		loadLinkModels();
	}

	/**
	 * Contact entries that updateNameForNumber and updateRecordName search, in both cases by the
	 * first phone of each entry.
	 */
	List<LinkModel> linkModels = new ArrayList<LinkModel>();
	/**
	 * CallLogHandler, built with this activity, receives the UPDATE_CALL_RECORDS_NAME message.
	 */
	Handler handler = new CallLogHandler(this);

	/**
	 * Finds the first entry whose first phone equals linkNumber, renames the stored records for
	 * that number, posts UPDATE_CALL_RECORDS_NAME and stops. Entries with no phone list are
	 * skipped, and with no match nothing happens.
	 */
	private void updateRecordName(List<LinkModel> linkModels) {
		for (int i = 0; i < linkModels.size(); i++) {
			if (linkModels.get(i).getPhone() == null) {
			} else {
				if (linkNumber.equals(linkModels.get(i).getPhone().get(0))) {
					userCallRecordsDao.updateRecordsName(linkNumber,
							linkModels.get(i).getName());
					Message message = new Message();
					message.what = UPDATE_CALL_RECORDS_NAME;
					handler.sendMessage(message);
					break;
				}
			}
		}
	}

	/**
	 * Builds the more-menu popup. Its five items route back to onClick, where each one dismisses
	 * the popup before acting.
	 */
	private void initPopupWindow() {

		View layout = LayoutInflater.from(this).inflate(
				R.layout.call_main_popwindow_item, null,false);

		TextView noTextView = (TextView) layout.findViewById(R.id.tv_main_no);
		TextView outTextView = (TextView) layout.findViewById(R.id.tv_main_out);
		TextView inTextView = (TextView) layout.findViewById(R.id.tv_main_in);
		TextView helpTextView = (TextView) layout
				.findViewById(R.id.tv_call_help);
		TextView clearTextView = (TextView) layout
				.findViewById(R.id.tv_main_clear);

		noTextView.setOnClickListener(this);
		outTextView.setOnClickListener(this);
		inTextView.setOnClickListener(this);
		helpTextView.setOnClickListener(this);
		clearTextView.setOnClickListener(this);

		morePopup = new PopupWindow(layout);
		// The width comes from a dimension resource and the height wraps the content.
		morePopup.setWidth((int) getResources().getDimension(R.dimen.size_136));
		morePopup.setHeight(LayoutParams.WRAP_CONTENT);
		morePopup.setBackgroundDrawable(new BitmapDrawable());
		
		// Key events on the popup content go to MorePopupKeyListener.
		layout.setOnKeyListener(new MorePopupKeyListener(this));
	}

	private void initPhoneDialog() {
		// The view is inflated once and reused each time the call-choice dialog opens;
		// showFreeDialog fills its name and number.
		phoneDialogView = LayoutInflater.from(this).inflate(
				R.layout.phone_dialog, null);
		headImage = (CircleImageView) phoneDialogView.findViewById(R.id.iv_headimg);
		phoneNameView = (TextView) phoneDialogView.findViewById(R.id.phone_name);
		phoneNumView2 =(TextView) phoneDialogView.findViewById(R.id.tv_phonenum);
		freePhoneView = (TextView) phoneDialogView.findViewById(R.id.free_phone);
		sysPhoneView = (TextView) phoneDialogView.findViewById(R.id.sys_phone);
		noTextView = (TextView) phoneDialogView.findViewById(R.id.no_text);

		freePhoneView.setOnClickListener(this);
		sysPhoneView.setOnClickListener(this);
		noTextView.setOnClickListener(this);
	}

	/** 弹出拨打方式选择（免费电话 / 系统电话 / 取消） **/
	final void showFreeDialog(String name, String number) {
		// A null or empty name is stored as "". The header then shows the number instead, so with
		// no name and 10086 both lines read 10086.
		dialName = TextUtils.isEmpty(name) ? "" : name;
		dialNumber = number;
		phoneNameView.setText(TextUtils.isEmpty(name) ? number : name);
		phoneNumView2.setText(number);
		// The bottom dialog is created on first use and kept, so later calls only refresh the text
		// and show it again.
		if (freeDialog == null) {
			freeDialog = BottomDialogHelper.createBottomDialog(this, displayWidth, phoneDialogView);
		}
		freeDialog.show();
	}

	private void initBindDialog() {
		bindPhoneView = LayoutInflater.from(this).inflate(
				R.layout.bangding_phone, null);

		// The open button starts RegisterActivity and the cancel button closes bindPhoneDialog,
		// both through onClick.
		openPhoneView = (TextView) bindPhoneView.findViewById(R.id.open_phone);
		cancelTextView = (TextView) bindPhoneView.findViewById(R.id.cancel_text);

		openPhoneView.setOnClickListener(this);
		cancelTextView.setOnClickListener(this);
	}

	final void searchNumber(String phoneNum) {
		// Typed digits swap the history list for the suggestion list and start a
		// SearchNumberThread for the number. An empty number swaps them back.
		if (!TextUtils.isEmpty(phoneNum)) {
			phoneListView.setVisibility(View.VISIBLE);
			newNumberLayout.setVisibility(View.GONE);
			hisListView.setVisibility(View.GONE);
			SearchNumberThread searchNumberThread=new SearchNumberThread(this, phoneNum);
			searchNumberThread.start();
		} else {
			phoneListView.setVisibility(View.GONE);
			newNumberLayout.setVisibility(View.GONE);
			hisListView.setVisibility(View.VISIBLE);
		}
	}

	private void loadLinkModels() {
		// Runs on a separate thread, started again on every resume.
		LoadLinksThread loadLinksThread=new LoadLinksThread(this);
		loadLinksThread.start();
	}

	private void appendKey(int viewId){
		// Typing shows the number field and hides the empty-state image, whatever historyList
		// holds.
		phoneNumEdit.setVisibility(View.VISIBLE);
		noDataImage.setVisibility(View.GONE);
		
		ImageButton button = (ImageButton) findViewById(viewId);
		String currentTextNumber;
		int  index0 = phoneNumEdit.getSelectionStart();
		if ((phoneNumEdit.getText() == null)) {
			currentTextNumber = "";
		} else {
			currentTextNumber = phoneNumEdit.getText().toString();
		}
		// The tag goes in at the cursor. With "1234", the cursor at 2 and tag "5", the text
		// becomes "12534" and the cursor moves to 3.
		if (index0 > 0) {
			String lengot = currentTextNumber.substring(0, index0);
			String righgo = currentTextNumber.substring(index0,
					currentTextNumber.length());
			String string = lengot
					+ button.getTag().toString() + righgo;
			// Input longer than 21 characters is dropped: the field, the cursor and the broadcast
			// all stay unchanged.
			if(string.length()<=21){
				phoneNumEdit.setText(string);
				phoneNumEdit.setSelection(index0 + 1);
				
				Intent intent = new Intent();
				// The name lookup runs before the broadcast so that KEY_PHONE_NAME matches the new
				// number.
				updateNameForNumber(string);
				intent.putExtra(KEY_PHONE_NUM, string);
				intent.putExtra(KEY_PHONE_NAME, selectedName);
				intent.setAction(ACTION_SHOW_CALL_LAYOUT);
				sendBroadcast(intent);
			}
		} else {
			// With the cursor at 0 the tag is put in front, so an empty field with tag "7" becomes
			// "7" and the cursor moves to 1.
			String righgo = currentTextNumber.substring(index0,
					currentTextNumber.length());
			String string = button.getTag().toString() + righgo;
			if(string.length()<=21){
				phoneNumEdit.setText(string);
				phoneNumEdit.setSelection(index0 + 1);
				
				Intent intent = new Intent();
				updateNameForNumber(string);
				intent.putExtra(KEY_PHONE_NUM, string);
				intent.putExtra(KEY_PHONE_NAME, selectedName);
				intent.setAction(ACTION_SHOW_CALL_LAYOUT);
				sendBroadcast(intent);
			}
		}
	}
	
	/**
	 * Walks linkModels and compares the number with each entry's first non-empty phone. A match
	 * sets selectedName and stops, and each mismatch sets it to "". If no entry has a phone,
	 * selectedName keeps its previous value.
	 */
	private void updateNameForNumber(String phoneNumber){
		for (int i = 0; i < linkModels.size(); i++) {
			if(linkModels.size()>i){
				if(linkModels.get(i)!=null){
					if(linkModels.get(i).getPhone()!=null){
						if (!TextUtils.isEmpty(linkModels.get(i).getPhone().get(0))) {
							if (phoneNumber.equals(linkModels.get(i).getPhone().get(0))) {
								selectedName=linkModels.get(i).getName();
								break;
							} else {
								selectedName="";
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Removes the character before the cursor, so "12534" with the cursor at 3 becomes "1234" and
	 * the cursor moves to 2. It does nothing when the field is empty or the cursor is at 0.
	 */
	private void deleteLastDigit(){
		String currentTextNumber;
		if ((phoneNumEdit.getText() == null)) {
			currentTextNumber = "";
		} else {
			currentTextNumber = phoneNumEdit.getText().toString();
		}
		int  index = phoneNumEdit.getSelectionStart();
		if(!currentTextNumber.equals("")&&index>0){
			String lengot = currentTextNumber
					.substring(0, index - 1);
			String righgo = currentTextNumber.substring(index,
					currentTextNumber.length());
			String string = lengot + righgo;
			phoneNumEdit.setText(string);
			phoneNumEdit.setSelection(index - 1);
			
			// The name is recomputed before the broadcast so that the shortened number carries a
			// matching name.
			updateNameForNumber(string);
			Intent intent = new Intent();
			intent.putExtra(KEY_PHONE_NUM, string);
			intent.putExtra(KEY_PHONE_NAME, selectedName);
			intent.setAction("delete_phone_num");
			sendBroadcast(intent);
		}
	}

	// 广播接收者
	private class CallLogReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Slides the keypad up from one full height below its position over 200 ms. It then
			// shows suggestions if digits are present, and history if not.
			if (action.equals(ACTION_DIAL_UP)) {
				Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
						0.0f,Animation.RELATIVE_TO_SELF,0.0f,
						Animation.RELATIVE_TO_SELF,1.0f,Animation.RELATIVE_TO_SELF,0.0f);
				animation.setDuration(200);
				t9Layout.startAnimation(animation);
				t9Layout.setVisibility(View.VISIBLE);

				if (phoneNumEdit.getText() != null
						&& !phoneNumEdit.getText().toString().equals(
								"")) {
					phoneListView.setVisibility(View.VISIBLE);
					hisListView.setVisibility(View.GONE);
					newNumberLayout.setVisibility(View.GONE);
				}else{
					phoneListView.setVisibility(View.GONE);
					hisListView.setVisibility(View.VISIBLE);
					newNumberLayout.setVisibility(View.GONE);
				}
			} else if (action.equals(ACTION_DIAL_DOWN)) {
				// Runs only if the keypad is visible. It slides the panel down by its own height
				// over 200 ms, hides it, then picks between the suggestion and history lists as
				// above.
				if (t9Layout.getVisibility() != View.GONE) {
					Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
							0.0f,Animation.RELATIVE_TO_SELF,0.0f,
							Animation.RELATIVE_TO_SELF,0.0f,Animation.RELATIVE_TO_SELF,1.0f);
					animation.setDuration(200);
					t9Layout.startAnimation(animation);
					t9Layout.setVisibility(View.GONE);

					if (phoneNumEdit.getText() != null
							&& !phoneNumEdit.getText().toString().equals("")) {
						phoneListView.setVisibility(View.VISIBLE);
						hisListView.setVisibility(View.GONE);
						newNumberLayout.setVisibility(View.GONE);
					}else{
						phoneListView.setVisibility(View.GONE);
						hisListView.setVisibility(View.VISIBLE);
						newNumberLayout.setVisibility(View.GONE);
					}
				}
			} else if (action.equals(ACTION_CLEAR_PHONE_NUM)) {
				// Only empties the field; unlike the long-delete action, it sends no broadcast.
				phoneNumEdit.setText("");
			} else if (action.equals(ACTION_DELETE_PHONE_NUM)) {
				deleteLastDigit();
			} else if (action.equals(ACTION_LONG_DELETE_PHONE_NUM)) {
				// Empties the field and sends an empty "delete_phone_num" broadcast, just like the
				// back button.
				phoneNumEdit.setText("");
				Intent intent1 = new Intent();
				intent1.putExtra(KEY_PHONE_NUM, "");
				intent1.setAction("delete_phone_num");
				sendBroadcast(intent1);
			} else if (action.equals(ACTION_SHOW_PHONE_SUG)) {
				// Switches to number-entry mode: the more button is pinned to the right with no
				// margin and hidden, and the title gives way to the back control.
				phoneNumEdit.setVisibility(View.VISIBLE);
				noDataImage.setVisibility(View.GONE);
				LayoutParams params=(LayoutParams) moreImageLayout.getLayoutParams();
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				params.setMargins(0, 0, 0, 0);
				moreImageLayout.setLayoutParams(params);
				moreImageLayout.setVisibility(View.GONE);
				titleView.setVisibility(View.GONE);
				commonBackLayout.setVisibility(View.VISIBLE);
			} else if (action.equals(ACTION_HIDE_PHONE_SUG)) {
				// Leaves number-entry mode without clearing the typed text, restoring the title
				// and the more button's margin.
				phoneNumEdit.setVisibility(View.GONE);
				refreshEmptyState();
				LayoutParams params=(LayoutParams) moreImageLayout.getLayoutParams();
				params.setMargins(0, 0, org.xclcharts.b.b_2.a(Call_Log_Activity.this, 56.0F), 0);
				moreImageLayout.setLayoutParams(params);
				moreImageLayout.setVisibility(View.VISIBLE);
				titleView.setVisibility(View.VISIBLE);
				commonBackLayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Both values are reset every time the screen leaves view.
		sCurrentPosition = -1;
		callingFlag = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the receiver registered in onCreate.
		unregisterReceiver(callReceiver);
	}

	/**
	 * Calling requires a compatible device. With Wi-Fi on, the call screen opens directly.
	 * Otherwise a confirm dialog is shown, whose confirm button leads to onConfirm.
	 */
	private void startCall() {
		
		Intent callIntent = new Intent();
		// A new DeviceToggles is created for each check, and Wi-Fi is checked only after the
		// device is found compatible.
		boolean callable = new DeviceToggles(this).isCompatible();
		if (callable) {

			// The number and name are also stored in static fields of CallMainActivity before
			// either call path runs.
			CallMainActivity.lastDialName = dialName;
			CallMainActivity.lastDialNumber = dialNumber;
			boolean wifiEnabled = new DeviceToggles(this).isWifiEnabled(this);
			if (wifiEnabled) {
				// The call screen gets Flag_Incoming false, CallNumber, CallName and CallType 1,
				// the same extras onConfirm sends.
				callIntent.setClass(this, CallInActivity.class);
				callIntent.putExtra("Flag_Incoming", false);
				callIntent.putExtra("CallNumber", dialNumber);
				callIntent.putExtra("CallName", dialName);
				callIntent.putExtra("CallType", 1);
				startActivity(callIntent);
			} else {
				// This activity is passed as the callback, so the dialog's buttons lead to
				// onConfirm and onCancel.
				callDialog = new QrDialog(
						this,
						getResources().getString(R.string.call_dialog_title), 
						getResources().getString(R.string.call_dialog_content),
						getResources().getString(R.string.close), 
						getResources().getString(R.string.sure), 
						this);
				callDialog.show();
			}
		} else {
			// A device that is not compatible gets a long toast with the net_error string and no
			// call.
			ToastUtil.makeText(this,getResources().getString(R.string.net_error),null, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Left empty; dismissing the dialog needs no extra handling here.
	 */
	@Override
	public void onDismiss() {
		
	}
	public void onNoopAction() {
		
	}
	/**
	 * Checks compatibility again and starts the call screen without checking Wi-Fi. It then
	 * dismisses callDialog, which only startCall creates, so startCall must have run first.
	 */
	@Override
	public void onConfirm() {
		Intent callIntent = new Intent();
		boolean callable = new DeviceToggles(this).isCompatible();
		if (callable) {

			CallMainActivity.lastDialName = dialName;
			CallMainActivity.lastDialNumber = dialNumber;
			callIntent.setClass(this, CallInActivity.class);
			callIntent.putExtra("Flag_Incoming", false);
			callIntent.putExtra("CallNumber", dialNumber);
			callIntent.putExtra("CallName", dialName);
			callIntent.putExtra("CallType", 1);
			startActivity(callIntent);
		} else {
			ToastUtil.makeText(this,getResources().getString(R.string.net_error),null, Toast.LENGTH_LONG).show();
		}
		callDialog.dismiss();
		
	}
	@Override
	public void onCancel() {
		callDialog.dismiss();
	}
	@Override
	public void onNumberChanged(String number) {
		
	}
	@Override
	public void onNameChanged(String name) {
		
	}
	@Override
	public void refreshEmptyState() {
		if(historyList.size()>0){
			noDataImage.setVisibility(View.GONE);
		}else{
			noDataImage.setVisibility(View.VISIBLE);
		}
	}
}
