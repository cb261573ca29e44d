/*
 * Lets the user enter the six-character code sent to the number in the "phone" extra, for
 * registration or password reset as chosen by the "flag" extra. A 60-second countdown starts in
 * onCreate and keeps the resend button disabled. When it ends the button turns blue and clickable,
 * and a click restarts the countdown and posts a new code request. Typing the sixth character
 * posts the code to isValidCode.action. Success opens Valmetor_Reset_Passwd_Activity with phone,
 * code, flag and from, then finishes this screen, and onDestroy cancels the countdown.
 */
package com.net.mokeyandroid.control.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.dialog.LoadingDialog;
import com.example.ichujian.dialog.MessageDialog;
import com.example.ichujian.http.HttpHelper;
import com.example.ichujian.http.HttpHelperImpl;
import com.example.ichujian.net.RequestCallBack;
import com.example.ichujian.net.RequestParams;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.adaptation.PelreRexApplication;

public class Valmetor_Identifying_Code_Activity extends Activity {
	TextView titleView,tipsText, getAgainButton;
	EditText authCodeInput;
	CodeCountDownTimer countDownTimer;
	LinearLayout backButton;
	MessageDialog messageDialog;
	LoadingDialog loadingDialog;
	private HttpHelper httpClient;
	private Drawable grayBg;
	private Drawable blueBg;
	String phone,flag,authCode="";
	private Valmetor_UserInfoDao userInfoDao;
	/**
	 * codeType is "1" for flag "regist" and "2" for "forget"; any other flag leaves it null, and
	 * it is sent as "type" in both requests.
	 */
	String imei, codeType;
	/**
	 * From the "from" extra; the back handler treats 1 as a request to return to the login screen.
	 */
	int sourceFlag=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.valmetor_identifying_code_activity);
		phone = this.getIntent().getStringExtra("phone");
		flag = this.getIntent().getStringExtra("flag");
		com.example.ichujian.common.TitleBarHelper.adaptIcons(this, true, (RelativeLayout) this.findViewById(R.id.top_rl), (LinearLayout)findViewById(R.id.common_lv_icon),(ImageView) findViewById(R.id.common_iv_back), (ImageView) findViewById(R.id.common_iv_icon));
		imei = pelrerex.common.SystemUtils.getInstance().getDeviceId(Valmetor_Identifying_Code_Activity.this).replaceAll(" ", "-");;
		countDownTimer = new CodeCountDownTimer(60000, 1000);
		loadingDialog = new LoadingDialog(Valmetor_Identifying_Code_Activity.this);
		userInfoDao = new Valmetor_UserInfoDao(this);
		grayBg = getResources().getDrawable(R.drawable.button_gry_nomarl);
		blueBg = getResources().getDrawable(R.drawable.button_blue_selector);
		
		if (flag.equals("regist")) {
			codeType = "1";
		} else if (flag.equals("forget")) {
			codeType = "2";
		}
		sourceFlag = getIntent().getIntExtra("from", 0);
		initViews();
		// The timer starts at once because this screen is opened after a code has just been
		// requested, so resending is held off for the first minute.
		countDownTimer.start();
	}
	
	private void initViews(){
		backButton =(LinearLayout) findViewById(R.id.common_lv_back);
		backButton.setOnClickListener(backClickListener);
        titleView = (TextView) this.findViewById(R.id.common_tv_text);
		titleView.setText(getResources().getString(R.string.ekey_code));
		
		tipsText = (TextView)this.findViewById(R.id.phone_text_tips);
		// Masks the middle four digits, e.g. "13812345678" shows as 138****5678. This needs the
		// number to have at least seven characters.
		tipsText.setText("验证码已发送到+86" + phone.substring(0, 3) + "****"+ phone.substring(7, phone.length()) + ",请查收");
		authCodeInput = (EditText) findViewById(R.id.et_authcode);
		getAgainButton = (TextView) findViewById(R.id.get_again);
		getAgainButton.setOnClickListener(backClickListener);
		// Stays unclickable until CodeCountDownTimer.onFinish enables it.
		getAgainButton.setClickable(false);
		
		authCodeInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Submits automatically whenever an edit leaves exactly six characters, so editing
				// a full code submits it again.
				if (authCodeInput.getText().length() == 6) {
					verifyCode(phone,codeType,authCodeInput.getText().toString().trim());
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
	
	/**
	 * Handles both the title-bar back button and the resend button, told apart by view id.
	 */
	View.OnClickListener backClickListener  = new View.OnClickListener(){
		public void onClick(View v){
			Intent intent;
			switch(v.getId()){
			case R.id.common_lv_back:
				// Launch registration passes from 1, so backing out of this screen there lands on
				// the login screen instead of returning.
				if(sourceFlag==1){
					intent = new Intent();
					intent.setClass(Valmetor_Identifying_Code_Activity.this, ValmetorLoginActivity.class);
					startActivity(intent);
					finish();
				}else{
					finish();
				}
				break;
			case R.id.get_again:
				// Disabling the button and restarting the countdown before the request means taps
				// during the next minute are ignored, whatever the request's outcome.
				getAgainButton.setClickable(false);
				countDownTimer.start();
				requestCode(phone, codeType);
				break;
			}
		}
    };
    /**
     * phone and code are final because the success callback forwards them to the reset-password
     * screen.
     */
    final void verifyCode(final String phone,String  codeType,final String code) {
		loadingDialog.show();
		httpClient = new HttpHelperImpl(Valmetor_Identifying_Code_Activity.this, null, false);
		RequestParams params = new RequestParams();
		params.put("imei", imei);
		params.put("phonenum", phone);
		params.put("valicode", code);
		params.put("type", codeType);
		httpClient.requestPost("http://www.service-host.example/AppService/ekeyUser/isValidCode.action", params, new RequestCallBack(){
			
			@Override
			public void onFailure(int errorCode, String msg) {
				loadingDialog.dismiss();
				showErrorDialog(msg);
			}

			@Override
			public void onFinish() {
				loadingDialog.dismiss();
			}

			@Override
			public void onStart() {
				
			}

			@Override
			public void onSuccess(String tag, int statecode, String msg) {
				// This screen finishes after starting the next one, so back from the reset screen
				// does not return here.
				loadingDialog.dismiss();
				Intent intent = new Intent();
				intent.setClass(Valmetor_Identifying_Code_Activity.this, Valmetor_Reset_Passwd_Activity.class);
				intent.putExtra("phone",phone);
				intent.putExtra("code",code);
				intent.putExtra("flag", flag);
				intent.putExtra("from", sourceFlag);
				startActivity(intent);
				finish();
			}
			
		});
	}

   /**
    * Same endpoint and parameters as the registration screens' code requests, but type comes from
    * codeType, so password-reset codes use "2".
    */
   final void requestCode(String phonenum, String codetype) {
		loadingDialog.show();
		httpClient = new HttpHelperImpl(Valmetor_Identifying_Code_Activity.this, null, false);
		RequestParams params = new RequestParams();
		params.put("imei", imei);
		params.put("phonenum", phonenum);
		params.put("sup", PelreRexApplication.getInstance().getMainHelper().getActivationCode()[1].substring(5, 11));
		params.put("type", codetype);
		httpClient.requestPost("http://www.service-host.example/AppService/ekeyUser/getValiCode.action", params, new RequestCallBack(){

			@Override
			public void onFailure(int errorCode, String msg) {
				loadingDialog.dismiss();
				showErrorDialog(msg);
			}

			@Override
			public void onFinish() {
				loadingDialog.dismiss();
			}

			@Override
			public void onStart() {
				
			}

			@Override
			public void onSuccess(String tag, int statecode, String msg) {
				loadingDialog.dismiss();
				// A state code of 0 gets a fixed sent-confirmation toast; any other code shows the
				// server's message instead.
				if (statecode == 0) {
					ToastUtil.makeText(Valmetor_Identifying_Code_Activity.this, "验证码已发送，请查收", null, 0).show();
				} else {
					ToastUtil.makeText(Valmetor_Identifying_Code_Activity.this, msg, null, 0).show();
				}
			}

		});
	}
  
  final void showErrorDialog(String msg) {
		messageDialog = new MessageDialog(this, msg, R.drawable.error_hint, getResources().getString(R.string.common_ok), new MessageDialog.CallBack() {

			@Override
			public void onOkButtonClickCallBack() {
				messageDialog.dismiss();
			}

		});
		messageDialog.show();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops ticks and the final onFinish from updating the resend button after the
		// screen is gone.
		countDownTimer.cancel();
	}
	   class CodeCountDownTimer extends CountDownTimer {
			public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				getAgainButton.setText(getResources().getString(R.string.game_again_get));
				getAgainButton.setClickable(true);
				getAgainButton.setBackground(blueBg);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// For example, 42500 ms left shows "42s后" followed by the resend text. The grey
				// background is reapplied on every tick.
				getAgainButton.setText(millisUntilFinished / 1000 + "s" + "后" + getResources().getString(R.string.game_again_get));
				getAgainButton.setBackground(grayBg);
			}
		}
}
