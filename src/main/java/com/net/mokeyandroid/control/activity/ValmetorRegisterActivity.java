/*
 * Collects a phone number for account registration, enabling the next-step button only while the
 * text matches the phone pattern and has no CJK ideographs. Pressing next step rechecks the
 * number, checks connectivity, then posts it to validatePhone.action. On success a confirm dialog
 * appears, and its OK posts a code request through requestAuthCode, whose response goes to
 * RegisterSendCodeCallback. The static instance set in onCreate lets closeExisting finish this
 * screen from elsewhere. The device id read once in onCreate is sent as imei with every code or
 * register request.
 */
package com.net.mokeyandroid.control.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.HttpHelper;
import com.example.ichujian.http.HttpHelperImpl;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestCallBack;
import com.example.ichujian.net.RequestParams;
import com.valmetor.event.activity.ShowUserProtocol;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.adaptation.PelreRexApplication;
import com.net.mokeyandroid.control.util.PhoneInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pelrerex.common.SystemUtils;

public class ValmetorRegisterActivity extends Activity implements View.OnClickListener {

	TextView titleView, nextStepButton, protocolView, loginLink, tipView;
	MessageDialog messageDialog;
	ConfirmDialog confirmDialog;
	EditText phoneInput, passwordInput, authCodeInput;
	ImageView phoneIcon,passwordIcon,deletePhoneIcon, authCodeIcon;
	Button countdownButton;
	ErrorDialog networkErrorDialog;
	LoadingDialog loadingDialog;
	private HttpHelper httpClient;
	Valmetor_UserInfoDao userInfoDao;
	/**
	 * devicePhone prefills the phone field. tempText holds the field's content as it was just
	 * before each edit, captured in beforeTextChanged.
	 */
	String imei, devicePhone = "", tempText = ""; 
	String sendNumber; // 下发验证码的号码
	/**
	 * Read from the "from" extra in onCreate; it stays 0 when the extra is absent.
	 */
	int sourceFlag = 0;  //来源页面标识
	ResendCountDownTimer countDownTimer;
	
	/**
	 * Holds the most recently created screen so that the static closeExisting can finish it
	 * without a reference.
	 */
	static ValmetorRegisterActivity instance;
	CheckBox showPasswordCheck;
	Drawable grayButtonBg , blueButtonBg ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.valmetor_registeractivity_layout);
		com.example.ichujian.common.TitleBarHelper.adaptIcons(this, true, (RelativeLayout) this.findViewById(R.id.top_rl), (LinearLayout)findViewById(R.id.common_lv_icon),(ImageView) findViewById(R.id.common_iv_back), (ImageView) findViewById(R.id.common_iv_icon));
		// Spaces in the device id become dashes before it is stored, e.g. "A B" becomes "A-B".
		imei = pelrerex.common.SystemUtils.getInstance().getDeviceId(ValmetorRegisterActivity.this).replaceAll(" ", "-");
		instance = this;
		sourceFlag = getIntent().getIntExtra("from", 0);
		
		PhoneInfo phoneInfo = new PhoneInfo(this);
		// Whatever PhoneInfo reports here is placed in the phone field by initViews, so this must
		// run before initViews.
		devicePhone =phoneInfo.getPhoneNumber();
		Log.e("--phone-", phoneInfo.getPhoneDetails());
		initViews();
	}
	
	private void initViews() {
		// 60000 ms with 1000 ms ticks gives a one-minute countdown updated about once per second.
		countDownTimer = new ResendCountDownTimer(60000, 1000);
		loadingDialog = new LoadingDialog(ValmetorRegisterActivity.this);
		userInfoDao = new Valmetor_UserInfoDao(this);
		
		
		grayButtonBg = getResources().getDrawable(R.drawable.button_gry_nomarl);
		blueButtonBg = getResources().getDrawable(R.drawable.button_blue_selector);
		
		titleView = (TextView) this.findViewById(R.id.common_tv_text);
		titleView.setText(getResources().getString(R.string.main_regist_valmetor));
		
		loginLink = (TextView)this.findViewById(R.id.Login_text);
		loginLink.setOnClickListener(this);
		
		
		protocolView = (TextView)this.findViewById(R.id.user_protocol);
		protocolView.setOnClickListener(this);
		
		nextStepButton = (TextView) findViewById(R.id.btn_nextstep);
		nextStepButton.setOnClickListener(this);
		// Starts unclickable; only the text watcher below makes it clickable, once the field holds
		// a valid number.
		nextStepButton.setClickable(false);
		
		passwordIcon = (ImageView)findViewById(R.id.iv_password);
		authCodeIcon = (ImageView)findViewById(R.id.iv_authcode);
		phoneIcon = (ImageView)findViewById(R.id.iv_phonenumber);
		deletePhoneIcon = (ImageView)findViewById(R.id.delete_phonenumber_iv);
		deletePhoneIcon.setOnClickListener(this);
		
		phoneInput = (EditText) findViewById(R.id.et_phonenumber);
		phoneInput.setText(devicePhone);
		// Puts the cursor after the prefilled number so typing continues at its end.
		phoneInput.setSelection(phoneInput.getText().length());
		// The hint gets its own 14 dp size through an AbsoluteSizeSpan (dip flag true),
		// independent of the field's text size.
		SpannableString ss = new SpannableString(getResources().getString(R.string.main_phonenumber_register)); 
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14,true); 
		ss.setSpan(ass,0,ss.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		phoneInput.setHint(new SpannedString(ss));
		phoneInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s != null && s.length() != 0) {
					if (containsChinese(String.valueOf(s))) {
						nextStepButton.setClickable(false);
						return;
					}
					if (phoneInput.getText().length() == 1) {
						if (!isValidPhone(s.toString())) {
							nextStepButton.setClickable(false);
							nextStepButton.setBackground(grayButtonBg);
							return;
						}
						phoneIcon.setImageResource(R.drawable.login_ic_phone_pressed);
						deletePhoneIcon.setVisibility(View.VISIBLE);
					}
					// For example, "13812345678" enables the button; deleting one digit to
					// "1381234567" no longer matches, so the code below greys it again.
					if (isValidPhone(s.toString())) {
						nextStepButton.setClickable(true);
						nextStepButton.setBackground(blueButtonBg);
						return;
					}
					nextStepButton.setClickable(false);
					nextStepButton.setBackground(grayButtonBg);
				} else {
					deletePhoneIcon.setVisibility(View.GONE);
					phoneIcon.setImageResource(R.drawable.login_ic_phone_normal);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				if (s != null) {
					tempText = s.toString();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.common_lv_back:
			finish();
			break;
		// The title-bar right text and the login link share this branch: both open the login
		// screen and finish this one.
		case R.id.common_tv_right_text:
		case R.id.Login_text:
			ValmetorLoginActivity.finishLoginActivity();
			intent = new Intent();
			intent.setClass(this, ValmetorLoginActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.delete_phonenumber_iv:
			// Clearing the text fires the watcher's empty branch, which hides the delete icon and
			// resets the phone icon.
			phoneInput.setText("");
			break;
		case R.id.btn_nextstep:
			// Trimmed first, so leading or trailing spaces do not fail the pattern. The same
			// isValidPhone check then guards the request even if the button was clickable.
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
			validatePhone(phone);
			break;
		case R.id.user_protocol:
			ShowUserProtocol showUserProtocol = new ShowUserProtocol(this);
			showUserProtocol.show();
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();	
	}
	
	/**
	 * The pattern accepts exactly eleven characters: a prefix of 13, 14, 15, 17 or 18, a third
	 * digit limited per prefix, then eight digits. matches() requires the whole string to fit. For
	 * example, "13812345678" passes. "15412345678" fails because 4 is excluded after 15, and a
	 * ten-digit string fails on length. The pattern is compiled anew on every call.
	 */
	public boolean isValidPhone(String phoneNumber) {
		String telRegex = "^((13[0-9])|(14[5,7])|(15[^4,\\D])|(18[0,1,2,3,4-9])|(17[0-9]))\\d{8}$";
		return Pattern.compile(telRegex).matcher(phoneNumber).matches();
	}

	/**
	 * Counts matches of any character in the range U+4E00 to U+9FA5. groupCount is 0 for this
	 * pattern, so the inner loop adds one per match. The result is true when at least one match
	 * was found, e.g. false for "abc" and true for "a中".
	 */
	public boolean containsChinese(String str) {
		boolean resault = false;
		String regEx = "[\\u4e00-\\u9fa5]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		int i = 0;
		while (m.find()) {
			for (int j = 0; j <= m.groupCount(); j++) {
				i += 1;
			}
		}
		if (i == 0) {
			return resault;
		} else
			return true;
	}
	/**
	 * Shows the loading dialog before posting the code request; nothing in this method dismisses
	 * it.
	 */
	final void requestAuthCode(String phonenum) {
		loadingDialog.show();
		ApiUrls codeClient = new SignedRequest(ValmetorRegisterActivity.this, null, false);
		RequestParams params = new RequestParams();
		params.put("imei", imei);
		params.put("phonenum", phonenum);
		// sup is the characters at indexes 5 to 10 of the second activation-code element.
		// substring throws if that string is shorter than eleven characters.
		params.put("sup", PelreRexApplication.getInstance().getMainHelper().getActivationCode()[1].substring(5, 11));
		// Type "1" is the value the code-entry screen uses for its "regist" flag.
		params.put("type", "1");
		codeClient.requestPost("http://www.service-host.example/AppService/ekeyUser/getValiCode.action", params, new RegisterSendCodeCallback(this, phonenum));
	}

	/**
	 * Builds a new ErrorDialog each time, titled and worded from the network-error string
	 * resources.
	 */
	final void showNetworkError(){
		networkErrorDialog = new ErrorDialog(ValmetorRegisterActivity.this, ValmetorRegisterActivity.this, getResources().getString(R.string.common_network_error_title), getResources().getString(R.string.common_network_error), new RegisterExitCallback(this));
		networkErrorDialog.show();
	}
	
	final boolean isNetworkAvailable() {
		 return SystemUtils.getInstance().isNetworkConnected(ValmetorRegisterActivity.this);
	}
	
	/**
	 * The OK callback dismisses whatever dialog the messageDialog field refers to when the button
	 * is pressed.
	 */
	final void showErrorDialog(String msg) {
		messageDialog = new MessageDialog(this, msg, R.drawable.error_hint, getResources().getString(R.string.common_ok), new MessageDialog.CallBack() {

			@Override
			public void onOkButtonClickCallBack() {
				messageDialog.dismiss();
			}

		});
		messageDialog.show();
	}
	
	/**
	 * phonenum is final so the OK callback can hand the same number to requestAuthCode.
	 */
	private void showConfirmDialog(final String phonenum) {
		confirmDialog = new ConfirmDialog(this, false, phonenum, new ConfirmDialog.CallBack() {

			@Override
			public void onOkButtonClickCallBack() {
				requestAuthCode(phonenum);
			}

		});
		confirmDialog.show();
		
	}

	private class ResendCountDownTimer extends CountDownTimer {

		public ResendCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			countdownButton.setText(getResources().getString(
					R.string.game_again_get));
			countdownButton.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division shows whole seconds left, e.g. 42500 ms remaining shows "42s".
			countdownButton.setText(millisUntilFinished / 1000 + "s");
		}

	}

	/**
	 * Switches the password field between visible and masked input, then sets the selection to the
	 * text's end, keeping the cursor after the last character.
	 */
	private class ShowPasswordListener implements CompoundButton.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton button, boolean checked) {
			if (checked) {
				passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			} else {
				passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
			}
			CharSequence text = passwordInput.getText();
			if (text instanceof Spannable) {
				Spannable spanText = (Spannable) text;
				Selection.setSelection(spanText, text.length());
			}
		}

	}
	
	/**
	 * Posts phone, password, supcode (the same six activation-code characters as sup), code and
	 * type "1" to register.action. A failure shows the server message in the error dialog. A
	 * success shows a hint whose button, labelled with a go-to-login text, finishes this screen.
	 */
	private void registerAccount(String phonenum, String pwd, String authcode) {
		HttpHelper registerClient = new HttpHelperImpl(this, null, false);
		RequestParams params = new RequestParams();
		params.put("imei", imei);
		params.put("phonenum", phonenum);
		params.put("pwd", pwd);
		params.put("supcode", PelreRexApplication.getInstance().getMainHelper().getActivationCode()[1].substring(5, 11));
		params.put("valicode", authcode);
		params.put("type", "1");
		registerClient.requestPost("http://www.service-host.example/AppService/ekeyUser/register.action", params, new RequestCallBack(){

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
				showRightHint(msg, "前往登录");
			}

		});
	}

	/**
	 * Unlike showErrorDialog, pressing this dialog's button finishes the activity instead of only
	 * closing the dialog.
	 */
	final void showRightHint(String msg, String buttontext){
		messageDialog = new MessageDialog(this, msg, R.drawable.right_hint,buttontext, new MessageDialog.CallBack() {

			@Override
			public void onOkButtonClickCallBack() {
				finish();
			}

		});
		messageDialog.show();
	}

	
	public static  void closeExisting() {
		if(instance!=null) {
			instance.finish();
		}
	}
	
	/**
	 * This endpoint takes the number under the key "phoneNum", with a capital N, while the code
	 * and register requests use "phonenum".
	 */
	private void validatePhone(final String phone) {
		httpClient = new HttpHelperImpl(this, null, false);
		RequestParams params = new RequestParams();
		params.put("phoneNum", phone);
		httpClient.requestPost("http://www.service-host.example/AppService/ekeyUser/validatePhone.action", params, new RequestCallBack(){

			@Override
			public void onFailure(int errorCode, String msg) {
				// The server's message is shown in a plain AlertDialog whose single OK button only
				// closes it.
				loadingDialog.dismiss();
				Dialog dialog = new AlertDialog.Builder(ValmetorRegisterActivity.this)
				  .setMessage(msg)
				  .setPositiveButton(getResources().getString(R.string.common_ok), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).
				  create();
				dialog.show();
			}

			@Override
			public void onFinish() {
				loadingDialog.dismiss();
			}

			@Override
			public void onStart() {
				loadingDialog.dismiss();
			}

			@Override
			public void onSuccess(String tag, int statecode, String msg) {
				// Only a successful check leads to the confirm dialog, and from there to the code
				// request.
				loadingDialog.dismiss();
				showConfirmDialog(phone);
			}

		});
	}
}
