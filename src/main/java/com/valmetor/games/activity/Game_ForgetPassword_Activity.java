/*
 * First step of password recovery. The user types a phone number; the next button starts disabled,
 * and ForgetPasswordTextWatcher gets the activity, so it can reach nextStepButton and the two
 * stored backgrounds. On next, the number is trimmed and checked: an invalid one opens an error
 * dialog, and a valid one opens a confirm dialog whose ForgetPasswordSendCodeCallback holds the
 * number. requestVerifyCode then POSTs imei, phonenum and type "2". requestVerifyCode,
 * showNetworkError and isNetworkAvailable are package-visible so the callback classes can call
 * them.
 */
package com.valmetor.games.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.dialog.ConfirmDialog;
import com.example.ichujian.dialog.ErrorHintDialog;
import com.example.ichujian.dialog.LoadingDialog;
import com.example.ichujian.common.TitleBarHelper;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.valmetor.games.dialog.InternetErrorDialog;
import com.net.mokeyandroid.R;
import pelrerex.common.SystemUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Game_ForgetPassword_Activity extends Activity implements
		View.OnClickListener {

	EditText phoneEdit;
	TextView nextStepButton;
	String imei;
	ErrorHintDialog errorDialog;
	ConfirmDialog confirmDialog;
	InternetErrorDialog networkErrorDialog;
	ImageView deleteIcon;
	TextView titleText;
	LoadingDialog loadingDialog;
	/**
	 * Loaded once in initViews, so the button can be switched between its disabled and enabled
	 * looks.
	 */
	Drawable disabledBackground;
	Drawable enabledBackground;
	String phoneCache = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.game_forgetpassword_layout);

		LinearLayout backLayout = null;
		ImageView backImage = null;
		ImageView appkeyImageView = null;
		RelativeLayout topLayout = null;

		topLayout = (RelativeLayout) findViewById(R.id.top_rl);
		backLayout = (LinearLayout) findViewById(R.id.common_lv_icon);
		backImage = (ImageView) findViewById(R.id.common_iv_back);
		appkeyImageView = (ImageView) findViewById(R.id.common_iv_icon);

		TitleBarHelper.adaptIcons(this, true,
				topLayout, backLayout, backImage, appkeyImageView);
		// Computed once at create time with spaces replaced by hyphens; every verify-code request
		// then sends this value.
		imei = SystemUtils.getInstance().getDeviceId(this).replaceAll(" ", "-");

		initViews();

	}

	private void initViews() {
		loadingDialog = new LoadingDialog(this);
		disabledBackground = getResources().getDrawable(
				R.drawable.game_btn_noclick);
		enabledBackground = getResources().getDrawable(
				R.drawable.game_btn_sure_seletor);
		titleText = (TextView) findViewById(R.id.common_tv_text);
		titleText.setText(getResources().getString(
				R.string.game_forget_password2));
		phoneEdit = (EditText) findViewById(R.id.et_phonenumber);
		nextStepButton = (TextView) findViewById(R.id.tv_nextstep);
		deleteIcon = (ImageView) findViewById(R.id.delete_phonenumber_iv);
		deleteIcon.setOnClickListener(this);
		nextStepButton.setOnClickListener(this);
		// The button is both unclickable and disabled until the watcher turns it on.
		nextStepButton.setClickable(false);
		nextStepButton.setEnabled(false);
		SpannableString hint = new SpannableString(getResources().getString(
				R.string.game_bindphone_phonehint));

		// 14 dip (the true flag means dip units), applied across the whole hint, so the hint keeps
		// that size whatever size the typed text has.
		AbsoluteSizeSpan ab = new AbsoluteSizeSpan(14, true);
		hint.setSpan(ab, 0, hint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		SpannedString info = new SpannedString(hint);
		phoneEdit.setHint(info);

		phoneEdit.addTextChangedListener(new ForgetPasswordTextWatcher(this));

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// Back finishes the activity and returns false without calling super; every other key goes
		// to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			this.finish();
			flag = false;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_lv_back:
			Game_ForgetPassword_Activity.this.finish();
			break;

		case R.id.delete_phonenumber_iv:
			phoneEdit.setText("");
			break;

		case R.id.tv_nextstep:
			// Trimmed first, so " 13812345678 " passes as 13812345678.
			String phoneString = phoneEdit.getText().toString().trim();
			if (isValidPhone(phoneString)) {
				showConfirmDialog(phoneString);
			} else {
				showErrorDialog(getResources().getString(
						R.string.game_phoneinput_error_hint));

			}

			break;

		default:
			break;
		}

	}

	// 校验手机号码格式
	public boolean isValidPhone(String text) {
		// Requires a three-character prefix such as 13x, 145, 147, 15x (third digit not 4), 18x or
		// 177, followed by exactly eight digits, 11 in all. 13812345678 matches; 12812345678 and
		// 1381234567 do not.
		Pattern pattern = Pattern
				.compile("^((13[0-9])|(14[5,7])|(15[^4,\\D])|(18[0,1,2,3,4-9])|(17[7]))\\d{8}$");
		Matcher matcher = pattern.matcher(text);
		return matcher.matches();
	}

	final void showErrorDialog(String msg) {
		errorDialog = new ErrorHintDialog(
				Game_ForgetPassword_Activity.this, msg,
				R.drawable.error_hint,
				getResources().getString(R.string.common_ok),
				new ForgetPasswordDialogCallback(this));
		errorDialog.show();
	}

	private void showConfirmDialog(String phoneString) {
		// The confirm dialog gets the trimmed number both to display and, through
		// ForgetPasswordSendCodeCallback, for the later code request.
		confirmDialog = new ConfirmDialog(
				Game_ForgetPassword_Activity.this, false,
				phoneString,
				new ForgetPasswordSendCodeCallback(this, phoneString));

		confirmDialog.show();
	}

	final void requestVerifyCode(String phoneString) {

		ApiUrls httpClient = new SignedRequest(this, null, false);

		RequestParams params = new RequestParams();
		params.put("imei", imei);
		params.put("phonenum", phoneString);
		// Type "2", together with the imei stored at create time.
		params.put("type", "2");

		httpClient.requestPost(
				"http://www.appserver.example/AppService/ekGame/getvalicode.action",
				params, new ForgetPasswordCodeHttpCallback(this));

	}

	final void showNetworkError() {
		// ForgetPasswordLoginCallback gets the activity and acts when the dialog's buttons are
		// used.
		networkErrorDialog = new InternetErrorDialog(
				Game_ForgetPassword_Activity.this,
				Game_ForgetPassword_Activity.this,
				getResources().getString(R.string.common_network_error_title),
				getResources().getString(R.string.common_network_error), 0,
				new ForgetPasswordLoginCallback(this));
		networkErrorDialog.show();
	}

	final boolean isNetworkAvailable() {
		return SystemUtils.getInstance().isNetworkConnected(this);
	}
}
