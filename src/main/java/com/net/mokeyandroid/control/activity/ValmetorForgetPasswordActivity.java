/*
 * Drives the password-reset screen, where the user types a phone number, asks for a verification
 * code, and sends the phone, code and new password to the service. onCreate prepares the device id
 * and a 60-second countdown, and only then calls initViews to wire the widgets and listeners.
 * Clicks go through onClick, which checks the number with isValidPhone and the network state
 * before posting a signed request. Replies are handed to callback objects built with this activity
 * and the phone number. The static instance lets finishForgetPasswordActivity close the screen
 * from outside.
 */
package com.net.mokeyandroid.control.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.common.TitleBarHelper;
import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.dialog.ConfirmDialog;
import com.example.ichujian.dialog.ErrorDialog;
import com.example.ichujian.dialog.ErrorHintDialog;
import com.example.ichujian.dialog.LoadingDialog;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.adaptation.PelreRexApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pelrerex.common.SystemUtils;

/**
 * 找回密码界面
 */
public class ValmetorForgetPasswordActivity extends Activity implements
		View.OnClickListener {

	/**
	 * Holds the most recently created screen; the invalid-phone toast and
	 * finishForgetPasswordActivity both go through it.
	 */
	static ValmetorForgetPasswordActivity instance;

	TextView titleView;

	EditText phoneEdit;
	TextView nextStepView;
	/**
	 * Written into phoneEdit when the delete icon is clicked, which clears the typed number.
	 */
	String emptyString = "";
	ImageView deletePhoneButton;

	ImageView passwordIcon;
	ImageView authCodeIcon;
	ImageView phoneIcon;
	CheckBox passwordVisibleBox;
	Button authCodeButton;

	EditText authCodeEdit;
	EditText passwordEdit;

	Valmetor_UserInfoDao userInfoDao;
	LoadingDialog loadingDialog;
	String imei;
	Drawable grayBackground;
	Drawable blueBackground;
	AuthCodeTimer authCodeTimer;
	ConfirmDialog pendingDialog;
	ErrorDialog networkErrorDialog;
	ErrorHintDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.valmetor_forgetpassword_layout);
		RelativeLayout linearLayout = (RelativeLayout) this
				.findViewById(R.id.top_rl);
		TitleBarHelper.adaptIcons(this, true, linearLayout,
				(LinearLayout) findViewById(R.id.common_lv_icon),
				(ImageView) findViewById(R.id.common_iv_back),
				(ImageView) findViewById(R.id.common_iv_icon));
		// Every space in the device id becomes a hyphen, so "12 34" is stored as "12-34"; this is
		// the value sent as the imei parameter of the code request.
		imei = SystemUtils.getInstance().getDeviceId(this)
				.replaceAll(" ", "-");
		// A 60000 ms total with a 1000 ms step gives about sixty ticks; the one timer object is
		// reused for every code request.
		authCodeTimer = new AuthCodeTimer(1000 * 60, 1000);
		// Assigned before initViews, so the static reference is already set once any listener can
		// fire.
		instance = this;
		initViews();
	}

	private void initViews() {
		userInfoDao = new Valmetor_UserInfoDao(this);
		loadingDialog = new LoadingDialog(this);
		grayBackground = getResources().getDrawable(
				R.drawable.button_gry_nomarl);
		blueBackground = getResources().getDrawable(
				R.drawable.button_blue_selector);
		titleView = (TextView) findViewById(R.id.common_tv_text);
		titleView.setText(getResources().getString(R.string.ekey_find_passwd));

		phoneEdit = (EditText) findViewById(R.id.et_phonenumber);
		nextStepView = (TextView) findViewById(R.id.btn_nextstep);
		deletePhoneButton = (ImageView) findViewById(R.id.delete_phonenumber_iv);

		passwordIcon = (ImageView) findViewById(R.id.iv_password);
		authCodeIcon = (ImageView) findViewById(R.id.iv_authcode);
		phoneIcon = (ImageView) findViewById(R.id.iv_phonenumber);

		passwordVisibleBox = (CheckBox) findViewById(R.id.cb_visible_pwd);
		authCodeButton = (Button) findViewById(R.id.btn_authcode);
		authCodeButton.setOnClickListener(this);
		passwordVisibleBox
				.setOnCheckedChangeListener(new PasswordVisibilityListener());
		deletePhoneButton.setOnClickListener(this);
		// setOnClickListener also marks the view clickable, so the setClickable(false) below must
		// come after it or the step would start active.
		nextStepView.setOnClickListener(this);

		// The next step starts both unclickable and disabled, and nothing in this class turns it
		// back on.
		nextStepView.setClickable(false);
		nextStepView.setEnabled(false);

		// The span covers the whole hint, so the hint draws at 14sp whatever text size the field
		// itself uses.
		SpannableString ss = new SpannableString(getResources().getString(
				R.string.main_forgetpwd_phonehint));// 定义hint的值
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);// 设置字体大小
																// true表示单位是sp
		ss.setSpan(ass, 0, ss.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The styled text is copied into an immutable SpannedString before it becomes the hint.
		SpannedString se = new SpannedString(ss);
		phoneEdit.setHint(se);

		// Only the phone field gets a watcher, and the watcher is given this activity; the code
		// and password fields have none.
		phoneEdit.addTextChangedListener(new ForgetPasswordTextWatcher(this));

		authCodeEdit = (EditText) findViewById(R.id.et_authcode);
		SpannableString ss2 = new SpannableString(getResources().getString(
				R.string.main_authcode));// 定义hint的值
		AbsoluteSizeSpan ass2 = new AbsoluteSizeSpan(14, true);// 设置字体大小
																// true表示单位是sp
		ss2.setSpan(ass2, 0, ss2.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		SpannedString se2 = new SpannedString(ss2);
		authCodeEdit.setHint(se2);

		passwordEdit = (EditText) findViewById(R.id.et_password);
		SpannableString ss3 = new SpannableString(getResources().getString(
				R.string.main_input_new_password));// 定义hint的值
		AbsoluteSizeSpan ass3 = new AbsoluteSizeSpan(14, true);// 设置字体大小
																// true表示单位是sp
		ss3.setSpan(ass3, 0, ss3.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		SpannedString se3 = new SpannedString(ss3);
		passwordEdit.setHint(se3);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen and returns false; every other key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}

		return false;
	}


	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.common_lv_back:

			finish();
			break;

		case R.id.delete_phonenumber_iv:

			phoneEdit.setText(emptyString);
			break;
		case R.id.btn_nextstep:
			// Trimmed first, so leading or trailing spaces don't make an otherwise valid number
			// fail the pattern.
			String phoneInput = phoneEdit.getText().toString().trim();
			
			// The format is checked before the network, so a bad number gets the toast even when
			// offline.
			if (isValidPhone(phoneInput)) {
				if (!isNetworkAvailable()) {
					showNetworkError();
					return;
				}
				
				// The validation request carries only the phone number; the callback also keeps
				// the number for whatever step follows.
				validatePhone(phoneInput);
			} else {
				ToastUtil.makeText(instance, "请输入正确的手机号",null, 0).show();
			}

			break;

		case R.id.btn_authcode:
			

			// Not trimmed here, so " 13812345678" fails the pattern and the click does nothing,
			// with no toast.
			String phoneNumber = phoneEdit.getText().toString();
			if (isValidPhone(phoneNumber)) {
				if (!isNetworkAvailable()) {
					showNetworkError();
					return;
				}
				// The countdown starts and the button is locked as soon as the request is queued,
				// without waiting for a reply; only onFinish makes it clickable again.
				requestAuthCode(phoneNumber);
				authCodeTimer.start();
				authCodeButton.setClickable(false);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Accepts exactly 11 digits: 13 followed by any digit, 145 or 147, 15 followed by any digit
	 * but 4, 18 followed by any digit, or 177, then eight more digits. matches() needs the whole
	 * string, so "13812345678" passes while "15412345678", the ten-digit "1381234567" and anything
	 * with spaces fail.
	 */
	public boolean isValidPhone(String pstr) {
		Pattern p = Pattern
				.compile("^((13[0-9])|(14[5,7])|(15[^4,\\D])|(18[0,1,2,3,4-9])|(17[7]))\\d{8}$");
		Matcher m = p.matcher(pstr);
		return m.matches();
	}
	
	final void showErrorDialog(final String text) {
		dialog = new ErrorHintDialog(this, text, R.drawable.error_hint,
				getResources().getString(R.string.common_ok),
				new ForgetPasswordDialogListener(this));
		dialog.show();
	}
	
	private void validatePhone(String phone) {
		ApiUrls requestManager = new SignedRequest(this, null, false);
		RequestParams requestParams = new RequestParams();
		requestParams.put("phoneNum", phone);
		requestManager.requestPost("http://www.appservice.example/AppService/ekeyUser/validatePhone.action", requestParams,
				new ForgetPasswordVerifyCallback(this, phone));
	}
	
	final void requestAuthCode(String phoneNum) {
		ApiUrls signedRequest = new SignedRequest(this, null, false);
		RequestParams params = new RequestParams();
		params.put("imei", imei);
		params.put("phonenum", phoneNum);
		// sup is the six characters at indexes 5 to 10 of the second activation-code element;
		// substring throws if that element is shorter than 11 characters.
		params.put("sup", PelreRexApplication.getInstance().getMainHelper().getActivationCode()[1]
				.substring(5, 11));
		params.put("type", "2");
		signedRequest.requestPost("http://www.appservice.example/AppService/ekeyUser/getValiCode.action", params,
				new ForgetPasswordSendCodeCallback(this, phoneNum));
	}

	/**
	 * Shows the loading dialog before posting, and passes both phone and new password on to the
	 * callback along with the reply.
	 */
	private void resetPassword(final String phoneNum, final String password,
			final String authcode) {
		loadingDialog.show();
		ApiUrls signedRequest = new SignedRequest(this, null, false);
		RequestParams params = new RequestParams();
		params.put("phonenum", phoneNum);
		params.put("pwd", password);
		params.put("type", "2");
		params.put("valicode", authcode);
		signedRequest.requestPost("http://www.appservice.example/AppService/ekeyUser/setPwdOfFgt.action", params,
				new PasswordResetCallback(this, phoneNum, password));
	}

	/**
	 * Returns true if any character lies in the range U+4E00 to U+9FA5. The pattern has no groups,
	 * so groupCount() is 0 and the inner loop adds exactly one per match. For example, "ab中" gives
	 * a count of 1 and true, and "" gives false.
	 */
	public boolean containsChinese(String s) {
		int count = 0;
		String regex = "[\\u4e00-\\u9fa5]";
		Matcher matcher = Pattern.compile(regex).matcher(s);
		while (matcher.find()) {
			for (int i = 0; i <= matcher.groupCount(); i++) {
				count++;
			}
		}
		if (count == 0)
			return false;
		else
			return true;
	}

	/**
	 * Switches the password field between masked and plain input. setInputType moves the caret, so
	 * the selection is put back after the last character to let typing continue at the end.
	 */
	private class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (isChecked) {
				passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

			} else {
				passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
			Editable etable = passwordEdit.getText();
			Selection.setSelection((Spannable) etable, etable.length());
		}

	}
	
	/**
	 * Uses the same dialog field as showErrorDialog, so only the latest dialog stays referenced;
	 * this one uses the success icon, the finish label and an exit listener.
	 */
	final void showSuccessDialog(final String text) {
		dialog = new ErrorHintDialog(this, text, R.drawable.right_hint,
				getResources().getString(R.string.game_finish),
				new ForgetPasswordExitListener(this));
		dialog.show();
	}
	
	/**
	 * Builds a new error dialog on each call, replacing any earlier one held in
	 * networkErrorDialog.
	 */
	private void showNetworkError() {

		networkErrorDialog = new ErrorDialog(
				this,
				this,
				getResources().getString(R.string.common_network_error_title),
				getResources().getString(R.string.common_network_error),
				new ForgetPasswordPromptListener(this));
		networkErrorDialog.show();
	}
	
	private boolean isNetworkAvailable() {
		return SystemUtils.getInstance().isNetworkConnected(this);
	}
	
	/**
	 * Requires onCreate to have run at least once, because instance is dereferenced without a
	 * check.
	 */
	public static void finishForgetPasswordActivity() {
		instance.finish();
	}
	
	private class AuthCodeTimer extends CountDownTimer {

		public AuthCodeTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// At the end of the countdown the button shows the retry label and can be pressed
			// again.
			authCodeButton.setText(getResources().getString(
					R.string.game_again_get));
			authCodeButton.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division drops the remainder, so 59999 ms shows as "59s".
			authCodeButton.setText(millisUntilFinished / 1000 + "s");
		}

	}

}
