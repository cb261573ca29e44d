/*
 * Handles the last step of either registration or forgotten-password recovery: it takes phone,
 * flag and code from the launching Intent and collects one password. On a valid submit, flag
 * "regist" routes to register and flag "forget" routes to resetPassword; both post the device id,
 * phone, password and validation code, with type "1" or "2". The TextWatcher only switches the
 * confirm background for 8 to 32 characters, so the click handler checks length and CJK characters
 * again itself. A single dialog field holds whichever hint dialog was shown last, and the success
 * dialogs finish the activity on confirm. A checkbox switches the field between plain and masked
 * input.
 */
package com.net.mokeyandroid.control.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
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
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.adaptation.PelreRexApplication;

import org.apache.http.Header;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pelrerex.common.SystemUtils;

/**
 * 描述  注册密码设置界面，忘记密码设置界面
 *
 */
public class Valmetor_Reset_Passwd_Activity extends Activity {
	//activity的标题
	TextView titleText;
	//密码输入框
	EditText passwordInput;
	//确认密码框
	TextView confirmButton;
	/**
	 * Registered with clickListener, whose common_lv_back case finishes the activity.
	 */
	LinearLayout backButton;

	LoadingDialog loadingDialog;

	Drawable disabledBg;
	Drawable enabledBg;
	//信息提示框
	ErrorHintDialog dialog;
	//传值时的标志，可用于区分注册和设置新密码
	String flag;
	/**
	 * Validation code from the "code" extra, sent as valicode by both register and resetPassword.
	 */
	String code;
	//手机号
	String phone;
	/**
	 * Device id with every space replaced by a hyphen, computed once in onCreate.
	 */
	String imei;
	//密码是否可见
	CheckBox visiblePasswordCheck;
	//请求接口
	private ApiUrls httpClient;
	Valmetor_UserInfoDao userInfoDao;
	/**
	 * Taken from the "from" extra; it is 0 when the extra is absent.
	 */
	int fromSource = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.valmetor_reset_passwd_activity);
		phone = getIntent().getStringExtra("phone");
		// Callers must supply this extra, because initViews calls flag.equals on it directly.
		flag = getIntent().getStringExtra("flag");
		code = getIntent().getStringExtra("code");
		TitleBarHelper.adaptIcons(this, true,
				(RelativeLayout) findViewById(R.id.top_rl),
				(LinearLayout) findViewById(R.id.common_lv_icon),
				(ImageView) findViewById(R.id.common_iv_back),
				(ImageView) findViewById(R.id.common_iv_icon));
		// replaceAll swaps each space for a hyphen, so "12 34 56" becomes "12-34-56".
		imei = SystemUtils.getInstance().getDeviceId(this).replaceAll(" ", "-");
		loadingDialog = new LoadingDialog(this);
		userInfoDao = new Valmetor_UserInfoDao(this);
		disabledBg = getResources().getDrawable(R.drawable.button_gry_nomarl);
		enabledBg = getResources().getDrawable(R.drawable.button_blue_selector);
		fromSource = getIntent().getIntExtra("from", 0);
		initViews();
	}

	private void initViews(){
		backButton = (LinearLayout) findViewById(R.id.common_lv_back);
		backButton.setOnClickListener(clickListener);
		titleText = (TextView) findViewById(R.id.common_tv_text);
		// The title depends on the flag. Any other flag value leaves the layout's default title,
		// and submit then sends nothing.
		if (flag.equals("regist")) {
			titleText.setText(getResources().getString(R.string.ekey_passwd));
		} else if (flag.equals("forget")) {
			titleText.setText(getResources().getString(R.string.ekey_reset_passwd));
		}
		passwordInput = (EditText) findViewById(R.id.et_passwd);
		confirmButton = (TextView) findViewById(R.id.sure);
		confirmButton.setOnClickListener(clickListener);
		visiblePasswordCheck = (CheckBox) findViewById(R.id.cb_visible_pwd);
		visiblePasswordCheck.setOnCheckedChangeListener(new PasswordVisibilityListener());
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
				// This only changes the look: confirmButton's clickability is never changed, so
				// clicks always reach the handler. Raw lengths 8 to 32 (that is, below 33) get the
				// enabled background, and this length is counted before trimming.
				if(s.toString().length()>=8 && s.toString().length()<33){
					confirmButton.setBackgroundDrawable(enabledBg);
				}
				else{
					confirmButton.setBackgroundDrawable(disabledBg);
				}
			}
		});
	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.common_lv_back:
					finish();
					break;
				case R.id.sure:
					String passwd = passwordInput.getText().toString().trim();
					// The bounds are inclusive on the trimmed text. For example, "  abcdefg  "
					// shows the enabled background at 11 raw characters, but it trims to 7 and
					// gets the length error here.
					if(passwd.length()>=8 && passwd.length()<=32){
						if(containsChinese(passwd)){
							showErrorDialog(getResources().getString(R.string.game_passwordinput_error_hint2));
						}else{
							// Only these two flag values cause a request; any other value falls
							// through with no feedback.
							if (flag.equals("regist")) {
								register(phone,passwd,code);
							} else if (flag.equals("forget")){
								resetPassword(phone,passwd, code);
							}
						}
					}else{
						showErrorDialog(getResources().getString(R.string.game_passwordinput_error_hint));
					}
					break;

				default:
					break;
			}
		}
	};

	/**
	 * Posts a registration with type "1". Unlike resetPassword, it doesn't show the loading dialog
	 * before the request.
	 */
	final void register(final String phoneNum, final String pwd,
                        final String code) {
		////注册访问接口
		ApiUrls client = new SignedRequest(this, null, false);
		RequestParams params = new RequestParams();
		params.put("imei", imei);
		params.put("phonenum", phoneNum);
		params.put("pwd", pwd);
		// supcode is the six characters at indexes 5 to 10 of the activation code array's second
		// element, so that element must be at least 11 characters long.
		params.put("supcode", PelreRexApplication.getInstance().getMainHelper().getActivationCode()[1].substring(5, 11));
		params.put("valicode", code);
		params.put("type", "1");
		String url = "https://www.service.example/AppService/ekeyUser/register.action";
		client.requestPost(url, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  byte[] responseBody) {
						// 2000 means success; any other code goes through MessageFormatter to
						// build the message.
						if (statusCode == 2000) {//Status code : 2000  注册成功
							showSuccessDialog(getResources().getString(R.string.game_register_success),
									getResources().getString(R.string.common_ok));
						} else {   //服务器处理出错
							loadingDialog.dismiss();
							showErrorDialog(MessageFormatter.format(Valmetor_Reset_Passwd_Activity.this, String.valueOf(statusCode)));
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  byte[] responseBody, Throwable error) {
						loadingDialog.dismiss();
						showErrorDialog(getResources().getString(R.string.game_register_fail));
					}
				});
	}

	private void showSuccessDialog(String message, String buttonText) {
		// Replaces the shared dialog field. Confirming finishes the activity without dismissing
		// the dialog first.
		dialog = new ErrorHintDialog(Valmetor_Reset_Passwd_Activity.this, message, R.drawable.right_hint, buttonText,
				new ConfirmCallback() {
					@Override public void onCancel() {}
					@Override public void onDismiss() {}
					@Override
					public void onConfirm() {
						// A failure in finish is caught and printed, so confirm never throws out
						// of the dialog callback.
						try{
							Valmetor_Reset_Passwd_Activity.this.finish();
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				});
		dialog.show();
	}
	/*
	 * 判断是否包含中文
	 * 判断字符串是否含有中文
	 */
	public boolean containsChinese(String str){
		// The regex has no groups, so each match adds 1. The method returns true if any character
		// is in U+4E00 to U+9FA5, for example "pass中文12", and false for "pass1234".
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
	 * 当出现错误时显示错误提示信息
	 */
	final void showErrorDialog(String errorMessage) {
		// The shared dialog field now points at this dialog, so onConfirm dismisses the dialog
		// shown most recently.
		dialog = new ErrorHintDialog(Valmetor_Reset_Passwd_Activity.this,
				errorMessage, R.drawable.error_hint, getResources().getString(R.string.common_ok),
				new ConfirmCallback() {
					@Override public void onCancel() {}
					@Override public void onDismiss() {}
					@Override
					public void onConfirm() {
						try {
							if (dialog !=null && dialog.isShowing()) {
								dialog.dismiss();
							}
						}catch (Exception e){
							e.printStackTrace();
						}
					}
				});
		dialog.show();
	}

	/**
	 * 密码重设,忘记密码设置方法
	 */
	final void resetPassword(final String phoneNum, final String pwd, final String code) {
		// Shows the loading dialog, then posts with type "2". Error paths dismiss the loading
		// dialog before the error dialog appears.
		loadingDialog.show();
		ApiUrls client = new SignedRequest(this, null, false);
		RequestParams params = new RequestParams();
		params.put("imei", imei);
		params.put("phonenum", phoneNum);
		params.put("pwd", pwd);
		params.put("type", "2");
		params.put("valicode", code);
		String url = "https://www.service.example/AppService/ekeyUser/setPwdOfFgt.action";
		client.requestPost(url, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] header,
										  byte[] responseBody) {
						// On 2000, showFinishDialog takes over; its confirm finishes the activity.
						if (statusCode == 2000) {//修改成功
							//修改成功后给予提示
							showFinishDialog(getResources().getString(R.string.game_reset_success));
						} else {   //修改失败
							loadingDialog.dismiss();
							showErrorDialog(MessageFormatter.format(Valmetor_Reset_Passwd_Activity.this, String.valueOf(statusCode)));
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] header,
										  byte[] responseBody, Throwable error) {
						loadingDialog.dismiss();
						showErrorDialog(getResources().getString(R.string.game_forget_password_fail));
					}
				});
	}

	final void showFinishDialog(String message) {
		// Same as showSuccessDialog, except the button label is fixed to game_finish.
		dialog = new ErrorHintDialog(Valmetor_Reset_Passwd_Activity.this,
				message, R.drawable.right_hint, getResources().getString(R.string.game_finish),
				new ConfirmCallback() {
					@Override public void onCancel() {}
					@Override public void onDismiss() {}

					@Override
					public void onConfirm() {
						Valmetor_Reset_Passwd_Activity.this.finish();
					}
				});
		dialog.show();
	}

	/**
	 * Switches the password field between plain and masked input whenever the checkbox changes.
	 */
	private class PasswordVisibilityListener implements OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {//boolean类型
				// Checked shows the characters as typed.
				passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			} else {
				// Unchecked goes back to masked text; TYPE_CLASS_TEXT is combined with the
				// variation so the field stays a text field.
				passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
			}
			// Moves the cursor to the end after the input type changes, for example to index 8 for
			// an 8-character password, so typing continues after the existing text.
			Editable etable = passwordInput.getText();
			if (etable instanceof Spannable){
				Selection.setSelection((Spannable)etable, etable.length());
			}
		}
	}

}
