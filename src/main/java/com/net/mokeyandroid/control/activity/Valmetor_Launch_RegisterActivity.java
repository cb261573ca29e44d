/*
 * First-run registration screen: it collects a phone number, hides the title-bar back button and
 * shows a skip button that goes straight to HomeActivity. Next step checks the number against the
 * phone pattern and connectivity, then posts it to validatePhone.action. On success it immediately
 * posts a type "1" code request, with no confirm dialog. When that succeeds the code-entry screen
 * opens with flag "regist" and from 1, so its back button leads to login. The login link opens
 * login with from 1 without finishing this screen, and closeInstance finishes the remembered
 * instance.
 */
package com.net.mokeyandroid.control.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.dialog.ConfirmDialog;
import com.example.ichujian.dialog.LoadingDialog;
import com.example.ichujian.dialog.MessageDialog;
import com.example.ichujian.dialog.ErrorDialog;
import com.example.ichujian.http.HttpHelper;
import com.example.ichujian.http.HttpHelperImpl;
import com.example.ichujian.net.RequestCallBack;
import com.example.ichujian.net.RequestParams;
import com.valmetor.event.activity.ShowUserProtocol;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.activity.HomeActivity;
import com.net.mokeyandroid.adaptation.PelreRexApplication;
import com.net.mokeyandroid.control.util.PhoneInfo;

import java.util.regex.Pattern;

import pelrerex.common.SystemUtils;

public class Valmetor_Launch_RegisterActivity  extends Activity implements View.OnClickListener{

	TextView titleView, nextStepButton, loginLink, skipButton, protocolView;
	LinearLayout backButton;
	MessageDialog messageDialog;
	ConfirmDialog confirmDialog;
	EditText phoneInput, passwordInput, authCodeInput;
	ImageView passwordIcon, deletePhoneIcon, phoneIcon, authCodeIcon;
    ErrorDialog networkErrorDialog;
    LoadingDialog loadingDialog;
	private HttpHelper httpClient;
	private Valmetor_UserInfoDao userInfoDao;
	String imei,devicePhone;
	/**
	 * Set in onCreate so that the static closeInstance can finish this screen from elsewhere.
	 */
	static Valmetor_Launch_RegisterActivity instance;
	Drawable grayBg, blueBg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.valmetor_launch_registeractivity);
		com.example.ichujian.common.TitleBarHelper.adaptIcons(this, true, (RelativeLayout) this.findViewById(R.id.top_rl), (LinearLayout)findViewById(R.id.common_lv_icon),(ImageView) findViewById(R.id.common_iv_back), (ImageView) findViewById(R.id.common_iv_icon));
		imei = pelrerex.common.SystemUtils.getInstance().getDeviceId(Valmetor_Launch_RegisterActivity.this).replaceAll(" ", "-");
		instance = this;
		PhoneInfo phoneInfo = new PhoneInfo(this);
		// The reported number is prefilled into the phone field by initViews, which runs after
		// this.
		devicePhone =phoneInfo.getPhoneNumber();
		Log.e("--phone-", phoneInfo.getPhoneDetails());
		initViews();
	}
	
	private void initViews() {
		loadingDialog = new LoadingDialog(this);
		userInfoDao = new Valmetor_UserInfoDao(this);
		grayBg = getResources().getDrawable(R.drawable.button_gry_nomarl);
		blueBg = getResources().getDrawable(R.drawable.button_blue_selector);
		
		backButton = (LinearLayout) findViewById(R.id.common_lv_back);
		// Hidden, so the only ways off this screen are skip, login, or continuing registration.
		backButton.setVisibility(View.GONE);
		
		titleView = (TextView) this.findViewById(R.id.common_tv_text);
		titleView.setText(getResources().getString(R.string.main_regist_valmetor));
		// setPadding takes pixels, giving the title 48 px of left indent.
		titleView.setPadding(48, 0, 0, 0);
		
		skipButton = (TextView) this.findViewById(R.id.common_tv_right_text);
		skipButton.setVisibility(View.VISIBLE);
		skipButton.setText(getResources().getString(R.string.main_pass));
		skipButton.setOnClickListener(this);
		// The single-argument setTextSize is in sp, so the skip text is 14 sp.
		skipButton.setTextSize(14);
		
		protocolView = (TextView)this.findViewById(R.id.user_protocol);
		protocolView.setOnClickListener(this);
		
		nextStepButton = (TextView) this.findViewById(R.id.btn_nextstep);
		nextStepButton.setOnClickListener(this);
		// Unclickable until the text watcher finds a valid number.
		nextStepButton.setClickable(false);
		
		loginLink = (TextView)this.findViewById(R.id.Login_text);
		loginLink.setOnClickListener(this);
		

		deletePhoneIcon = (ImageView)this.findViewById(R.id.delete_phonenumber_iv);
		deletePhoneIcon.setOnClickListener(this);
	
		phoneInput = (EditText) this.findViewById(R.id.et_phonenumber);
		phoneInput.setText(devicePhone);
		// Cursor goes after the prefilled number.
		phoneInput.setSelection(phoneInput.getText().length());
		SpannableString ss = new SpannableString(getResources().getString(R.string.main_phonenumber_register)); 
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14,true); 
		// The hint alone is sized at 14 dp through the span.
		ss.setSpan(ass,0,ss.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		phoneInput.setHint(new SpannedString(ss));
		phoneInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s != null && s.length() != 0) {
					if (phoneInput.getText().length() == 1) {
						if (!isValidPhone(s.toString())) {
							nextStepButton.setClickable(false);
							nextStepButton.setBackground(grayBg);
							return;
						}
						deletePhoneIcon.setVisibility(View.VISIBLE);
					}
					if (isValidPhone(s.toString())) {
						nextStepButton.setClickable(true);
						nextStepButton.setBackground(blueBg);
						return;
					}
					nextStepButton.setClickable(false);
					nextStepButton.setBackground(grayBg);
				} else {
					deletePhoneIcon.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		 // One Intent is created up front and used by whichever branch starts an activity.
		 Intent intent = new Intent();
		switch (v.getId()) {
		// The title-bar right text is the skip button: it goes to HomeActivity and finishes this
		// screen.
		case R.id.common_tv_right_text:
			intent.setClass(this, HomeActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.delete_phonenumber_iv:
			// Clearing the field fires the watcher's empty branch, which hides the delete icon.
			phoneInput.setText("");
			break;
		case R.id.btn_nextstep:
			// Trimmed before the same pattern check used by the watcher; failing numbers get a
			// toast and no request.
			String phone = phoneInput.getText().toString().trim();
			if (!isValidPhone(phone)) {
				ToastUtil.makeText(instance, "请输入正确的手机号", null, 0).show();
				return;
			}
			if (!this.isNetworkAvailable()) {
				this.showNetworkError();
				return;
			}
			// 去请求 检查电话号码的正确性
			validatePhone(phone);break;
		case R.id.user_protocol:
			ShowUserProtocol showUserProtocol = new ShowUserProtocol(this);
			showUserProtocol.show();
			break;
		case R.id.Login_text:
			// from 1 is passed so the login screen knows it was opened from here; this screen is
			// not finished and stays underneath.
			intent.putExtra("from", 1);
			intent.setClass(this, ValmetorLoginActivity.class);
			startActivity(intent);
			break;
		}
	}
	
	/**
	 * Same eleven-character pattern as the other registration screen: prefix 13, 14, 15, 17 or 18,
	 * a restricted third digit, then eight digits.
	 */
	public boolean isValidPhone(String phoneNumber) {
		String telRegex = "^((13[0-9])|(14[5,7])|(15[^4,\\D])|(18[0,1,2,3,4-9])|(17[0-9]))\\d{8}$";
		return Pattern.compile(telRegex).matcher(phoneNumber).matches();
	}
	
	private void showNetworkError() {
		networkErrorDialog = new ErrorDialog(Valmetor_Launch_RegisterActivity.this,
				Valmetor_Launch_RegisterActivity.this,
				getResources().getString(R.string.common_network_error_title),
				getResources().getString(R.string.common_network_error),
				new LaunchRegisterExitCallback(this));
		networkErrorDialog.show();
	}
	
	private boolean isNetworkAvailable() {
		return SystemUtils.getInstance().isNetworkConnected(
				Valmetor_Launch_RegisterActivity.this);
	}
	
	/**
	 * The OK button only closes the dialog held in messageDialog.
	 */
	final void showErrorDialog(String msg) {
		messageDialog = new MessageDialog(this, msg,
				R.drawable.error_hint, getResources()
						.getString(R.string.common_ok),
				new MessageDialog.CallBack() {

					@Override
					public void onOkButtonClickCallBack() {
						messageDialog.dismiss();
					}
				});
		messageDialog.show();
	}
	
	/**
	 * Finishes the remembered screen if one has been created.
	 */
	public static  void closeInstance() {
		if(instance!=null) {
			instance.finish();
		}
	}
	
	/**
	 * No loading dialog is shown during this check or the code request that follows it.
	 */
	private void validatePhone(final String phone) {
		httpClient = new HttpHelperImpl(this, null, false);
		RequestParams params = new RequestParams();
		params.put("phoneNum", phone);
		httpClient.requestPost(
				"http://www.service-host.example/AppService/ekeyUser/validatePhone.action", params,
				new RequestCallBack() {

					@Override
					public void onFailure(int errorCode, String msg) {
						// A failed check shows the server's message in an AlertDialog whose OK
						// only closes it, leaving the user on this screen.
						Dialog dialog = new AlertDialog.Builder(
								Valmetor_Launch_RegisterActivity.this)
								.setMessage(msg)
								.setPositiveButton(
										getResources().getString(
												R.string.common_ok),
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
											}
										}).create();
						dialog.show();
					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(String tag, int statecode, String msg) {
						// A valid number goes straight to the code request, with no confirm step.
						requestAuthCode(phone);
					}

				});
	}
	
	final void requestAuthCode(String phonenum) {
		httpClient = new HttpHelperImpl(this, null, false);
		RequestParams params = new RequestParams();
		params.put("imei", imei);
		params.put("phonenum", phonenum);
		// sup is the characters at indexes 5 to 10 of the second activation-code element.
		// substring throws if that string is shorter than eleven characters.
		params.put("sup", PelreRexApplication.getInstance().getMainHelper().getActivationCode()[1].substring(5, 11));
		params.put("type", "1");
		httpClient.requestPost("http://www.service-host.example/AppService/ekeyUser/getValiCode.action", params, new RequestCallBack() {

			@Override
			public void onFailure(int errorCode, String msg) {
				showErrorDialog(msg);
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(String tag, int statecode, String msg) {
				Intent intent = new Intent();
				intent.setClass(Valmetor_Launch_RegisterActivity.this,Valmetor_Identifying_Code_Activity.class);
				intent.putExtra("flag","regist");
				intent.putExtra("from", 1);
				// The number is read from the field when the response arrives, not taken from the
				// phonenum argument. The code-entry screen's masked tip needs it to have at least
				// seven characters.
				intent.putExtra("phone",phoneInput.getText().toString().trim());
				startActivity(intent);
			}

		});
	}
}
