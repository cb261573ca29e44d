/*
 * Runs the phone-and-password login screen. onCreate reads the device id and the "from" extra,
 * then builds the views; the login button checks connectivity, shows a loading dialog and posts
 * the phone, password and device id as a signed request whose reply goes to LoginResponseCallback.
 * The static instance lets other classes close the screen through finishLoginActivity, and
 * onResume closes it whenever the DAO says the user is not logged out.
 */
package com.net.mokeyandroid.control.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.common.TitleBarHelper;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.dialog.ErrorDialog;
import com.example.ichujian.dialog.ErrorHintDialog;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.valmetor.games.dialog.MessageDialog;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.control.bean.Valmetor_User_InfoBean;

import java.util.List;

import pelrerex.common.SystemUtils;

/**
 * 登陆界面
 */
public class ValmetorLoginActivity extends Activity implements View.OnClickListener 
{

	/**
	 * Set in onCreate and never cleared here, so it keeps pointing at the most recently created
	 * login screen.
	 */
	static ValmetorLoginActivity instance; // 该activity的实例，主要用于其他类中能直接获得该activity的实例，进而直接finish
	private TextView titleView;// 标题
	EditText phoneEdit; // 电话号码编辑
	EditText passwordEdit; // 密码编辑
	Button loginButton; // 登陆按钮
	private TextView registerView; // 注册文本框
	private TextView forgetPasswordView; // 忘记密码文本框

	ImageView deletePhoneButton; // 删除手机号按钮
	CheckBox passwordVisibleBox; // 修改密码是否可见的按钮

	private ImageView phoneIcon;// 手机号图标
	private ImageView passwordIcon; // 密码图标

	ErrorDialog networkErrorDialog;// 网络错误提示框
	private ErrorHintDialog errorDialog; // 错误提示框
	/**
	 * 0 means hidden and 1 means shown; only the delete_password_iv click changes it, separately
	 * from the checkbox state.
	 */
	private int passwordVisible = 0; // 密码是否可见
	MessageDialog loadingDialog; // 加载dialog

	Valmetor_UserInfoDao userInfoDao;
	private String imei;

	Drawable grayBackground; // 非选中的背景框
	Drawable blueBackground; // 选中的背景框
	private TextView placeholderView;
	List<Valmetor_User_InfoBean> userList;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.valmetor_loginactivity_layout);
		RelativeLayout linearLayout = (RelativeLayout) this.findViewById(R.id.top_rl);

		TitleBarHelper.adaptIcons(this, true, linearLayout, (LinearLayout) findViewById(R.id.common_lv_icon),
				(ImageView) findViewById(R.id.common_iv_back), (ImageView) findViewById(R.id.common_iv_icon));
		// Spaces in the device id become hyphens before it is sent as the imei parameter, so "12
		// 34" is sent as "12-34".
		imei = SystemUtils.getInstance().getDeviceId(this).replaceAll(" ", "-");
		instance = this;
		// Defaults to 0 when the caller passed no "from" extra; the value is passed on unchanged
		// to the register screen.
		fromSource = this.getIntent().getIntExtra("from", 0);

		// initViews must run here, before onResume, because onResume uses the userInfoDao it
		// creates.
		initViews();
	}

	@Override
	protected void onResume() 
	{
		super.onResume();

		// Runs on every return to this screen, for example after the register screen, so the
		// screen closes on its own once the DAO reports the user is not logged out.
		if ( !userInfoDao.isLoggedOut() ) 
		{
			finish();
		}
	}

	/**
	 * 关闭该登陆界面
	 */
	public static void finishLoginActivity() 
	{

		if ( instance != null ) 
		{

			instance.finish();
		}
	}

	/**
	 * 初始化界面
	 */
	private void initViews() 
	{
		userInfoDao = new Valmetor_UserInfoDao(this);
		loadingDialog = new MessageDialog(this, getResources().getString(R.string.game_islogin));
		grayBackground = getResources().getDrawable(R.drawable.button_gry_nomarl);
		blueBackground = getResources().getDrawable(R.drawable.button_blue_selector);
		titleView = (TextView) findViewById(R.id.common_tv_text);
		titleView.setText(getResources().getString(R.string.main_login));

		passwordIcon = (ImageView) findViewById(R.id.iv_password);

		phoneIcon = (ImageView) findViewById(R.id.iv_phonenumber);
		passwordVisibleBox = (CheckBox) findViewById(R.id.cb_visible_pwd);
		passwordVisibleBox.setOnCheckedChangeListener(new LoginPasswordVisibilityListener());
		deletePhoneButton = (ImageView) findViewById(R.id.delete_phonenumber_iv);
		deletePhoneButton.setOnClickListener(this);

		/******************** 添加手机号提示 **********************/
		phoneEdit = (EditText) findViewById(R.id.et_phonenumber);
		// The hint gets a 14sp absolute size span over its full length, so its size stays fixed
		// whatever text size the field has.
		SpannableString ss = new SpannableString(getResources().getString(R.string.main_phone_number));// 定义hint的值
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);// 设置字体大小
																// true表示单位是sp
		ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		SpannedString se = new SpannedString(ss);
		phoneEdit.setHint(se);

		passwordEdit = (EditText) findViewById(R.id.et_password);
		SpannableString ss2 = new SpannableString(getResources().getString(R.string.main_password));// 定义hint的值
		AbsoluteSizeSpan ass2 = new AbsoluteSizeSpan(14, true);// 设置字体大小
																// true表示单位是sp
		ss2.setSpan(ass2, 0, ss2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		SpannedString se2 = new SpannedString(ss2);
		passwordEdit.setHint(se2);

		phoneEdit.addTextChangedListener(new LoginUsernameWatcher(this));
		passwordEdit.addTextChangedListener(new LoginPasswordWatcher(this));

		loginButton = (Button) findViewById(R.id.btn_login);
		forgetPasswordView = (TextView) findViewById(R.id.forget_password);
		registerView = (TextView) findViewById(R.id.tv_regist);
		registerView.setOnClickListener(this);

		forgetPasswordView.setOnClickListener(this);
		loginButton.setOnClickListener(this);

		// This comes after setOnClickListener, which makes a view clickable again; in the other
		// order the button would start out clickable.
		loginButton.setClickable(false);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sets RESULT_OK before finishing so the caller always gets an OK result; the method
		// returns true for every key, not only Back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_OK);
			finish();
		}
		return true;
	}

	int fromSource = 0;

	@Override
	public void onClick(View v) 
	{
		switch ( v.getId() )
		{
			case R.id.common_lv_back:
				setResult(RESULT_OK);
				finish();
				break;
	
			case R.id.delete_phonenumber_iv:
	
				phoneEdit.setText("");
				break;
	
			// Flips passwordVisible and the input type together, so each click changes between
			// hidden and shown.
			case R.id.delete_password_iv:
				if ( passwordVisible == 0 )
				{
					passwordVisible = 1;
					passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				} 
				else
				{
					passwordVisible = 0;
					passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
				// Changing the input type can move the caret, so it is put back after the last
				// character; a 6-character password gets selection index 6.
				Editable etable = passwordEdit.getText();
				Selection.setSelection((Spannable) etable, etable.length());
				break;
	
			case R.id.btn_login:
				String username = phoneEdit.getText().toString().trim();
				String password = passwordEdit.getText().toString().trim();
	
				// The network check comes before the loading dialog, so no loading dialog is shown
				// when there is no connection.
				if ( !isNetworkAvailable() ) 
				{
					showNetworkError();
					return;
				}
				// The request is asynchronous; the dialog is shown first and the callback gets
				// this activity.
				loadingDialog.show();
				login(username, password);
				break;
	
			case R.id.forget_password:
	
				startActivity(new Intent(this, ValmetorForgetPasswordActivity.class));
				break;
	
			case R.id.tv_regist:
				Intent intent = new Intent(this, ValmetorRegisterActivity.class);
				intent.putExtra("from", fromSource);
				startActivity(intent);
				break;
	
			default:
				break;
		}
	}

	/**
	 * 登陆请求
	 * 
	 * @param username
	 *            手机号
	 * @param password
	 *            密码
	 */
	private void login(String username, String password) 
	{
		ApiUrls signedRequest = new SignedRequest(this, null, false);
		RequestParams params = new RequestParams();
		// The server expects the keys imei, phonenum and pwd; username and password are already
		// trimmed.
		params.put("imei", imei);
		params.put("phonenum", username);
		params.put("pwd", password);
		signedRequest.requestPost("https://www.appservice.example/AppService/ekeyUser/login.action", params, new LoginResponseCallback(this));
	}

	/**
	 * Package-private, so classes in this package can call it; each call builds a new dialog and
	 * replaces the field.
	 */
	final void showErrorDialog(final String text) 
	{
		errorDialog = new ErrorHintDialog(this, text, R.drawable.error_hint, getResources().getString(
				R.string.common_ok), new LoginDialogListener(this));
		errorDialog.show();
	}

	/**
	 * 显示网络错误
	 */
	private void showNetworkError() 
	{
		// Each offline tap builds a new dialog, and the field holds only the latest one.
		networkErrorDialog = new ErrorDialog(this, this, getResources().getString(R.string.common_network_error_title), getResources().getString(
				R.string.common_network_error), new LoginExitListener(this));
		networkErrorDialog.show();
	}

	private boolean isNetworkAvailable() 
	{
		return SystemUtils.getInstance().isNetworkConnected(this);
	}
	/**
	 * 密码显示块是否被点击
	 */
	private class LoginPasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener 
	{
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
		{
			// Checked shows the password as plain text and unchecked masks it again; the caret is
			// then moved to the end, as in the click handler.
			if ( isChecked ) 
			{
				passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			} 
			else 
			{
				passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}

			Editable etable = passwordEdit.getText();
			Selection.setSelection((Spannable) etable, etable.length());
		}
	}
}
