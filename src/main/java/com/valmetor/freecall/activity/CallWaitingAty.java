/*
 * Shows a "calling" screen for one phone number and drives either an incoming-call prompt or an
 * outgoing call request, depending on the "flag" extra. For "call_receiver" it hides the container
 * and opens a dialog offering to call through the app or dial on the device. Otherwise it posts
 * the caller account and the cleaned number to a call-task service, and CallWaitingCallback can
 * update the status line through setStateText. A PhoneStateReceiver is registered in initViews and
 * removed on failure, on a later resume for incoming calls, and in onDestroy. The screen closes
 * itself when the user leaves it or comes back to it.
 */
package com.valmetor.freecall.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ichujian.common.PreferenceHelper;
import com.valmetor.freecall.receiver.PhoneStateReceiver;
import com.valmetor.freecall.util.ContactManager;
import com.valmetor.freecall.util.CallStateManager;
import com.net.mokeyandroid.R;

import org.json.JSONObject;

/**
 * 拨打等待的页面
 *
 */
public class CallWaitingAty extends Activity {

	/**
	 * Loads the ad image into photoView and shows waiting_photo while loading and when loading
	 * fails. It is created in onCreate before initViews, which depends on it being ready.
	 */
	net.tsz.afinal.FinalBitmap bitmapLoader;

    public void registerPhoneReceiver(Context context)
    {
        // Each call stores a new receiver in the field. The highest priority asks for PHONE_STATE
        // broadcasts to reach this receiver before lower-priority ones.
        this.phoneStateReceiver = new PhoneStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PHONE_STATE");
        filter.setPriority(Integer.MAX_VALUE);
        context.registerReceiver(this.phoneStateReceiver, filter);
    }

    public void unregisterPhoneReceiver(Context context)
    {
        // The null check and the reset below let onCreate's error path, onResume and onDestroy all
        // call this. Only the first call unregisters; the later calls do nothing.
        if (this.phoneStateReceiver != null)
        {
            context.unregisterReceiver(this.phoneStateReceiver);
            this.phoneStateReceiver = null;
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.callwaiting);

		bitmapLoader = net.tsz.afinal.FinalBitmap.create(this);
        bitmapLoader.configLoadingImage(R.drawable.waiting_photo);
        bitmapLoader.configLoadfailImage(R.drawable.waiting_photo);

		// userPrefs and prefsEditor must exist before initViews, which reads "ad_shared" and
		// writes the contact name and number.
		userPrefs = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		prefsEditor = userPrefs.edit();

		initViews();
		try {
			Bundle bundle = getIntent().getExtras();
			// A missing flag becomes an empty string, so the equals checks here and in the
			// lifecycle and key handlers never see null.
			callFlag = bundle.getString("flag") == null ? "" : bundle.getString("flag");

			if (callFlag.equals("call_receiver")) {
                this.showCallDialog();
			} else {
				sendSubCallTask();
			}

		} catch (Exception e) {
            // Any failure while reading extras or starting the call drops the receiver and closes
            // the screen instead of leaving it half set up.
            unregisterPhoneReceiver(this);
            this.finish();
		}
	}

	/** 初始化界面 **/
	private void initViews() {
        registerPhoneReceiver(this);
        this.photoView = ((ImageView)findViewById(R.id.iv_photo));
        // The image URL comes from the cached ad JSON. See getAdCallUrl for the empty-string case.
        this.bitmapLoader.display(this.photoView, getAdCallUrl());
		container = (LinearLayout) findViewById(R.id.ll_container);
		stateText = (TextView) findViewById(R.id.state_text);
		nameText = (TextView) findViewById(R.id.name_text);
		numText = (TextView) findViewById(R.id.num_text);
		Button btnHangup = (Button) findViewById(R.id.btn_hangup);

		// The account stored under C_FYACCOUNTID is later sent as the "caller" parameter.
		account = PreferenceHelper.getInstance().getString("C_FYACCOUNTID", "");
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		callFlag = bundle.getString("flag") == null ? "" : bundle.getString("flag");

		if (callFlag.equals("call_receiver")) {// 来电
			phoneNum = bundle.getString("phone_num") == null ? "" : bundle.getString("phone_num");
			contactName = ContactManager.getNameByNumber(phoneNum, CallWaitingAty.this);
			// For incoming calls the container is hidden.
			container.setVisibility(View.INVISIBLE);
		} else {// 其它情况
			contactName = intent.getStringExtra("name");
			phoneNum = intent.getStringExtra("phone");
			container.setVisibility(View.VISIBLE);
		}
		// Normalises the number before it is shown, stored and sent. For example, "+86
		// 138-0013-8000" becomes "+86138-0013-8000", then "138-0013-8000", then "13800138000".
		// "+86" is removed before a bare "+", so the country code digits go as well.
		phoneNum = phoneNum.replace(" ",  "")
				.replace("+86",  "")
				.replace("+", "")
				.replace("-", "");

		// Persists the current name and number in the "userInfo" preferences with a synchronous
		// commit.
		prefsEditor.putString("name_call", contactName);
		prefsEditor.putString("name_num", phoneNum);
		prefsEditor.commit();

		nameText.setText(contactName);
		stateText.setText("正在呼叫...");
		numText.setText(phoneNum);

		btnHangup.setOnClickListener(new CallWaitingClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// resumeCount starts at -1, so the first onResume after onCreate only raises it to 0. Any
		// later resume, such as returning from the dial dialog or the system call screen, finishes
		// this activity and stops call state tracking. For incoming calls it also reopens
		// CallMainActivity.
		if (resumeCount >= 0) {
			finish();
            CallStateManager.getInstance(this).stop();
			if (callFlag.equals("call_receiver")) {
                unregisterPhoneReceiver(this);
				startActivity(new Intent(CallWaitingAty.this,
						CallMainActivity.class));
			}
		}
		resumeCount++;
	}

	@Override
	protected void onStop() {
		super.onStop();
        CallStateManager.getInstance(this).stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        // Unregisters here as well, for the paths where onResume did not already do it.
        unregisterPhoneReceiver(this);
        CallStateManager.getInstance(this).stop();
	}

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		// Pressing Home or switching away closes the waiting screen.
		finish();
	}

	final void sendSubCallTask() {
		net.tsz.afinal.http.AjaxParams params = new net.tsz.afinal.http.AjaxParams();
		params.put("caller", account);
		if (userPrefs.getString("to_dial_type", "").equals("to_dial_type2")) {
		}
		// The number used here is the normalised one from initViews.
		params.put("called", "" + phoneNum);
		new net.tsz.afinal.FinalHttp().post("http://203.0.113.10:1733/api/subcalltask.php?", params,
				new CallWaitingCallback(this));
	}

	/**
	 * Lets the callback and listener classes change the status line without reaching stateText
	 * directly.
	 */
	void setStateText(String content) {
		stateText.setText(content);
	}

	// 拦截回退键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For incoming calls, back opens CallMainActivity without finishing this screen. Returning
		// true consumes every key, not only back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (callFlag.equals("call_receiver")) {
				startActivity(new Intent(CallWaitingAty.this, CallMainActivity.class));
			} else {
				finish();
			}
		}
		return true;
	}

	/** 显示拨号提示框 **/
	private void showCallDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("呼叫" + this.phoneNum);
		// The button labelled with the app name goes to CallWaitingNumberListener, and the "dial
		// on this device" button goes to CallWaitingDialListener.
		builder.setNegativeButton(getResources().getString(R.string.app_name), new CallWaitingNumberListener(this));
		builder.setPositiveButton("本机拨打", new CallWaitingDialListener(this));
		builder.create().show();
	}


	/** 获取呼叫页广告图片地址 **/
	private String getAdCallUrl() {
		// Returns "" when "ad_shared" is missing, is not JSON, or has no "callurl" key, because
		// every exception is swallowed.
		String adShared = userPrefs.getString("ad_shared", "");
		String callurl = "";
		try {
			JSONObject jsonObject = new JSONObject(adShared);
			callurl = jsonObject.getString("callurl");
		} catch (Exception exception) {
		}
		return callurl;
	}

	/** 变量定义开始 **/
	String account = "";
	LinearLayout container;
	String contactName = "";
	TextView nameText;
	TextView numText;
	String phoneNum = "";
	ImageView photoView;
	String callFlag = "";
	/**
	 * The -1 start value makes onResume skip its finish logic exactly once; see onResume.
	 */
	private int resumeCount = -1;
	/** 变量定义结束 **/

	/** 拨打电话相关 **/
    public PhoneStateReceiver phoneStateReceiver = null;
    SharedPreferences.Editor prefsEditor;
	TextView stateText;
	private SharedPreferences userPrefs;
}
