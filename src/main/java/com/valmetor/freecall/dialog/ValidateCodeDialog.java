/*
 * Code-entry step shared by registration and password recovery. The two are told apart by purpose,
 * which initViews turns into type "1" for "regist" or "2" for "forget". Creating the views also
 * starts a 60-second countdown that keeps the resend button disabled; when it ends, the button can
 * request a new code through ResendCodeCallback. Typing a six-character code makes
 * ValidateCodeWatcher call verifyCode, and VerifyCodeCallback then moves on to SetPasswordDialog.
 * These helpers read the package-private fields waitDialog, codeEdit, phone, purpose, type,
 * serverNumber and context directly.
 */
package com.valmetor.freecall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.dialog.LoadingDialog;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.adaptation.PelreRexApplication;
import pelrerex.common.SystemUtils;

public class ValidateCodeDialog extends Dialog implements View.OnClickListener {
	private TextView getCodeView,codeTipView;
	private ImageView backView;

	LoadingDialog waitDialog;
	EditText codeEdit;
	private CodeCountDownTimer countDownTimer;
	private Drawable enabledDrawable, disabledDrawable;
	String serverNumber = "";
	Context context;
	String phone, purpose,imei,type;
	private ApiUrls httpClient;

	public ValidateCodeDialog(Context context, String phoneNum, String purpose) {
		super(context, R.style.customerDialog);
		this.context = context;
		this.phone = phoneNum;
		this.purpose = purpose;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_freecall_input_validate_code_layout);
		initViews();
		bindListeners();
		adjustWindowWidth();
	}

	private void bindListeners() {
		getCodeView.setOnClickListener(this);
		// setOnClickListener makes a view clickable, so the button must be disabled after it. The
		// countdown's onFinish re-enables the button.
		getCodeView.setClickable(false);
		backView.setOnClickListener(this);
		codeEdit.addTextChangedListener(new ValidateCodeWatcher(this));
	}
	

	final   void verifyCode(final String phone,final String type,final String code){
		// VerifyCodeCallback closes the wait dialog in both its success and error handlers.
		waitDialog.show();
		httpClient = new SignedRequest(context,
				null, false);
		RequestParams params = new RequestParams();
		params.put("imei", imei);
		params.put("phonenum", phone);
		params.put("valicode", code);
		params.put("type", type);
		httpClient.requestPost("https://www.app-service.example/AppService/appUser/isValidCode.action",
				params, new VerifyCodeCallback(this));
	
	}

	private void adjustWindowWidth() {
		Window window = this.getWindow();
		// 获取屏幕尺寸,以便按比例设置视图的宽度
		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

		Display display = manager.getDefaultDisplay();
		WindowManager.LayoutParams p = window.getAttributes();
		// Same 91% width rule as the other dialogs; for example 1440 pixels becomes 1310.
		p.width = (int) (display.getWidth() * 0.91);

		window.setAttributes(p);

	}

	private void initViews() {
		imei = SystemUtils.getInstance().getDeviceId(context).replaceAll(" ", "-");
		getCodeView = (TextView) findViewById(R.id.tv_freecall_dialog_validate_code_get);
		backView = (ImageView) findViewById(R.id.iv_freecall_login_dialog_validate_code_back);
		codeTipView = (TextView) findViewById(R.id.tv_freecall_dialog_validate_code);
		codeEdit = (EditText) findViewById(R.id.et_freecall_dialog_validate_code_authcode);
		// Masks the middle digits, so "13812345678" is shown as "+86138****5678". A phone shorter
		// than seven characters would make substring throw.
		codeTipView.setText("验证码已发送到+86"+phone.substring(0, 3)+"****"+phone.substring(7,phone.length())+",请查收");
		// onTick uses the gray drawable while counting down, and onFinish uses the selector once
		// the countdown ends.
		enabledDrawable = context.getResources().getDrawable(
				R.drawable.ic_freecall_login_ensure_gray);
		disabledDrawable = context.getResources().getDrawable(
				R.drawable.freecall_login_dialog_ensure_selector);
		countDownTimer = new CodeCountDownTimer(60 * 1000, 1000);
		waitDialog = new LoadingDialog(context);
		//根据传进来的值区分是重置密码还是注册
		if (purpose.equals("regist")) {
			type = "1";
		} else if (purpose.equals("forget")) {
			type = "2";
		}
		// The countdown starts as soon as the views exist, because SendCodeCallback only opens
		// this dialog after a code was sent.
		countDownTimer.start();
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_freecall_login_dialog_validate_code_back:
			this.dismiss();
			break;
		case R.id.tv_freecall_dialog_validate_code_get:
			// With no network the timer is not restarted and the button stays clickable, so the
			// user can retry at once.
			if (!hasNetwork()) {
				showNetworkError();
				return;
			}
			requestValidateCode(phone,type);
			// Restarting resets the countdown to a full 60 seconds, before any response to the new
			// request arrives.
			countDownTimer.start();
			getCodeView.setClickable(false);
			break;
		}
	}
	

	
	
	private void requestValidateCode(final String phone,final String type) {
		waitDialog.show();
		httpClient = new SignedRequest(context,
				null, false);
		RequestParams params = new RequestParams();
		params.put("imei", imei);
		params.put("phonenum", phone);
		// Same parameters as FindPasswordDialog.requestValidCode, except that type follows the
		// purpose.
		params.put("sup", PelreRexApplication.getInstance().getMainHelper().getActivationCode()[1].substring(5, 11));
		params.put("type", type);
		httpClient.requestPost("https://www.app-service.example/AppService/appUser/getValiCode.action",
				params, new ResendCodeCallback(this));
	}


    private boolean hasNetwork() {
        return SystemUtils.getInstance().isNetworkConnected(context);
    }


	private void showNetworkError() {
		ToastUtil.makeText(context, "网络异常", null, 0).show();
	}

	private class CodeCountDownTimer extends CountDownTimer {

		public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			getCodeView.setText(context.getResources().getString(R.string.game_again_get));
			getCodeView.setClickable(true);
			getCodeView.setBackground(disabledDrawable);
			getCodeView.setTextColor(Color.WHITE);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division drops the fraction, so 42,500 ms remaining shows as "42s", then "后"
			// and the game_again_get string.
			getCodeView.setText((millisUntilFinished / 1000) + "s" + "后"+context.getResources().getString(R.string.game_again_get));
			getCodeView.setBackground(enabledDrawable);
			getCodeView.setTextColor(Color.WHITE);
		}
	}

}
