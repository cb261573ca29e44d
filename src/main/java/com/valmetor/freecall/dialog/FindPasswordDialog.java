/*
 * Collects a phone number for password recovery and starts a chain of two requests. validatePhone
 * posts the number, ValidatePhoneCallback decides whether to call requestValidCode, and
 * SendCodeCallback opens a ValidateCodeDialog with purpose "forget" once the code has been sent.
 * Those callbacks read and write the package-private fields waitDialog, serverNumber and context,
 * so these must stay visible within the package. Views and the device id are set up in onCreate,
 * so the dialog has to be shown before onClick can run.
 */
package com.valmetor.freecall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FindPasswordDialog extends Dialog implements View.OnClickListener {

	private ImageView backView;
	private EditText phoneEdit;
	private ImageView clearView;
	private TextView ensureView;
	private String imei,phone;// 用户输入的登录手机号
	LoadingDialog waitDialog;
	/**
	 * Starts empty; SendCodeCallback overwrites it with the "sendnumber" value from a successful
	 * code request.
	 */
	String serverNumber = "";
	Context context;

	public FindPasswordDialog(Context context) {
		super(context, R.style.customerDialog);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_freecall_find_password_layout);
		initViews();
		bindListeners();
		adjustWindowWidth();
	}

	private void bindListeners() {
		backView.setOnClickListener(this);
		phoneEdit.setOnClickListener(this);
		clearView.setOnClickListener(this);
		ensureView.setOnClickListener(this);
		
	}

	private void adjustWindowWidth() {
		Window window = this.getWindow();
		// 获取屏幕尺寸,以便按比例设置视图的宽度
		WindowManager manager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		WindowManager.LayoutParams p = window.getAttributes();
		// Takes 91% of the default display width, cut down to whole pixels; for example 1080
		// becomes 982.
		p.width = (int) (display.getWidth() * 0.91);
		window.setAttributes(p);
	}

	private void initViews() {
		backView = (ImageView) findViewById(R.id.iv_freecall_login_dialog_find_password_back);
		phoneEdit = (EditText) findViewById(R.id.et_freecall_dialog_find_password_tel);
		clearView = (ImageView) findViewById(R.id.iv_freecall_dialog_find_password_clear);
		ensureView = (TextView) findViewById(R.id.tv_freecall_dialog_find_password_ensure);
		// Spaces in the device id become hyphens, so an id such as "12 34" is sent as "12-34".
		imei = SystemUtils.getInstance().getDeviceId(context).replaceAll(" ", "-");
		waitDialog = new LoadingDialog(context);

	}

	@Override
	public void onClick(View v) {
		// Refreshed on every click, including back and clear, so the ensure branch sees the text
		// present at that click.
		phone = phoneEdit.getText().toString();
		switch (v.getId()) {
		case R.id.iv_freecall_login_dialog_find_password_back:
			this.dismiss();
			break;
		case R.id.iv_freecall_dialog_find_password_clear:
			phoneEdit.setText("");
			break;
		case R.id.tv_freecall_dialog_find_password_ensure:
			// Checks run in the order empty, pattern, network, and only a number that passes all
			// three reaches validatePhone.
			if (TextUtils.isEmpty(phone)) {
				ToastUtil
						.makeText(context, "请输入手机号",
								null, 0)
						.show();
				return;
			}
			if (isValidPhone(phone)) {
				if (!hasNetwork()) {
					showNetworkError();
					return;
				}
				validatePhone(phone);
			} else {
				ToastUtil
						.makeText(context, "请输入正确的手机号",
								null, 0)
						.show();
			}
			break;
		}
	}
	
	
	private void validatePhone(final String phone) {
		// The wait dialog stays up across both requests. SendCodeCallback closes it on success,
		// and the onError handlers close it on failure.
		waitDialog.show();
		ApiUrls api = new SignedRequest(context,
				null, false);
		RequestParams params = new RequestParams();
		params.put("phoneNum", phone);
		api.requestPost("https://www.app-service.example/AppService/appUser/validatePhone.action",
				params, new ValidatePhoneCallback(this,phone));
	}
	
	
	final void requestValidCode(final String phone){
		ApiUrls api = new SignedRequest(context,
				null, false);
		RequestParams params = new RequestParams();
		params.put("imei", imei);
		params.put("phonenum", phone);
		// Sends the six characters at indices 5 to 10 of the second activation-code element. Type
		// "2" is the same value ValidateCodeDialog uses for purpose "forget".
		params.put("sup", PelreRexApplication.getInstance().getMainHelper().getActivationCode()[1].substring(5, 11));
		params.put("type","2");
		api.requestPost("https://www.app-service.example/AppService/appUser/getValiCode.action",
				params, new SendCodeCallback(this,phone));
	}
	
	
    private boolean hasNetwork() {
        return SystemUtils.getInstance().isNetworkConnected(context);
    }

   
	public boolean isValidPhone(String phone) {
		// Accepts a listed three-character prefix followed by exactly eight digits. "13812345678"
		// matches. "14612345678" fails because only 5 or 7 are listed after 14, and "15412345678"
		// fails because 4 is excluded after 15.
		Pattern pattern = Pattern
				.compile("^((13[0-9])|(14[5,7])|(15[^4,\\D])|(18[0,1,2,3,4-9])|(17[7]))\\d{8}$");
		Matcher matcher = pattern.matcher(phone);
		return matcher.matches();
	}
    
	private void showNetworkError() {
		ToastUtil.makeText(context, "网络异常", null, 0).show();
	}

}
