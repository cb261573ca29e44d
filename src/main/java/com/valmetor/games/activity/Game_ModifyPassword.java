/*
 * Changes the signed-in user's password using three fields: old, new, and a repeat of the new one.
 * uid comes from Valmetor_UserInfoDao, and each field gets its own text watcher that receives the
 * activity. Tapping the modify button checks the network first, then the new password's length,
 * characters and match, and only then posts the old and new passwords while a loading dialog is
 * shown. PasswordChangeCallback receives the activity and the new password to handle the reply,
 * and the error and success dialogs report outcomes.
 */
package com.valmetor.games.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.common.TitleBarHelper;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.dialog.ErrorHintDialog;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.valmetor.games.dialog.InternetErrorDialog;
import com.example.ichujian.dialog.LoadingDialog;
import com.net.mokeyandroid.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pelrerex.common.SystemUtils;

public class Game_ModifyPassword extends Activity implements View.OnClickListener {

	TextView titleView;
	EditText oldPwdEdit, newPwdEdit, againPwdEdit;
	ImageView deleteOldPwdView, deleteNewPwdView, deleteAgainPwdView;
	Button modifyButton;
	Valmetor_UserInfoDao userInfoDao;
	String uid;
	LoadingDialog loadingDialog;
	InternetErrorDialog networkErrorDialog;
	ErrorHintDialog errorDialog;
	ErrorHintDialog successDialog;
	Drawable noClickDrawable,sureDrawable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_modifypswd);
		TitleBarHelper.adaptIcons(this, false,(RelativeLayout)findViewById(R.id.top_rl),(LinearLayout)findViewById(R.id.common_lv_icon),(ImageView)findViewById(R.id.common_iv_back),(ImageView)findViewById(R.id.common_iv_icon));
		initViews();
	}
	
	private void initViews() {
		loadingDialog=new LoadingDialog(this);
		userInfoDao=new Valmetor_UserInfoDao(this);
		// Read once; every submission sends this uid.
		uid=userInfoDao.getuid();
		noClickDrawable=getResources().getDrawable(R.drawable.game_btn_noclick);
		sureDrawable=getResources().getDrawable(R.drawable.game_btn_sure_seletor);
		titleView=(TextView)findViewById(R.id.common_tv_text);
		titleView.setText(getResources().getString(R.string.game_modifypsw));
		deleteOldPwdView=(ImageView)findViewById(R.id.delete_oldpassword_iv);
		deleteOldPwdView.setOnClickListener(this);
		deleteNewPwdView=(ImageView)findViewById(R.id.delete_newpassword_iv);
		deleteNewPwdView.setOnClickListener(this);
		deleteAgainPwdView=(ImageView)findViewById(R.id.delete_again_password_iv);
		deleteAgainPwdView.setOnClickListener(this);
		modifyButton=(Button)findViewById(R.id.btn_modify);
		modifyButton.setOnClickListener(this);
		// setOnClickListener makes a view clickable, so this call must come after it for the
		// button to start disabled.
		modifyButton.setClickable(false);
		oldPwdEdit=(EditText) findViewById(R.id.et_oldpassword);
		// Each hint gets a 14 dp AbsoluteSizeSpan, so hint size stays fixed whatever the typed
		// text size.
		SpannableString oldSpan=new SpannableString(getResources().getString(R.string.game_oldpasswordinput));
		AbsoluteSizeSpan oldTextSpan=new AbsoluteSizeSpan(14, true);
		oldSpan.setSpan(oldTextSpan, 0, oldSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		Spanned  oldText=new SpannedString(oldSpan);
		oldPwdEdit.setHint(oldText);
		// The old, repeat and new fields each get a different watcher class.
		oldPwdEdit.addTextChangedListener(new PasswordFieldsWatcher(this));
		againPwdEdit=(EditText) findViewById(R.id.et_again_password);
		SpannableString againSpan=new SpannableString(getResources().getString(R.string.game_passwordinput_again));
		AbsoluteSizeSpan againTextSpan=new AbsoluteSizeSpan(14, true);
		againSpan.setSpan(againTextSpan, 0, againSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		Spanned  againText=new SpannedString(againSpan);
		againPwdEdit.setHint(againText);
		againPwdEdit.addTextChangedListener(new PasswordConfirmWatcher(this));
		newPwdEdit=(EditText) findViewById(R.id.et_newpassword);
		SpannableString newSpan=new SpannableString(getResources().getString(R.string.game_passwordinput_error_hint));
		AbsoluteSizeSpan newTextSpan=new AbsoluteSizeSpan(14, true);
		newSpan.setSpan(newTextSpan, 0, newSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		Spanned  newText=new SpannedString(newSpan);
		newPwdEdit.setHint(newText);
		newPwdEdit.addTextChangedListener(new PasswordVerifyWatcher(this));
	}

	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.common_lv_back:
        	finish();
        	break;
        case R.id.delete_newpassword_iv:
        	newPwdEdit.setText("");
        	break;
        case R.id.delete_oldpassword_iv:
        	oldPwdEdit.setText("");
        	break;
        case R.id.delete_again_password_iv:
        	againPwdEdit.setText("");
        	break;
        case R.id.btn_modify:
        	// Values are trimmed, so leading and trailing spaces are neither checked nor sent.
        	String oldPwd=oldPwdEdit.getText().toString().trim();
        	String newPwd=newPwdEdit.getText().toString().trim();
        	String againPwd=againPwdEdit.getText().toString().trim();
        	// The network is checked before any validation, so an offline user sees the network
        	// dialog even for invalid input.
        	if (!isNetworkAvailable()) {
        		showNetworkError();
				return;
			}
            // The new password must be 8 to 32 characters inclusive after trimming, e.g. 7 is
            // rejected and 32 accepted. It must then contain no character from containsChinese's
            // range and equal the repeat. The old password is sent without any local check.
            if (newPwd.length()>=8&&newPwd.length()<=32) {
            	if (containsChinese(newPwd)) {
            		showError(getResources().getString(R.string.game_passwordinput_error_hint2));
            		return;
				}
            	 if (TextUtils.equals(newPwd, againPwd)) {
            		 submitPassword(oldPwd, newPwd);
				}else {
					showError(getResources().getString(R.string.game_password_unlike_hint));
				}
			}else {
				showError(getResources().getString(R.string.game_passwordinput_error_hint));
			}
			
        	break;
		default:
			break;
		}
		
	}
	
	
	/**
	 * Holds the last request built by submitPassword; each submission replaces it.
	 */
	private ApiUrls request;
    /**
     * 密码修改网络请求
     * @param oldPwd，newPwd
     *
     */
	private void submitPassword(String oldPwd, String newPwd) {
		// The loading dialog is shown before the request is built and sent.
		loadingDialog.show();
		request=new SignedRequest(Game_ModifyPassword.this, null, false);
		RequestParams rPrams=new RequestParams();
		rPrams.put("uid", uid);
		rPrams.put("opwd", oldPwd);
		rPrams.put("npwd", newPwd);
		request.requestPost("http://www.app.example/AppService/appUser/modifyPwd.action", rPrams, new PasswordChangeCallback(this,newPwd));
	}

	/**
	 * Every match adds groupCount()+1, which is 1 because the pattern has no groups, so any
	 * character in U+4E00–U+9FA5 makes the result true. For example "password1" has no match, so
	 * count stays 0 and the method returns false.
	 */
	public boolean containsChinese(String str) {
		String reg = "[\\u4e00-\\u9fa5]";
		Pattern p = Pattern.compile(reg);
		Matcher m = p.matcher(str);
		int count = 0;
		while (m.find()) {
			for (int i = 0; i <= m.groupCount(); i++) {
				count = count + 1;
			}
		}
		if (count != 0) {
			return true;
		}
		return false;
	}

	/**
	 * 如果网络不能用，弹出dialog
	 */

	private void showNetworkError() {
		// Each call creates a new dialog and overwrites the field; ModifyPasswordDialogListener
		// receives the activity.
		networkErrorDialog = new InternetErrorDialog(this, this, getResources().getString(R.string.common_network_error_title),
				 getResources().getString(R.string.common_network_error), 0,
				new ModifyPasswordDialogListener(this));
		networkErrorDialog.show();
	}

	/**
	 * 监测当the android phone呈网络状态时，可以或不可用, return true or false
	 * @return
	 */
	private boolean isNetworkAvailable() {
		return SystemUtils.getInstance().isNetworkConnected(Game_ModifyPassword.this);
	}


	/**
	 * OK goes to ModifyPasswordEmptyListener.
	 */
	final void showError(String info){
		errorDialog = new ErrorHintDialog(this, info,
				R.drawable.error_hint, getResources().getString(
						R.string.common_ok), new ModifyPasswordEmptyListener(this));
		errorDialog.show();
	}
	
	/**
	 * OK on the success dialog goes to ModifyPasswordFinishListener with this activity.
	 */
	final void showSuccess(String info){
		successDialog = new ErrorHintDialog(this, info,
				R.drawable.right_hint, getResources().getString(
						R.string.common_ok), new ModifyPasswordFinishListener(this));
		successDialog.show();
	}
	
	
}
