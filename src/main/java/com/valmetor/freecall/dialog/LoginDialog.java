/*
 * Phone-and-password login form that also opens the registration and password-recovery dialogs.
 * onCreate sets the layout before view lookup and listener binding, which need the inflated views.
 * initData then creates the helpers and both child dialogs once, so every later click reuses the
 * same instances. A login click checks the inputs and the network, shows loadingDialog and posts
 * the credentials with a LoginCallback that receives this dialog. dismissDialog lets code outside
 * the class close it.
 */
package com.valmetor.freecall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.dialog.ErrorDialog;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.control.bean.Valmetor_User_InfoBean;
import com.valmetor.games.dialog.MessageDialog;
import pelrerex.common.SystemUtils;

import java.util.List;

public class LoginDialog extends Dialog implements View.OnClickListener {

	private TextView registerView;
	private ImageView clearPhoneView;
	private ImageView togglePasswordView;
	private TextView forgetPasswordView;
	private TextView loginView;
	private EditText passwordEdit;
	private EditText phoneEdit;
	private RegisterDialog registerDialog;
	private FindPasswordDialog findPasswordDialog;
	private boolean isPasswordShow = false;
	private String password, phone, imei;// 用户输入的登录手机号和密码
	//自定应错误提示dialog
	ErrorDialog requestHelper;
	List<Valmetor_User_InfoBean> userInfoList;
	Valmetor_UserInfoDao userInfoDao;
	//登陆时显示的dialog
	MessageDialog loadingDialog;
	Context context;

	public LoginDialog(Context context) {
		super(context, R.style.customerDialog);
		this.context = context;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_dialog_freecall_login);

		adjustWindowWidth();
		initViews();
		bindListeners();
		initData();
	}

	private void initData() {
		// Uses the same device-id form as the other dialogs, with spaces replaced by hyphens.
		imei = SystemUtils.getInstance().getDeviceId(context).replaceAll(" ", "-");
		userInfoDao = new Valmetor_UserInfoDao(context);
		//用于显示加载中提示
		loadingDialog = new MessageDialog(context,context.getResources().getString(R.string.game_islogin));
		//注册dialog，用于每次点击注册时弹出
		registerDialog = new RegisterDialog(context);
		//找回密码dialog，用于每次点击忘记密码时弹出
		findPasswordDialog = new FindPasswordDialog(context);
	}

	private void adjustWindowWidth() {
		Window window = getWindow();

		// 获取屏幕尺寸,以便按比例设置压面的宽度
		WindowManager manager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		Display display = manager.getDefaultDisplay();
		WindowManager.LayoutParams p = window.getAttributes();
		// 91% of the display width in whole pixels; for example 720 becomes 655.
		p.width = (int) (display.getWidth() * 0.91);

		window.setAttributes(p);

	}

	private void bindListeners() {
		registerView.setOnClickListener(this);
		phoneEdit.setOnClickListener(this);
		passwordEdit.setOnClickListener(this);
		clearPhoneView.setOnClickListener(this);
		togglePasswordView.setOnClickListener(this);
		loginView.setOnClickListener(this);
		forgetPasswordView.setOnClickListener(this);
	}

	private void initViews() {
		registerView = (TextView) findViewById(R.id.tv_freecall_login_dialog_register);
		phoneEdit = (EditText) findViewById(R.id.et_freecall_login_dialog_tel);
		// The phone input type brings up a phone keypad for the number field.
		phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		passwordEdit = (EditText) findViewById(R.id.et_freecall_login_dialog_password_input);
		clearPhoneView = (ImageView) findViewById(R.id.iv_freecall_login_dialog_tel_clear);
		togglePasswordView = (ImageView) findViewById(R.id.iv_freecall_login_dialog_password_show);
		loginView = (TextView) findViewById(R.id.tv_freecall_login_dialog_ensure);
		forgetPasswordView = (TextView) findViewById(R.id.tv_freecall_login_forget_password);
	}

	@Override
	public void onClick(View v) {
		// Both fields are read on every click, so the login branch posts the text present at that
		// moment.
		phone = phoneEdit.getText().toString();
		password = passwordEdit.getText().toString();
		switch (v.getId()) {
		case R.id.tv_freecall_login_dialog_register:
			//点击注册按钮显示registerDialog，并消失本dialog
			registerDialog.setCanceledOnTouchOutside(false);// 点击外部不可dismiss
			registerDialog.show();
			this.dismiss();
			break;
		case R.id.iv_freecall_login_dialog_tel_clear:
			phoneEdit.setText("");
			break;
		case R.id.iv_freecall_login_dialog_password_show:
			//设置密码层是否显示
			password = passwordEdit.getText().toString();
			// The flag flips on every tap, and each branch sets the matching transformation and
			// icon. The first tap takes the else branch because the flag starts false.
			if (isPasswordShow) {
				passwordEdit
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
				togglePasswordView.setBackgroundResource(R.drawable.ic_freecall_login_dialog_password_ensure);
				isPasswordShow = false;

			} else {
				passwordEdit
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
				togglePasswordView.setBackgroundResource(R.drawable.ic_freecall_login_dialog_password_ensure_no);
				isPasswordShow = true;
			}
			// Changing the transformation method can move the cursor, so it is put back at the end
			// using the length read just above.
			passwordEdit.setSelection(password.length());

			break;
		case R.id.tv_freecall_login_dialog_ensure:
			//点击确定按钮调用登录方法
			if (TextUtils.isEmpty(phone)) {
				ToastUtil
						.makeText(context, "请输入手机号码",
								null, 0)
						.show();
				return;
			}
			if (TextUtils.isEmpty(password)) {
				ToastUtil.makeText(context, "密码不能为空",
						null, 0).show();
				return;
			}
			if (!hasNetwork()) {
				showNetworkError();
				return;
			}
			// Nothing in this class dismisses loadingDialog after the request.
			loadingDialog.show();
			login();
			break;
		case R.id.tv_freecall_login_forget_password:
			//点击重置密码显示findpassWordDialog
			findPasswordDialog.setCanceledOnTouchOutside(false);// 点击外部不可dismiss
			findPasswordDialog.show();
			break;
		}
	}
	
	//用户登录方法
	private void login() {
		ApiUrls api = new SignedRequest(context,
				null, false);
		RequestParams params = new RequestParams();
		// Posts the device id, the phone text and the raw password text as read at this click.
		params.put("imei", imei);
		params.put("phonenum", phone);
		params.put("pwd", password);
		api.requestPost("https://www.app-service.example/AppService/appUser/login.action",
				params, new LoginCallback(this));
	}

	public void dismissDialog() {
		this.dismiss();
	}

	private boolean hasNetwork() {
		return SystemUtils.getInstance().isNetworkConnected(context);
	}

	private void showNetworkError() {
		ToastUtil.makeText(context, "网络异常", null, 0).show();
	}

}
