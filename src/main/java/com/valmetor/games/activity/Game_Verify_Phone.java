package com.valmetor.games.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.common.TitleBarHelper;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.dialog.ErrorHintDialog;
import com.example.ichujian.dialog.LoadingDialog;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.net.mokeyandroid.R;
import com.valmetor.games.dialog.InternetErrorDialog;

import pelrerex.common.SystemUtils;

/**
 * 游戏账户的短信验证码页面。type 1：注册（password），2：忘记密码，3：绑定手机（pwd）。
 * 验证码号码 codePhone 发来的最新未读短信中的验证码自动填入。
 */
public class Game_Verify_Phone extends Activity implements View.OnClickListener {
	private static final String HOST = "https://www.gameportal.example/AppService/ekGame/";

	TextView sureView;
	TextView resendView;
	EditText codeEdit;
	Drawable enabledBg;
	Drawable disabledBg;
	LoadingDialog loadingDialog;
	Valmetor_UserInfoDao userInfoDao;
	String phone;
	String codePhone = "";
	String type;
	String password;
	String imei;
	String userId;
	int bindPhoneFlag = 0; // 是否绑定成功
	ErrorHintDialog dialog;
	private CountDownTimer countDownTimer;
	private SmsObserver smsObserver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.valmetor_verify_phone);
		TitleBarHelper.adaptIcons(this, true, (RelativeLayout) findViewById(R.id.top_rl),
				(LinearLayout) findViewById(R.id.common_lv_icon), (ImageView) findViewById(R.id.common_iv_back),
				(ImageView) findViewById(R.id.common_iv_icon));
		smsObserver = new SmsObserver(new Handler());
		getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
		imei = SystemUtils.getInstance().getDeviceId(this).replaceAll(" ", "-");
		loadingDialog = new LoadingDialog(this);
		userInfoDao = new Valmetor_UserInfoDao(this);
		userId = userInfoDao.getuid();
		type = getIntent().getStringExtra("type");
		phone = getIntent().getStringExtra("phone");
		codePhone = getIntent().getStringExtra("codePhone");
		password = getIntent().getStringExtra(TextUtils.equals(type, "3") ? "pwd" : "password");
		enabledBg = getResources().getDrawable(R.drawable.game_btn_sure_seletor);
		disabledBg = getResources().getDrawable(R.drawable.game_btn_noclick);
		((TextView) findViewById(R.id.common_tv_text)).setText(getResources().getText(R.string.main_noteauthcode));
		((TextView) findViewById(R.id.tv_phone)).setText(phone);
		codeEdit = (EditText) findViewById(R.id.et_code);
		codeEdit.addTextChangedListener(new VerifyPhoneTextWatcher(this));
		resendView = (TextView) findViewById(R.id.tv_again_get);
		resendView.setOnClickListener(this);
		resendView.setClickable(false);
		sureView = (TextView) findViewById(R.id.tv_sure);
		sureView.setOnClickListener(this);
		sureView.setClickable(false);
		countDownTimer = new CountDownTimer(60000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				resendView.setText(millisUntilFinished / 1000 + "秒后重新发送");
			}

			@Override
			public void onFinish() {
				resendView.setText(getResources().getString(R.string.game_again_get));
				resendView.setClickable(true);
			}
		};
		countDownTimer.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_again_get:
			if (!SystemUtils.getInstance().isNetworkConnected(this)) {
				showNetworkError();
				return;
			}
			RequestParams codeParams = params();
			post("getvalicode.action", codeParams, new SendCodeCallback(this));
			countDownTimer.start();
			resendView.setClickable(false);
			break;
		case R.id.tv_sure:
			if (!SystemUtils.getInstance().isNetworkConnected(this)) {
				showNetworkError();
				return;
			}
			String code = codeEdit.getText().toString().trim();
			RequestParams params = params();
			params.put("valicode", code);
			loadingDialog.show();
			if (TextUtils.equals(type, "1")) {
				params.put("pwd", password);
				post("register.action", params, new VerifyPhoneRegisterCallback(this, phone, password));
			} else if (TextUtils.equals(type, "2")) {
				post("isValidCode.action", params, new VerifyCodeResponseHandler(this, code));
			} else {
				params.put("uid", userId);
				params.put("pwd", password);
				post("bindPhone.action", params, new BindPhoneResponseHandler(this, phone, code));
			}
			break;
		case R.id.common_lv_back:
			finishWithResult();
			break;
		default:
			break;
		}
	}

	private RequestParams params() {
		RequestParams params = new RequestParams();
		params.put("imei", imei);
		params.put("phonenum", phone);
		params.put("type", type);
		return params;
	}

	private void post(String action, RequestParams params, com.example.ichujian.http.ResponseCallback callback) {
		ApiUrls request = new SignedRequest(this, null, false);
		request.requestPost(HOST + action, params, callback);
	}

	private void finishWithResult() {
		Intent intent = new Intent();
		intent.putExtra("isbindphone", bindPhoneFlag);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithResult();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	final void showErrorDialog(String msg) {
		dialog = new ErrorHintDialog(this, msg, R.drawable.error_hint, getResources().getString(R.string.common_ok),
				new VerifyEmptyCallback(this));
		dialog.show();
	}

	/** 绑定成功：确定后带 isbindphone 返回 */
	final void showSuccessDialog(String msg, String button) {
		dialog = new ErrorHintDialog(this, msg, R.drawable.right_hint, button, new BindPhoneSuccessCallback(this));
		dialog.show();
	}

	/** 注册成功：确定后关闭登录页与本页 */
	final void showConfirmDialog(String msg, String button) {
		dialog = new ErrorHintDialog(this, msg, R.drawable.right_hint, button, new LoginRedirectCallback(this));
		dialog.show();
	}

	private void showNetworkError() {
		new InternetErrorDialog(this, this, getResources().getString(R.string.common_network_error_title),
				getResources().getString(R.string.common_network_error), 0, new VerifyPhoneListener(this)).show();
	}

	/**
	 * 读取验证码号码发来的最新未读短信，取出“为”之后的 6 位验证码填入输入框
	 */
	public void readSmsCode() {
		Cursor cursor = getContentResolver().query(Uri.parse("content://sms/"),
				new String[] { "_id", "address", "body", "date" }, "address=? and read=?",
				new String[] { codePhone, "0" }, "date desc");
		if (cursor == null) {
			return;
		}
		if (cursor.moveToNext()) {
			String body = cursor.getString(cursor.getColumnIndex("body"));
			if (body.contains("为")) {
				String code = body.split("为")[1];
				codeEdit.setText(code.substring(0, Math.min(6, code.length())));
			}
		}
		cursor.close();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		getContentResolver().unregisterContentObserver(smsObserver);
		countDownTimer.cancel();
	}

	private class SmsObserver extends ContentObserver {
		SmsObserver(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			readSmsCode();
		}
	}
}
