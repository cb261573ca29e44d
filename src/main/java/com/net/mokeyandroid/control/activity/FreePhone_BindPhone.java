/*
 * Collects a phone number and a verification code for binding. A tap on the get-code text starts a
 * 60 second countdown that shows the seconds left and keeps the text unclickable until it ends,
 * then offers it again. Both fields get smaller hint text and their own text watchers built with
 * this activity.
 */
package com.net.mokeyandroid.control.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.net.mokeyandroid.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 绑定手机号码
 */
public class FreePhone_BindPhone extends Activity implements View.OnClickListener {
	EditText phoneInput;
	EditText codeInput;
	TextView getCodeView;
	Button submitButton;
	CodeCountDownTimer countDownTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.freephone_bindphone);
		initViews();
	}

	private void initViews() {
		// 60,000 ms in total, with a tick every 1,000 ms.
		countDownTimer = new CodeCountDownTimer(60 * 1000, 1000);
		RelativeLayout top_rl = (RelativeLayout) findViewById(R.id.common_rv_bar);
		TextView header = (TextView) findViewById(R.id.common_tv_text);
		header.setText(R.string.keyfourth_bindphone_titletext);
		getCodeView = (TextView) findViewById(R.id.tv_getcode);
		phoneInput = (EditText) findViewById(R.id.et_phonenumber);
		codeInput = (EditText) findViewById(R.id.et_code);
		setHintText(phoneInput, getResources().getString(
				R.string.keyfourth_bindphone_hint));
		setHintText(codeInput, getResources().getString(
				R.string.main_enter_code));
		getCodeView.setOnClickListener(this);
		phoneInput.addTextChangedListener(new BindPhoneTextWatcher(this));
		codeInput.addTextChangedListener(new BindPhoneCodeWatcher(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.common_lv_back :
				finish();
				break;
			case R.id.tv_getcode :
				countDownTimer.start();
				// The text stays unclickable until onFinish, so a second countdown cannot be
				// started while one runs.
				getCodeView.setClickable(false);
				// 按下后
				getCodeView.setBackgroundResource(R.drawable.btn_freephone_select);
				break;
			default :
				break;
		}
	}

	/**
	 * 手机号码正则验证
	 */
	public boolean isValidPhone(String mobile) {
		// The whole string must be a three-character prefix followed by exactly eight digits, 11
		// in all; e.g. 13812345678 matches through 13[0-9], while 15412345678 fails because
		// 15[^4,\\D] excludes 4 and non-digits. A null argument makes matcher throw
		// NullPointerException.
		String regexString = "^((13[0-9])|(14[5,7])|(15[^4,\\D])|(18[0,1,2,3,4-9])|(17[7]))\\d{8}$";
		Pattern r = Pattern.compile(regexString);
		Matcher m = r.matcher(mobile);
		return m.matches();
	}

	/**
	 * 获取验证码倒计时
	 */
	private class CodeCountDownTimer extends CountDownTimer {
		/**
		 * 
		 * @param millisInFuture
		 *            倒计时的总时长，以毫秒为单位
		 * 
		 *            例如 millisInFuture=1000 表示1秒
		 * 
		 * @param countDownInterval
		 *            表示 间隔 多少毫秒 调用一次 onTick
		 * 
		 *            例如: countDownInterval =1000 ; 表示每1000毫秒调用一次 onTick()
		 * 
		 */

		public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			getCodeView
					.setText(getResources().getString(R.string.game_again_get));
			getCodeView.setClickable(true);
			getCodeView.setBackgroundResource(R.drawable.btn_freephone_selector);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division shows whole seconds left, e.g. 59400 ms gives 59秒.
			getCodeView.setText(millisUntilFinished / 1000 + "秒");
		}

	}

	/**
	 * 为EditText设置提示文字，设置一定的大小
	 */
	private void setHintText(EditText edit, String text) {
		SpannableString ss = new SpannableString(text);
		// Size 14 in dip units across the whole hint; typed text keeps its own size because only
		// the hint carries the span.
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);
		ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		edit.setHint(new SpannedString(ss));
	}
}
