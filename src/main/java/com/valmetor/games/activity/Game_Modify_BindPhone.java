/*
 * First step of changing the bound phone: the user re-enters their password, which is posted with
 * the device id and the current phone number for checking. The number arrives as the "bindphone"
 * Intent extra and is displayed grouped 3-4-rest; the device id is read once in onCreate. The
 * next-step view starts non-clickable, and BindPhoneTextWatcher receives the activity to manage
 * it. ModifyBindPhoneCallback receives the activity to handle the server reply.
 */
package com.valmetor.games.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.common.TitleBarHelper;
import com.example.ichujian.dialog.ErrorHintDialog;
import com.example.ichujian.dialog.LoadingDialog;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.valmetor.games.dialog.InternetErrorDialog;
import com.net.mokeyandroid.R;

import pelrerex.common.SystemUtils;

public class Game_Modify_BindPhone extends Activity implements View.OnClickListener {

	TextView titleView;
	TextView phoneText, nextStepView;
	EditText passwordEdit;
	ImageView deletePasswordView;
	ErrorHintDialog errorDialog;
	String imei, phone;
	LoadingDialog loadingDialog;
	Drawable noClickDrawable, sureDrawable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_modify_bindphone);
		TitleBarHelper.adaptIcons(this, true,(RelativeLayout)findViewById(R.id.top_rl),(LinearLayout)findViewById(R.id.common_lv_icon),(ImageView)findViewById(R.id.common_iv_back),(ImageView)findViewById(R.id.common_iv_icon));
		// Spaces in the device id become hyphens before it is sent, e.g. "12 34" becomes "12-34".
		imei=SystemUtils.getInstance().getDeviceId(Game_Modify_BindPhone.this).replaceAll(" ", "-");
		initViews();
	}
	
	private void initViews() {
		loadingDialog=new LoadingDialog(this);
		phone=getIntent().getStringExtra("bindphone");
		noClickDrawable=getResources().getDrawable(R.drawable.game_btn_noclick);
		sureDrawable=getResources().getDrawable(R.drawable.game_btn_sure_seletor);
		titleView=(TextView)findViewById(R.id.common_tv_text);
		titleView.setText(getResources().getString(R.string.game_modify_bindphone));
		phoneText=(TextView)findViewById(R.id.tv_phone);
		// The extra must hold at least 7 characters, or substring throws
		// StringIndexOutOfBoundsException; "12345678901" displays as "123 4567 8901".
		phoneText.setText(phone.substring(0, 3)+" "+phone.subSequence(3, 7)+" "+phone.substring(7));
		nextStepView=(TextView)findViewById(R.id.tv_nextstep);
		nextStepView.setOnClickListener(this);
		// Must come after setOnClickListener, which makes the view clickable.
		nextStepView.setClickable(false);
		deletePasswordView=(ImageView)findViewById(R.id.delete_password_iv);
		deletePasswordView.setOnClickListener(this);
		passwordEdit=(EditText) findViewById(R.id.et_password);
		SpannableString span=new SpannableString(getResources().getString(R.string.game_passwordinput));
		AbsoluteSizeSpan textSpan=new AbsoluteSizeSpan(14, true);
		span.setSpan(textSpan, 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		Spanned  text=new SpannedString(span);
		passwordEdit.setHint(text);
		passwordEdit.addTextChangedListener(new BindPhoneTextWatcher(this));
	}

	

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_lv_back:
			finish();
			break;
		case R.id.tv_nextstep:
			// The password is only trimmed; it is not checked locally before sending.
			String password=passwordEdit.getText().toString().trim();
			if(isNetworkAvailable()){
				 // The loading dialog is shown before the request is sent.
				 loadingDialog.show();
			     // Spaces are stripped from the number before it is sent.
			     submitBind(phone.replaceAll(" ", ""),password);
			}else{
				showNetworkError();
			}
			break;
		case R.id.delete_password_iv:
			passwordEdit.setText("");
			break;
		default:
			break;
		}
		
	}
	
    /**
     * 点击‘下一步’发送网络请求验证密码
     * @param phoneNum,password
     *
     */
	private void submitBind(final String phoneNum,final String password){
		// Posts imei, phonenum and pwd; the reply goes to ModifyBindPhoneCallback.
		ApiUrls request = new SignedRequest(Game_Modify_BindPhone.this,null, false);
		RequestParams rParams = new RequestParams();
		rParams.put("imei", imei);
		rParams.put("phonenum", phoneNum);
		rParams.put("pwd", password);
		request.requestPost("http://www.app.example/AppService/appGame/login.action",
				rParams, new ModifyBindPhoneCallback(this));
	}
	
	/**
	 * Each call builds a new dialog whose OK button goes to BindPhoneEmptyListener.
	 */
	final void showError(String info){
		errorDialog = new ErrorHintDialog(this, info,
				R.drawable.error_hint, getResources().getString(
						R.string.common_ok), new BindPhoneEmptyListener(this));
		errorDialog.show();
	}

	/**
	 * This dialog is shown directly rather than kept in a field; BindPhoneDialogListener receives
	 * the activity.
	 */
	private void showNetworkError() {
		new InternetErrorDialog(this, this, getResources().getString(R.string.common_network_error_title),
				 getResources().getString(R.string.common_network_error), 0,new BindPhoneDialogListener(this)).show();
	}
	private boolean isNetworkAvailable() {
		return SystemUtils.getInstance().isNetworkConnected(Game_Modify_BindPhone.this);
	}

}
