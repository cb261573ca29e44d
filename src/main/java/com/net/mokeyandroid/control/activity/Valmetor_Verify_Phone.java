/*
 * Runs the screen where the user enters an SMS verification code for a phone number passed in the
 * intent. onCreate registers an observer on the SMS provider, so each SMS change reads the newest
 * unread message from codePhone and fills the code box; a 60-second countdown keeps the resend
 * link disabled. Confirming posts the code to the verify endpoint for type "2" or to the register
 * endpoint for type "1", with results handled by separate callback classes. Both back paths return
 * bindPhoneFlag as the "isbindphone" extra with RESULT_OK. onDestroy cancels the timer and
 * unregisters the observer, which the onCreate registration needs.
 */
package com.net.mokeyandroid.control.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.common.TitleBarHelper;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.dialog.ConfirmDialog;
import com.example.ichujian.dialog.ErrorHintDialog;
import com.example.ichujian.dialog.LoadingDialog;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.adaptation.PelreRexApplication;

import pelrerex.common.SystemUtils;

/**
 * 手机号验证码验证页面
 */
public class Valmetor_Verify_Phone extends Activity implements View.OnClickListener {
	TextView titleText;
	TextView phoneText;
	TextView sureButton;
	TextView resendText;
	TextView codeEdit;

	private Uri smsUri = Uri.parse("content://sms/"); // 读取短信
	SmsObserver smsObserver;

	VerifyCountDownTimer countDownTimer;
	Drawable disabledBg;
	Drawable sureBg;
	String phone;
	/**
	 * Sender address the SMS query must match exactly; it is overwritten by the "codePhone" extra
	 * in initView.
	 */
	String codePhone = "";
	ApiUrls request;

	String imei; // 用户手机IMEI号 设备号
	String type; // 验证码类型，1:注册
	String password;
	String pwd;

	Valmetor_UserInfoDao userInfoDao;

	String userId;
	String loginType;

	LoadingDialog progressDialog;

	/**
	 * Sent back as "isbindphone" by both the title-bar back button and the back key.
	 */
	int bindPhoneFlag = 0;// 是否绑定过手机

	ErrorHintDialog dialog;

	ErrorHintDialog hintDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.valmetor_verify_phone);
		// 添加标题栏
		TitleBarHelper.adaptIcons(this, true,
				(RelativeLayout) findViewById(R.id.top_rl),
				(LinearLayout) findViewById(R.id.common_lv_icon),
				(ImageView) findViewById(R.id.common_iv_back),
				(ImageView) findViewById(R.id.common_iv_icon));
		// 添加短信观察者
		smsObserver = new SmsObserver(new Handler());
		Uri uri = Uri.parse("content://sms/");
		// 注册
		getContentResolver().registerContentObserver(uri, true, smsObserver);
		// Spaces in the device id become '-' before the id is sent with every request.
		imei = SystemUtils.getInstance().getDeviceId(this).replaceAll(" ", "-");
		initView();
	}

	private void initView() {
		progressDialog = new LoadingDialog(this);

		userInfoDao = new Valmetor_UserInfoDao(this);

		userId = userInfoDao.getuid();

		loginType = userInfoDao.getLoginType(userId);

		// 60000 ms in 1000 ms steps; onTick shows whole seconds left, e.g. 45300 ms displays 45.
		countDownTimer = new VerifyCountDownTimer(60000, 1000);

		// 获取参数
		type = getIntent().getStringExtra("type");
		codePhone = getIntent().getStringExtra("codePhone");
		phone = getIntent().getStringExtra("phone");
		// 如果type = 1 时是注册，还需要得到password
		if (TextUtils.equals(type, "1")) {
			password = getIntent().getStringExtra("password");
		}
		// type = 3 时还需要得到pwd
		if (TextUtils.equals(type, "3")) {
			pwd = getIntent().getStringExtra("pwd");
		}
		disabledBg = getResources().getDrawable(R.drawable.game_btn_noclick);
		sureBg = getResources().getDrawable(R.drawable.game_btn_sure_seletor);
		// 设置标题
		titleText = (TextView) this.findViewById(R.id.common_tv_text);
		titleText.setText(getResources().getText(R.string.main_noteauthcode));
		// 设置手机号
		phoneText = (TextView) this.findViewById(R.id.tv_phone);
		phoneText.setText(phone);
		// 设置验证码
		codeEdit = (EditText) this.findViewById(R.id.et_code);

		resendText = (TextView) this.findViewById(R.id.tv_again_get);
		// 启动计时器
		countDownTimer.start();
		resendText.setOnClickListener(this);
		// Resend stays disabled until the countdown's onFinish re-enables it.
		resendText.setClickable(false);
		sureButton = (TextView) this.findViewById(R.id.tv_sure);
		sureButton.setOnClickListener(this);
		sureButton.setClickable(false);

		SpannableString ss = new SpannableString(getResources().getString(
				R.string.game_authcodeinput));// 定义hint的值
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);// 设置字体大小
																// true表示单位是sp
		ss.setSpan(ass, 0, ss.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		codeEdit.setHint(new SpannedString(ss));// 一定要进行转换,否则属性会丢失
		codeEdit.addTextChangedListener(new VerifyPhoneTextWatcher(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_again_get:
			if (!checkNetwork()) {
				showNetworkError();
				return;
			}
			// A new code is requested and start() restarts the full 60-second countdown, disabling
			// resend again.
			requestCode(phone);
			// 启动计时器
			countDownTimer.start();
			resendText.setClickable(false);
			break;
		case R.id.tv_sure:
			String code = codeEdit.getText().toString().trim();
			if (!checkNetwork()) {
				showNetworkError();
				return;
			}
			// The loading dialog is shown before the type check; only types "2" and "1" send a
			// request.
			progressDialog.show();
			if (TextUtils.equals(type, "2")) {
				// 请求验证接口
				verifyCode(phone, code);
			} else if (TextUtils.equals(type, "1")) {// 注册
				register(phone, password, code);
			}
			break;
		case R.id.common_lv_back:
			Intent intent = new Intent();
			intent.putExtra("isbindphone", bindPhoneFlag);
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
	}

	/**
	 * 验证接口
	 * 
	 * @param phone
	 * @param code
	 */
	private void verifyCode(String phone, String code) {
		// Posts phone, code, device id and type; the typed code is also passed to the callback.
		request = new SignedRequest(this, null, false);
		RequestParams params = new RequestParams();
		params.put("phonenum", phone);
		params.put("valicode", code);
		params.put("imei", imei);
		params.put("type", type);
		request.requestPost("http://www.51ekey.com/AppService/ekeyUser/isValidCode.action", params,
				new VerifyCodeHttpCallback(this, code));
	}

	/**
	 * 弹出错误提示框
	 * 
	 * @param msg
	 */
	final void showErrorDialog(String msg) {
		// All three dialog helpers assign the same dialog field, so it refers to the one shown
		// most recently.
		dialog = new ErrorHintDialog(Valmetor_Verify_Phone.this, msg,
				R.drawable.error_hint, getResources().getString(
						R.string.common_ok), new VerifyPhoneNoopListener(this));
		dialog.show();
	}

	/**
	 * 弹出提示框
	 * 
	 * @param msg
	 * @param button
	 */
	private void showResultDialog(String msg, String button) {
		dialog = new ErrorHintDialog(Valmetor_Verify_Phone.this, msg,
				R.drawable.right_hint, button, new VerifyPhoneResultListener(
						this));
		dialog.show();
	}

	/**
	 * 弹出提示框
	 * 
	 * @param msg
	 * @param button
	 */
	final void showMainDialog(String msg, String button) {
		dialog = new ErrorHintDialog(Valmetor_Verify_Phone.this, msg,
				R.drawable.right_hint, button,
				new VerifyPhoneMainListener(this));
		dialog.show();
	}

	/**
	 * 短信观察者，短信数据变化时会被调用
	 */
	class SmsObserver extends ContentObserver {

		public SmsObserver(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			// Any change under the SMS provider triggers a read, including changes that are not
			// new messages.
			readSmsCode();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed: it returns the same result as the title-bar back button and reports
		// the key as unhandled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("isbindphone", bindPhoneFlag);
			setResult(RESULT_OK, intent);
			finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}

	private void requestCode(String phone) {
		request = new SignedRequest(this, null, false);
		RequestParams params = new RequestParams();
		params.put("imei", imei);
		params.put("phonenum", phone);
		params.put("type", type);
		request.requestPost("http://www.51ekey.com/AppService/ekeyUser/getValiCode.action", params,
				new SendVerifyCodeHttpCallback(this));

	}

	/**
	 * 读取验证码号码发来的最新未读短信，取出验证码填入输入框
	 */
	public void readSmsCode() {
		String smsbody = "";

		ContentResolver cr = this.getContentResolver();
		String[] projection = new String[] { "_id", "address", "person",
				"body", "date", "type" };
		
		Log.e("tag", "----->>"+codePhone);
		String where = "address=? and read=?";
		// Selects unread messages from codePhone, newest first; only the first row is used.
		Cursor cursor = cr.query(smsUri, projection, where, new String[]{codePhone,"0"}, "date desc");
		if (null == cursor)
			return;
		if (cursor != null && cursor.moveToNext()) {
			String address = cursor.getString(cursor.getColumnIndex("address"));
			String contactName = cursor.getString(cursor
					.getColumnIndex("person"));
			smsbody = cursor.getString(cursor.getColumnIndex("body"));// 获取短信内容
			// Takes the six characters after the first "为", e.g. "…为123456。" gives "123456".
			String verificationCode = smsbody.split("为")[1];
			verificationCode = verificationCode.substring(0, 6);
			codeEdit.setText(verificationCode);
		}

	}

	/**
	 * 携带验证码完成注册
	 * 
	 * @param phone
	 * @param password
	 * @param code
	 */
	private void register(String phone, String password, String code) {
		ApiUrls request = new SignedRequest(this,
				null, false);
		RequestParams params = new RequestParams();
		params.put("imei", imei);
		params.put("phonenum", phone);
		params.put("pwd", password);

		// Sends six characters, positions 5 to 10, of the activation code's second element, e.g.
		// "ABCDE123456XY" gives "123456".
		params.put("supcode", PelreRexApplication.getInstance().getMainHelper()
				.getActivationCode()[1].substring(5, 11));

		params.put("valicode", code);
		params.put("type", type);
		
		request.requestPost("http://www.51ekey.com/AppService/ekeyUser/register.action", params,
				new RegisterHttpCallback(Valmetor_Verify_Phone.this, phone,
						password));
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		countDownTimer.cancel();
		// Unregistering stops SMS changes from reaching this activity after it is destroyed.
		getContentResolver().unregisterContentObserver(smsObserver);
	}

	private void showNetworkError() {
		new ConfirmDialog(Valmetor_Verify_Phone.this, this,
				getResources().getString(R.string.common_network_error_title),
				getResources().getString(R.string.common_network_error),
				new VerifyPhoneEventListener(this)).show();
	}

	private boolean checkNetwork() {
		return SystemUtils.getInstance().isNetworkConnected(this);
	}

	private class VerifyCountDownTimer extends CountDownTimer {

		public VerifyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			resendText.setText(getResources().getString(R.string.game_again_get));
			resendText.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Each tick shows the whole seconds remaining before resending is allowed.
			resendText.setText(millisUntilFinished / 1000 + "秒后重新发送");
		}

	}
}
