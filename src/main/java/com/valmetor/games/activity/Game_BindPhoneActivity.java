/*
 * Shows a screen where the signed-in user enters a phone number and a password to bind to the
 * account. The user id and login type are read from the user info DAO, and a device id with its
 * spaces turned into hyphens is kept for later requests. Pressing next checks the number, the
 * password length and the password characters locally. Only when all three checks pass is the
 * number posted to a validation endpoint, and the reply goes to a callback object built with this
 * activity. Error, confirmation and network dialogs are each rebuilt on every call and stored in
 * their fields.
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
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.dialog.ConfirmDialog;
import com.example.ichujian.dialog.ErrorHintDialog;
import com.example.ichujian.dialog.LoadingDialog;
import com.example.ichujian.common.TitleBarHelper;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.valmetor.games.dialog.InternetErrorDialog;
import com.net.mokeyandroid.R;
import pelrerex.common.SystemUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Game_BindPhoneActivity extends Activity implements OnClickListener {
	ImageView deletePhoneView,deletePasswordView,passwordIconView,phoneBindNumberView;
	TextView titleView,passwordHintView;
	Button nextButton;
	EditText phoneEditText,passwordEditText;
	RelativeLayout passwordLayout;
	
	ErrorHintDialog errorHintDialog;
	ConfirmDialog confirmPhoneDialog;
	LoadingDialog statsHelper;
	InternetErrorDialog networkErrorDialog;
	
	Drawable noClickDrawable,sureDrawable;
	String defaultText = "";
	/**
	 * Reassigned with a new SignedRequest on every request, so it only ever holds the most recent
	 * one.
	 */
	private ApiUrls httpRequester;

	String imei;
	/**
	 * Filled in initViews, where loginType is looked up for the uid just read from the DAO.
	 */
	String uid,loginType;
	private Valmetor_UserInfoDao userInfoDao;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_bindphone_layout);
		
		TitleBarHelper.adaptIcons(this, true,(RelativeLayout) findViewById(R.id.top_rl),(LinearLayout) findViewById(R.id.common_lv_icon),(ImageView) findViewById(R.id.common_iv_back),(ImageView) findViewById(R.id.common_iv_icon));
		
		imei = SystemUtils.getInstance().getDeviceId(this); 
		// This runs before initViews, so the hyphenated value is what requestVerifyCode later
		// sends as the imei parameter.
		imei=imei.replaceAll(" ", "-");
		initViews();
	}
	
	private void initViews() {
		statsHelper = new LoadingDialog(this);
		userInfoDao = new Valmetor_UserInfoDao(this);
		// The uid must be read first because getLoginType is keyed by it.
		uid = userInfoDao.getuid();
		loginType = userInfoDao.getLoginType(uid);
		
		noClickDrawable = getResources().getDrawable(R.drawable.game_btn_noclick);
		sureDrawable = getResources().getDrawable(R.drawable.game_btn_sure_seletor);
		titleView = (TextView) findViewById(R.id.common_tv_text);
		titleView.setText(getResources().getString(R.string.game_bindphone_titletext));
		deletePhoneView =(ImageView) findViewById(R.id.delete_phonenumber_iv);
		deletePhoneView.setOnClickListener(this);
		deletePasswordView =(ImageView) findViewById(R.id.delete_password_iv);
		deletePasswordView.setOnClickListener(this);
		passwordIconView =(ImageView) findViewById(R.id.tv_password);
		phoneBindNumberView = (ImageView) findViewById(R.id.tv_phone_bind_number);
		nextButton = (Button) findViewById(R.id.btn_next);
		nextButton.setOnClickListener(this);
		nextButton.setClickable(false);//默认一开始是不能点击的
		passwordLayout = (RelativeLayout) findViewById(R.id.rl_password);
		passwordHintView =(TextView) findViewById(R.id.tv_password_hint);
		//设置手机号输入框
		phoneEditText =(EditText) findViewById(R.id.et_phonenumber);
		SpannableString span = new SpannableString(getResources().getString(R.string.game_bindphone_phonehint));
		span.setSpan(new AbsoluteSizeSpan(14, true), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体大小 true表示按dip单位来
		phoneEditText.setHint(new SpannedString(span));
		phoneEditText.setOnFocusChangeListener(new BindPhoneFocusListener(this));
		phoneEditText.addTextChangedListener(new BindPhoneInputWatcher(this));
		
		//设置密码输入框
		passwordEditText =(EditText) findViewById(R.id.et_password);
		SpannableString spanTelephone = new SpannableString(this.getResources().getString(R.string.game_password_register));
		spanTelephone.setSpan(new AbsoluteSizeSpan(14, true), 0, spanTelephone.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体大小 true表示按dip单位来
		passwordEditText.setHint(new SpannedString(spanTelephone));
		passwordEditText.setOnFocusChangeListener(new BindPasswordFocusListener(this));
		passwordEditText.addTextChangedListener(new BindPasswordWatcher(this));
		
	}

	//验证手机号是否符合规范
	public boolean isValidPhone(String phone) {
		// Accepts exactly 11 digits whose prefix is on the list. For example, 13812345678 matches
		// as 13 plus 8 digits, but 15412345678 fails because 4 is excluded after 15. The pattern
		// is recompiled on every call.
		Pattern pattern = Pattern.compile("^((13[0-9])|(14[5,7])|(15[^4,\\D])|(18[0,1,2,3,4-9])|(17[7]))\\d{8}$");
		Matcher match = pattern.matcher(phone);
		boolean isMatched = match.matches();
		return isMatched;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the screen here and returns false instead of passing the event to
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_lv_back:
			finish();
			break;
		case R.id.delete_phonenumber_iv:
			phoneEditText.setText("");
			break;
		case R.id.delete_password_iv:
			passwordEditText.setText("");
			break;
		case R.id.btn_next://输入手机号码后点击下一步，先验证手机号码和密码的合法性，非法就报错
			// Both values are trimmed, so leading or trailing spaces neither count towards the
			// password length nor break the phone pattern.
			String phoneNumber = phoneEditText.getText().toString().trim();
        	String password = passwordEditText.getText().toString().trim();
        	if(!isValidPhone(phoneNumber)){
        		showErrorHint(getResources().getString(R.string.game_phoneinput_error_hint));
        	}else if(!(8<=password.length())||!(password.length()<=32)){
        		showErrorHint(getResources().getString(R.string.game_passwordinput_error_hint));
        	}else if(containsChinese(password)){
        		showErrorHint(getResources().getString(R.string.game_passwordinput_error_hint2));
        	}
        	else{
        		// Reached only after the phone, length and character checks all pass; any failure
        		// shows a hint dialog and makes no network call.
        		validatePhone(phoneNumber);
        	}
			break;
		default:
			break;
		}
	}
	final void requestVerifyCode(String smsnum) {
		// A new requester is created for each call; the verify-code request posts the device id,
		// the number and a fixed type value.
		httpRequester = new SignedRequest(this, null, false);
		RequestParams params = new RequestParams();
		params.put("imei", imei);
		params.put("phonenum", smsnum);
		params.put("type", "3");
		httpRequester.requestPost("http://www.bindservice.example/AppService/ekGame/getvalicode.action", params, new BindPhoneSendCallback(this));
	}
	final void showErrorHint(String hint) {
		// Each call builds a new dialog and overwrites the field, so the field always refers to
		// the latest hint dialog.
		errorHintDialog = new ErrorHintDialog(this, hint, R.drawable.error_hint, getResources().getString(R.string.common_ok), new BindPhoneErrorDialogListener(this));
		errorHintDialog.show();
	}
	
	/** 验证手机号码 */
	private void validatePhone(String phoneNumber) {
		httpRequester = new SignedRequest(this, null, false);
		RequestParams params = new RequestParams();
		params.put("phoneNum", phoneNumber);
		// The number is passed into the callback as well as the request, so the callback can work
		// with the same number that was checked.
		httpRequester.requestPost("http://www.bindservice.example/AppService/ekGame/validatePhone.action", params, new BindPhoneVerifyCallback(this, phoneNumber));
	}
	
	final void showConfirmPhone(String hint) {
		// The same string is used both as the dialog text and as the value given to the dialog's
		// listener.
		confirmPhoneDialog = new ConfirmDialog(this, false, hint, new BindPhoneConfirmDialogListener(this, hint));
		confirmPhoneDialog.show();
	}
	//判断密码是否包含中文
	public boolean containsChinese(String string){
		// The count goes up once for each match, and the pattern has no groups, so any single
		// character from U+4E00 to U+9FA5 makes the method return true. An empty string returns
		// false.
		int count = 0;
		String reg = "[\\u4e00-\\u9fa5]";
		Pattern p = Pattern.compile(reg);
		Matcher m = p.matcher(string);
		while(m.find()){
			for(int i = 0;i<=m.groupCount();i++){
				count++;
			}
		}
		if(count!=0){
			return true;
		}
		return false;		
	}
	final void showNetworkError() {
		// The title and message are read from string resources on every call, and the new dialog
		// replaces any earlier one in the field.
		networkErrorDialog = new InternetErrorDialog(this, this, getResources().getString(R.string.common_network_error_title),getResources().getString(R.string.common_network_error),0, new BindPhoneCallback(this));
		networkErrorDialog.show();
	}
	final boolean isNetworkConnected() {
		// Delegates to the same SystemUtils singleton that supplies the device id in onCreate.
		return SystemUtils.getInstance().isNetworkConnected(this);
	}
}
