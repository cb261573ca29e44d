/*
 * Lets the user set a new password after a forgotten-password check, for the phone and validation
 * code passed in the "phonenumber" and "validatecode" extras. A TextWatcher makes the set button
 * clickable, and shows the clear icon, only while the raw text is 8 to 32 characters. On click,
 * the trimmed value is checked for length and CJK ideographs, then the network is checked, and
 * only then does resetPassword post the device id, phone, password and code. The response handler
 * maps 2000 to a success dialog that finishes the activity, 5000 and 5015 to a service-error text,
 * and other codes to a generic failure. Error and success dialogs share one field.
 */
package com.net.mokeyandroid.control.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.callback.ConfirmCallback;
import com.example.ichujian.common.MessageFormatter;
import com.example.ichujian.dialog.ErrorHintDialog;
import com.example.ichujian.dialog.LoadingDialog;
import com.example.ichujian.common.TitleBarHelper;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.valmetor.games.dialog.InternetErrorDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.net.mokeyandroid.R;

import org.apache.http.Header;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pelrerex.common.SystemUtils;

/**
 * 描述  设置新界面，用于重设密码界面
 *
 */
public class Valmetor_Set_NewPassword extends Activity implements OnClickListener{

	//标题
	TextView titleText;
	//确定
	TextView setButton;
	//清除输入框按钮
	ImageView deleteIcon;
	//密码输入框
	EditText passwordInput;
	//"信息提示"
	ErrorHintDialog dialog;
	//imei标识
	String imei;
	//输入的手机号
	String phone;
	//输入框键盘
	InputMethodManager inputMethodManager;
	LoadingDialog loadingDialog;
	//确定按钮的灰色背景
	Drawable disabledBg;
	//确定按钮的蓝色背景
	Drawable enabledBg;
	Valmetor_UserInfoDao userInfoDao;
	/**
	 * Validation code from the "validatecode" extra, sent as valicode.
	 */
	String validateCode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.valmetor_set_new_password);
		TitleBarHelper.adaptIcons(this, true,
				(RelativeLayout) findViewById(R.id.top_rl),
				(LinearLayout) findViewById(R.id.common_lv_icon),
				(ImageView) findViewById(R.id.common_iv_back),
				(ImageView) findViewById(R.id.common_iv_icon));
		// Device id with spaces turned into hyphens, for example "ab cd" becomes "ab-cd".
		imei = SystemUtils.getInstance().getDeviceId(this).replaceAll(" ", "-");
		inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);	
		initViews();
	}
	
	private void initViews(){
		loadingDialog = new LoadingDialog(this);
		userInfoDao = new Valmetor_UserInfoDao(this);
		phone = getIntent().getStringExtra("phonenumber");
		validateCode = getIntent().getStringExtra("validatecode");
		disabledBg = getResources().getDrawable(R.drawable.game_btn_noclick);
		enabledBg = getResources().getDrawable(R.drawable.game_btn_sure_seletor);
		titleText = (TextView) findViewById(R.id.common_tv_text);
		titleText.setText(getResources().getString(R.string.main_setnewpassword));	
		setButton = (TextView) findViewById(R.id.tv_set_newpassword);
		setButton.setOnClickListener(this);
		// The button starts non-clickable; the watcher below enables it only for 8 to 32
		// characters.
		setButton.setClickable(false);
		passwordInput = (EditText) findViewById(R.id.et_newpassword);
		deleteIcon = (ImageView) findViewById(R.id.delete_newpassword_iv);
		deleteIcon.setOnClickListener(this);
		//修改 输入密码的提示 字体大小
		SpannableString oldPaswordHint = new SpannableString(getResources().getString(R.string.game_newpasswordinput));
		AbsoluteSizeSpan oldPaswordSpan = new AbsoluteSizeSpan(14, true);
		oldPaswordHint.setSpan(oldPaswordSpan, 0, oldPaswordHint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		passwordInput.setHint(new SpannedString(oldPaswordHint));
		passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start,
                    int before, int count) {
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                    int count, int after) {

            }
            
            @Override
            public void afterTextChanged(Editable s) {
            	// The clear icon also appears only inside the valid range, so with 1 to 7
            	// characters typed there is no icon to clear the field.
            	if(s.toString().length()>=8 && s.toString().length()<33){
            		deleteIcon.setVisibility(View.VISIBLE);
            		setButton.setBackgroundDrawable(enabledBg);
            		setButton.setClickable(true);
            	}
            	else{
            		deleteIcon.setVisibility(View.INVISIBLE);
            		setButton.setBackgroundDrawable(disabledBg);
            		setButton.setClickable(false);
            	}                
            }
        });
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_lv_back:
			finish();
			break;
		case R.id.delete_newpassword_iv:
			// Clearing fires afterTextChanged with length 0, which hides the icon and disables the
			// button again.
			passwordInput.setText("");
			break;
		case R.id.tv_set_newpassword:
			String password = passwordInput.getText().toString().trim();
			// The trimmed value is checked again, because spaces around the text count in the
			// watcher's length but not here. The network is checked only after the input passes.
			if(password.length()<8 || password.length()>32){
				showErrorDialog(getResources().getString(R.string.game_passwordinput_error_hint));
			}
			else if(containsChinese(password)){
				showErrorDialog(getResources().getString(R.string.game_passwordinput_error_hint2));
			}
			else if (!isNetworkAvailable()) {
				showNetworkError();	
			}else{
				resetPassword(phone,password, validateCode);
			}
			break;
		default:
			break;
		}		
	}
	
	/**
	 * Replaces the shared dialog field. Confirming dismisses only this dialog and leaves the form
	 * open for correction.
	 */
	private void showErrorDialog(String message) {
		dialog = new ErrorHintDialog(Valmetor_Set_NewPassword.this,
				message,
				R.drawable.error_hint,
				getResources().getString(R.string.common_ok),
				new ConfirmCallback() {
					@Override public void onCancel() {}
					@Override public void onDismiss() {}
					@Override
					public void onConfirm() {
						if(dialog!=null){
							dialog.dismiss();	
						}
					}
				});
		dialog.show();					
	}
	
	final void showSuccessDialog(String successMsg) {
		dialog = new ErrorHintDialog(this,
		successMsg,
		R.drawable.right_hint,
		getResources().getString(R.string.game_finish),
		new ConfirmCallback() {
			@Override public void onCancel() {}
			@Override public void onDismiss() {}
			                   
		@Override
		public void onConfirm() {
			// On confirm, the dialog closes and then the activity finishes.
			if (dialog != null) {
			        	   dialog.dismiss();
			        	   Valmetor_Set_NewPassword.this.finish();
			           }
		           }
		});
		dialog.show();
	} 
	
	/**
	 * 当点击完毕，进行控制执行
	 */
	private void resetPassword(final String phoneNum, final String pwd, final String code) {
		// Shows the loading dialog before posting. Every non-success path dismisses it before
		// showing a message.
		loadingDialog.show();
		ApiUrls client = new SignedRequest(this, null, false);
		RequestParams params = new RequestParams();
		params.put("imei", imei);
		params.put("phonenum", phoneNum);
		params.put("pwd", pwd);
		params.put("valicode", code);
		String url = "https://www.service.example/AppService/ekeyUser/setPwdOfFgt.action";
		client.requestPost(url, params,
			new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] header,
						byte[] responseBody) {
					// 2000 is the only success code. The loading dialog isn't dismissed on this
					// path before the success dialog appears.
					if (statusCode == 2000){//说明修改密码成功
                        //修改成功后给予提示
						showSuccessDialog(getResources().getString(R.string.game_reset_success));		
					}else{
						loadingDialog.dismiss();	
						// 5000 and 5015 both show the same service-error text; any other code
						// shows game_reset_fail.
						if (statusCode == 5000) {
		    				showErrorDialog(getResources().getString(R.string.common_servic_error_text));
		    			} else if (statusCode == 5015) {
		    				showErrorDialog(getResources().getString(R.string.common_servic_error_text));
		    			} else {
		    				showErrorDialog(getResources().getString(R.string.game_reset_fail));
		    			}
					}	
				}
				
				@Override
				public void onFailure(int statusCode, Header[] header,
						byte[] responseBody, Throwable error) {
					// Transport failure gets its own message, separate from the server-code
					// messages.
					loadingDialog.dismiss();	
					showErrorDialog(getResources().getString(R.string.game_reset_error_tip));
				}
				
			});	
		
	}

    /*
     * 判断是否包含中文
     * 判断字符串是否含有中文
     */
	public boolean containsChinese(String str){
	    // The regex has no capture groups, so the inner loop runs once per match. The result is
	    // true if any character falls in U+4E00 to U+9FA5.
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
	
	private void showNetworkError() {
		// A fresh dialog is created on each call and is not kept in a field.
		InternetErrorDialog netDialog=new InternetErrorDialog(Valmetor_Set_NewPassword.this,Valmetor_Set_NewPassword.this,getResources().getString(R.string.common_network_error_title),
				getResources().getString(R.string.common_network_error),0,new NewPasswordEventListener(this));
		netDialog.show();
			
	}
	
	private boolean isNetworkAvailable() {
		// Delegates to SystemUtils, using this activity as the context.
		return SystemUtils.getInstance().isNetworkConnected(Valmetor_Set_NewPassword.this);
	}

}
