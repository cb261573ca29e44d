/*
 * Lets a logged-in user change their password by typing the old password, a new one and the new
 * one again. Three TextWatchers keep the submit button enabled only while all three fields hold
 * text, and show each field's clear icon only while that field is non-empty. On submit, onClick
 * checks the network, then that the new password is 6 to 32 characters, has no CJK ideographs and
 * matches the repeat; only then does modifyPassword post uid, old and new password through a
 * SignedRequest. The response handler shows a success dialog that closes the activity on confirm,
 * or an error dialog. The uid is read once from Valmetor_UserInfoDao in initViews and is reused by
 * every submission.
 */
package com.net.mokeyandroid.control.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.dialog.ErrorDialog;
import com.example.ichujian.callback.ConfirmCallback;
import com.example.ichujian.common.MessageFormatter;
import com.example.ichujian.dialog.ErrorHintDialog;
import com.example.ichujian.dialog.LoadingDialog;
import com.example.ichujian.common.TitleBarHelper;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.net.mokeyandroid.R;

import org.apache.http.Header;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pelrerex.common.SystemUtils;

/**
 * 描述: 修改密码界面
 *
 */
public class Valmetor_ModifyPassword extends Activity implements OnClickListener {

	TextView titleText;
	EditText oldPasswordInput;
	EditText newPasswordInput;
	EditText againPasswordInput;
	ImageView deleteOldIcon,deleteNewIcon,deleteAgainIcon;
	Button modifyButton;
	
	Valmetor_UserInfoDao userInfoDao;
	/**
	 * Read once from the DAO in initViews and sent as the uid parameter of each modify request.
	 */
	String uid;
	LoadingDialog loadingDialog;
	ErrorDialog networkErrorDialog;
	ErrorHintDialog errorDialog, successDialog;
	/**
	 * The text watchers swap these onto modifyButton: the disabled one is shown whenever any of
	 * the three fields is empty.
	 */
	Drawable disabledButtonBg, enabledButtonBg;
	/**
	 * A new SignedRequest is assigned on every submission, so the cancelRequests call in the
	 * success handler always goes through the client of the latest request.
	 */
	private ApiUrls httpClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.valmetor_modifypswd);
		//立即初始化控件
		TitleBarHelper.adaptIcons(this, false,
				(RelativeLayout) findViewById(R.id.top_rl),
				(LinearLayout) findViewById(R.id.common_lv_icon),
				(ImageView) findViewById(R.id.common_iv_back),
				(ImageView) findViewById(R.id.common_iv_icon));
		// initViews must run after setContentView, because every findViewById in it depends on the
		// inflated layout.
		initViews();
	}

	private void initViews() {
		loadingDialog= new LoadingDialog(this);
		userInfoDao = new Valmetor_UserInfoDao(this);
		uid = userInfoDao.getuid();
		disabledButtonBg = getResources().getDrawable(R.drawable.game_btn_noclick);
		enabledButtonBg = getResources().getDrawable(R.drawable.game_btn_sure_seletor);
		titleText = (TextView) findViewById(R.id.common_tv_text);
		titleText.setText(getResources().getString(R.string.main_modifypsw));
		deleteOldIcon = (ImageView) findViewById(R.id.delete_oldpassword_iv);
		deleteOldIcon.setOnClickListener(this);
		deleteNewIcon = (ImageView) findViewById(R.id.delete_newpassword_iv);
		deleteNewIcon.setOnClickListener(this);
		deleteAgainIcon = (ImageView) findViewById(R.id.delete_again_password_iv);
		deleteAgainIcon.setOnClickListener(this);
		modifyButton = (Button) findViewById(R.id.btn_modify);
		modifyButton.setOnClickListener(this);
		// The button starts non-clickable; only the watchers below make it clickable, once all
		// three fields hold text.
		modifyButton.setClickable(false);
		oldPasswordInput = (EditText) findViewById(R.id.et_oldpassword);
		//修改 输入密码的提示 字体大小
		SpannableString oldPaswordHint = new SpannableString(getResources().getString(R.string.main_oldpasswordinput));
		// Size 14 with dip set to true sizes the hint in density-independent pixels, apart from
		// the size of the typed text.
		AbsoluteSizeSpan oldPaswordSpan = new AbsoluteSizeSpan(14, true);
		oldPaswordHint.setSpan(oldPaswordSpan, 0, oldPaswordHint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		oldPasswordInput.setHint(new SpannedString(oldPaswordHint));
		//加一组监听来对EditText进行监听
		oldPasswordInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The enabled state needs all three fields non-empty. For example, typing one
				// character here while new and again already hold text enables the button.
				// newPasswordInput and againPasswordInput are assigned further down in initViews,
				// so this callback relies on no text change arriving before setup ends.
				if(s.length()>0){ //输入不为空时
					deleteOldIcon.setVisibility(View.VISIBLE);
					if(newPasswordInput.getText().length() >0
							&& againPasswordInput.getText().length() > 0){
						modifyButton.setBackgroundDrawable(enabledButtonBg);
						modifyButton.setClickable(true);
					}else{
						modifyButton.setBackgroundDrawable(disabledButtonBg);
						modifyButton.setClickable(false);
					}
				}
				else{
					// An empty field hides its clear icon and always disables the button, whatever
					// the other two fields contain.
					deleteOldIcon.setVisibility(View.INVISIBLE);
					modifyButton.setBackgroundDrawable(disabledButtonBg);
					modifyButton.setClickable(false);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}


		});

		againPasswordInput = (EditText)findViewById(R.id.et_again_password);
		//修改 再次输入密码的提示 字体大小
		SpannableString againPaswordHint = new SpannableString(getResources().getString(R.string.main_passwordinput_again));
		AbsoluteSizeSpan againPaswordSpan = new AbsoluteSizeSpan(14, true);
		againPaswordHint.setSpan(againPaswordSpan, 0, againPaswordHint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		againPasswordInput.setHint(new SpannedString(againPaswordHint));
		//加一组监听来对EditText进行监听
		againPasswordInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Same rule as the old-password watcher, seen from the repeat field: enabled only
				// when old and new are also non-empty.
				if(s.length()>0){ //输入不为空时
					deleteAgainIcon.setVisibility(View.VISIBLE);
					if(newPasswordInput.getText().length() >0
							&& oldPasswordInput.getText().length() > 0){
						modifyButton.setBackgroundDrawable(enabledButtonBg);
						modifyButton.setClickable(true);
					}else{
						modifyButton.setBackgroundDrawable(disabledButtonBg);
						modifyButton.setClickable(false);
					}
				}
				else{
					deleteAgainIcon.setVisibility(View.INVISIBLE);
					modifyButton.setBackgroundDrawable(disabledButtonBg);
					modifyButton.setClickable(false);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}


		});

		newPasswordInput = (EditText)findViewById(R.id.et_newpassword);
		//修改 重新设置密码提示 字体大小
		SpannableString newPaswordHint = new SpannableString(getResources().getString(R.string.main_passwordinput_error_hint));
		AbsoluteSizeSpan newPaswordSpan = new AbsoluteSizeSpan(14, true);
		newPaswordHint.setSpan(newPaswordSpan, 0, newPaswordHint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		newPasswordInput.setHint(new SpannedString(newPaswordHint));
		//加一组监听来对EditText进行监听
		newPasswordInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Same rule for the new-password field; its own length is taken from s and the
				// other two are read from their views.
				if(s.length()>0){ //输入不为空时
					deleteNewIcon.setVisibility(View.VISIBLE);
					if(oldPasswordInput.getText().length() >0
							&& againPasswordInput.getText().length() > 0){
						modifyButton.setBackgroundDrawable(enabledButtonBg);
						modifyButton.setClickable(true);
					}else{
						modifyButton.setBackgroundDrawable(disabledButtonBg);
						modifyButton.setClickable(false);
					}
				}
				else{
					deleteNewIcon.setVisibility(View.INVISIBLE);
					modifyButton.setBackgroundDrawable(disabledButtonBg);
					modifyButton.setClickable(false);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}


		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_lv_back:
			finish();
			break;
		//当点击删除新密码时，把输入框清空
		case R.id.delete_newpassword_iv:
			// setText("") fires this field's watcher with an empty sequence, which hides the icon
			// and disables the button.
			newPasswordInput.setText("");
			break;
		//当点击删除旧密码时，把输入框清空
		case R.id.delete_oldpassword_iv:
			oldPasswordInput.setText("");
			break;
		//当点击再次输入密码删除时，把输入框清空
		case R.id.delete_again_password_iv:
			againPasswordInput.setText("");
			break;
		case R.id.btn_modify:

			//首先获取到 原密码   以及新密码
			String oldPassword = oldPasswordInput.getText().toString().trim();
			String newPassword = newPasswordInput.getText().toString().trim();
			String againPassword = againPasswordInput.getText().toString().trim();

			//首先判断网络
			if (!isNetworkAvailable()) {
				showNetworkError();
				break;
			}

			//通过密码的大小，进行控制
			if (newPassword.length() < 6 || newPassword.length() > 32) {
				showErrorDialog(getResources().getString(R.string.main_passwordinput_error_hint));
				break;
			}
			if(containsChinese(newPassword)){
				showErrorDialog(getResources().getString(R.string.main_passwordinput_error_hint2));
				break;
			}
			// TextUtils.equals compares contents, so "abc123" against "abc124" stops here with the
			// mismatch message.
			if (!TextUtils.equals(newPassword, againPassword)) {
				showErrorDialog(getResources().getString(R.string.game_password_unlike_hint));
				break;
			}
			modifyPassword(oldPassword,newPassword);
			break;
		default:break;
		}
	}

	/**
	 * Shows the loading dialog, then posts uid, opwd and npwd. On the error paths the loading
	 * dialog is dismissed before the error dialog appears.
	 */
	private void modifyPassword(final String oldPwd, final String newPwd) {
		loadingDialog.show();
		httpClient = new SignedRequest(this, null, false);
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("opwd", oldPwd);
		params.put("npwd", newPwd);
		String url = "http://www.service.example/AppService/ekeyUser/modifyPwd.action";
		httpClient.requestPost(url, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode,  Header[] header,
							byte[] responseBody) {
						// Only a status of 2000 counts as success. Any other value is turned into
						// a message by MessageFormatter, keyed by the code as a string.
						if (statusCode == 2000) {//Status code : 2000  修改密码成功
							showSuccessDialog(getResources().getString(R.string.game_modfiy_password_success));
							// Once the change succeeds, any other requests registered for this
							// activity are cancelled.
							if (httpClient != null) {
								httpClient.cancelRequests(Valmetor_ModifyPassword.this, true);
							}
						} else {   //服务器处理出错
							loadingDialog.dismiss();
							showErrorDialog(MessageFormatter.format(Valmetor_ModifyPassword.this, String.valueOf(statusCode)));
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] header,
							byte[] responseBody, Throwable error) {
						// This handles transport-level failure, such as no response; it shows a
						// fixed message instead of a code-based one.
						loadingDialog.dismiss();
						showErrorDialog(getResources().getString(R.string.game_modify_psw_error));
					}
				});
	}

	/*
	 * 判断是否包含中文
	 * 判断字符串是否含有中文
	 */
	public boolean containsChinese(String str){
		// The pattern has no capture groups, so groupCount() is 0 and the inner loop adds exactly
		// 1 per match. The result is true if any character lies in the range U+4E00 to U+9FA5:
		// "abc中1" gives true and "abc123" gives false.
		String regex = "[\\u4e00-\\u9fa5]";
		Pattern pat = Pattern.compile(regex);
		Matcher mat = pat.matcher(str);
		int chineseLen = 0;
		while(mat.find()) {
			for (int i= 0; i<=mat.groupCount(); i++) {
				chineseLen++;
			}
		}
		if(chineseLen==0){
			return false;
		}else{
			return true;
		}
	}

	/**
	 * 当没有网络时显示此出错信息
	 */
	private void showNetworkError() {
		// A new dialog is built on every call and stored in networkErrorDialog.
		networkErrorDialog = new ErrorDialog(Valmetor_ModifyPassword.this,
				Valmetor_ModifyPassword.this,
				getResources().getString(R.string.common_network_error_title),
				getResources().getString(R.string.common_network_error),
				new ModifyPasswordExitCallback(this));
		networkErrorDialog.show();
	}

	/**
	 * 判断是否有网络连接
	 */
	private boolean isNetworkAvailable() {
		return SystemUtils.getInstance().isNetworkConnected(Valmetor_ModifyPassword.this);
	}

	/**
	 * 当密码输入错误时显示错误信息
	 */
	final void showErrorDialog(String errorMsg) {
		// Each call replaces errorDialog with a new dialog. Confirming dismisses only the dialog
		// and leaves the form as it was, so the user can correct the input.
		errorDialog = new ErrorHintDialog(Valmetor_ModifyPassword.this,
				errorMsg,
				R.drawable.error_hint,
				getResources().getString(R.string.common_ok),
				new ConfirmCallback() {
					@Override public void onCancel() {}
					@Override public void onDismiss() {}
					@Override
					public void onConfirm() {
						// The isShowing check avoids dismissing a dialog that has already closed.
						if (errorDialog != null && errorDialog.isShowing()) {
							errorDialog.dismiss();
						}
					}
				});
		errorDialog.show();
	}


	final void showSuccessDialog(String successMsg) {
		// The success dialog is stored separately from errorDialog, so the two never overwrite
		// each other.
		successDialog = new ErrorHintDialog(this,
				successMsg,
				R.drawable.right_hint,
				getResources().getString(R.string.common_ok),
				new ConfirmCallback() {
					@Override public void onCancel() {}
					@Override public void onDismiss() {}
					@Override
					public void onConfirm() {
						if (successDialog != null && successDialog.isShowing()) {
							successDialog.dismiss();
							// The activity finishes only through this confirm, and only while the
							// dialog is still showing.
							Valmetor_ModifyPassword.this.finish();
						}
					}
				});
		successDialog.show();
	}

}
