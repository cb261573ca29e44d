/*
 * Runs the account screen for the signed-in user: profile picture, nickname, gender, phone
 * binding, third-party account binding, password change and logout. onCreate sets up a social
 * login service with QQ and WeChat handlers and then the views. Each onResume refetches the
 * profile through a signed POST when the network is up, or shows a network error dialog otherwise.
 * Taps go through one onClick switch, which opens child screens for a result or dialogs whose
 * listener objects call back into the package-private methods here. onActivityResult passes each
 * result to the social service first, then chains picture choice into cropping and cropping into a
 * Base64 upload.
 */
package com.valmetor.games.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.common.UserInfoBean;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.dialog.ConfirmDialog;
import com.example.ichujian.dialog.ErrorHintDialog;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.example.ichujian.view.CircleImageView;
import com.example.ichujian.view.CustomScrollView;
import com.valmetor.games.dialog.InternetErrorDialog;
import com.example.ichujian.dialog.LoadingDialog;
import com.valmetor.games.dialog.LogoutDialog;
import com.valmetor.games.dialog.PortraitChoiceDialog;
import com.valmetor.games.util.AppUtils;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.control.activity.ValmetorLoginActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import pelrerex.common.AppManager;
import pelrerex.common.SystemUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 我的账号
 */
public class Game_MyAccount extends Activity implements View.OnClickListener,
		CustomScrollView.OnScrollPositionListener {

	/**
	 * Same value as the literal 100 that onClick uses to open both phone screens and that
	 * onActivityResult handles as the phone binding result.
	 */
	public final int requestBindPhone = 100;

	/** 设备id **/
	private String deviceId;

	/** 友盟分享控制器 **/
	UMSocialService socialService;

	/** 头像 **/
	CircleImageView portraitView;

	/** 标题Text **/
	TextView titleText, accountManagerText;

	/** 绑定手机号-状态 **/
	TextView bindPhoneStatusText;

	/** 绑定QQ-昵称 **/
	TextView bindQqStatusText;

	/** 绑定微信-昵称 **/
	TextView bindWeixinStatusText;

	/** 绑定新浪微博-昵称 **/
	TextView bindSinaStatusText;

	/** 头像Layout **/
	RelativeLayout headLayout;

	/** 昵称Layout **/
	RelativeLayout nicknameLayout;

	/** 性别Layout **/
	RelativeLayout genderLayout;

	/** 绑定手机Layout **/
	RelativeLayout bindPhoneLayout;

	/** 绑定微信Layout **/
	RelativeLayout bindWeixinLayout;

	/** 绑定QQ Layout **/
	RelativeLayout bindQqLayout;

	/** 绑定新浪微博Layout **/
	RelativeLayout bindSinaLayout;

	/** 退出登陆Layout **/
	RelativeLayout logoutLayout;

	/** 修改密码Layout **/
	RelativeLayout changePasswordLayout;

	/** 昵称Text **/
	TextView nicknameText;

	/** 账户绑定手机号 **/
	String bindPhone;

	/** 性别Text **/
	TextView genderText;

	/** 图片地址 **/
	String imagePath;

	/** 选择对话框Text列表 **/
	String[] choiceItems;

	/** 图片保存的File **/
	File photoFile;

	/** scrollview **/
	CustomScrollView scrollView;

	/** 选择对话框 **/
	PortraitChoiceDialog choiceDialog;

	/** 联网失败对话框 **/
	InternetErrorDialog networkErrorDialog;

	/** 请求对象 **/
	ApiUrls httpRequest;

	/** 读写数据库对象 **/
	Valmetor_UserInfoDao userInfoDao;

	/** 加载提示框 **/
	LoadingDialog loadingDialog;

	/** 错误提示框 **/
	ErrorHintDialog errorHintDialog;

	/** 确定弹框 **/
	ConfirmDialog confirmDialog;

	/** 错误内容布局 **/
	LinearLayout errorContentLayout;

	/**
	 * Read from the user database in initViews. It is sent as uid with every request made here and
	 * passed to the nickname screen.
	 */
	String userId;

	/**
	 * Login type stored for userId, sent only with the profile load. It is separate from the int
	 * loginType parameters of the unbind methods, which use 1, 2 or 3.
	 */
	String loginType;

	/**
	 * Request codes for startActivityForResult, dispatched in onActivityResult. The camera,
	 * gallery and crop codes form one chain that ends in an avatar upload.
	 */
	public final int requestCamera = 1;

	public final int requestGallery = 2;

	public final int requestCrop = 3;

	public final int requestNickname = 4;

	/** 绑定状态 **/
	int phoneBindState = 0, qqBindState = 0, qqUnbindState = 1,
			weixinBindState = 0, weixinUnbindState = 1, sinaBindState = 0,
			sinaUnbindState = 1;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * RGB_565 uses two bytes per pixel, and with memory and disk caching turned off each display
	 * loads the image again.
	 */
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(false)
			.cacheOnDisc(false).build();

	/**
	 * Passed to the picture choice dialog. Once the device model check in onClick sets it false,
	 * nothing here sets it back, so it stays false for the life of this activity.
	 */
	boolean showCameraOption = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_myaccount);

		// 获取设备id
		deviceId = SystemUtils.getInstance().getDeviceId(this)
				.replaceAll(" ", "-");
		// socialService is used later by onClick for the QQ, WeChat and Sina rows and by
		// onActivityResult for returning results. The handler objects take their app ids and keys
		// from string resources, and all of this is set up before initViews wires the clicks.
		socialService = com.umeng.socialize.controller.e
				.a("com.umeng.login");
		socialService.c().a(new com.umeng.socialize.sso.j());
		com.umeng.socialize.sso.l qqSsoHandler = new com.umeng.socialize.sso.l(this,
				getResources().getString(R.string.qq_appid),
				getResources().getString(R.string.qq_appkey));
		qqSsoHandler.k();
		com.umeng.socialize.p.a.a_2 wxHandler = new com.umeng.socialize.p.a.a_2(this,
				getResources().getString(R.string.wx_appid),
				getResources().getString(R.string.wx_appsecret));
		wxHandler.e(false);
		wxHandler.k();
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this screen, including after child screens close, so the profile
		// is fetched again each time. The loading dialog is shown only if it is not already
		// showing, so repeated resumes do not show it twice.
		if (isNetworkAvailable()) {
			if (null != loadingDialog) {
				if (!loadingDialog.isShowing()) {
					loadingDialog.show();
				}
			}
			loadUserInfo();
		} else {
			showNetworkError();
		}
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		userInfoDao = new Valmetor_UserInfoDao(Game_MyAccount.this);
		// If the stored user is logged out, the login screen is started, but setup still continues
		// below, so userId and loginType are read either way.
		if (userInfoDao.isLoggedOut()) {
			Intent loginIntent = new Intent(Game_MyAccount.this,
					ValmetorLoginActivity.class);
			startActivity(loginIntent);
		}
		userId = userInfoDao.getuid();
		loginType = userInfoDao.getLoginType(userId);
		// 加载提示框
		loadingDialog = new LoadingDialog(this);
		errorContentLayout = (LinearLayout) findViewById(R.id.ll_content_error);
		// The error content area starts hidden; the normal content is what shows first.
		errorContentLayout.setVisibility(View.GONE);
		titleText = (TextView) findViewById(R.id.common_tv_text);
		titleText.setText(getResources().getString(R.string.game_myaccountinfo));
		scrollView = (CustomScrollView) findViewById(R.id.scrollview);
		scrollView.setOnScrollListener(this);
		accountManagerText = (TextView) findViewById(R.id.tv_account_manager);

		// 头像Layout
		headLayout = (RelativeLayout) findViewById(R.id.rl_head);
		headLayout.setOnClickListener(this);

		// 头像
		portraitView = (CircleImageView) findViewById(R.id.portrait);
		// 昵称Layout
		nicknameLayout = (RelativeLayout) findViewById(R.id.rl_nickname);
		nicknameLayout.setOnClickListener(this);
		// 昵称Text
		nicknameText = (TextView) findViewById(R.id.tv_nickname);
		genderLayout = (RelativeLayout) findViewById(R.id.rl_gender);
		genderLayout.setOnClickListener(this);
		// 性别Text
		genderText = (TextView) findViewById(R.id.tv_gender);
		// 绑定手机
		bindPhoneLayout = (RelativeLayout) findViewById(R.id.rl_bindphone);
		// 绑定手机状态
		bindPhoneStatusText = (TextView) findViewById(R.id.tv_is_bind_phone);
		bindPhoneLayout.setOnClickListener(this);
		// Each bind row has a click listener but starts out not clickable, so taps do nothing
		// until setClickable(true) is called on it. onActivityResult makes the phone row
		// unclickable again after a successful bind.
		bindPhoneLayout.setClickable(false);

		// 绑定QQ
		bindQqLayout = (RelativeLayout) findViewById(R.id.rl_bind_qq);
		// 绑定QQ状态
		bindQqStatusText = (TextView) findViewById(R.id.tv_is_bind_qq);
		bindQqLayout.setOnClickListener(this);
		bindQqLayout.setClickable(false);

		// On the device model that AppUtils matches, the QQ row is removed from the layout.
		if (AppUtils.isLgH818Device()) {
			bindQqLayout.setVisibility(View.GONE);
		}

		// 绑定微信
		bindWeixinLayout = (RelativeLayout) findViewById(R.id.rl_bind_weixin);
		// 绑定微信状态
		bindWeixinStatusText = (TextView) findViewById(R.id.tv_is_bind_weixin);
		bindWeixinLayout.setOnClickListener(this);
		bindWeixinLayout.setClickable(false);

		// 绑定新浪微博
		bindSinaLayout = (RelativeLayout) findViewById(R.id.rl_bind_sina);
		// 绑定新浪微状态
		bindSinaStatusText = (TextView) findViewById(R.id.tv_is_bind_sina);
		bindSinaLayout.setOnClickListener(this);
		bindSinaLayout.setClickable(false);

		// 修改密码
		changePasswordLayout = (RelativeLayout) findViewById(R.id.rl_chang_password);
		changePasswordLayout.setOnClickListener(this);

		// 退出登陆
		logoutLayout = (RelativeLayout) findViewById(R.id.rl_logout);
		logoutLayout.setOnClickListener(this);
	}

	/**
	 * 返回键——事件派发
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with RESULT_OK and tag 0, the same result the title back button sends. Tag
		// 1 comes only from logoutAndFinish, so the caller can tell a logout from a plain exit.
		boolean returnValue = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent result = new Intent();
			result.putExtra("tag", 0);
			setResult(RESULT_OK, result);
			finish();
		} else {
			returnValue = super.onKeyDown(keyCode, event);
		}
		return returnValue;
	}

	/**
	 * 判断是否是三星 Galaxy S4
	 * 
	 * @return
	 */
	public boolean isGalaxyS4() {
		// Exact match on Build.MODEL; any other model string, including a near variant, gives
		// false.
		return TextUtils.equals(Build.MODEL, "GT-I9500");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.common_lv_back:// 返回按钮
			Intent result = new Intent();
			result.putExtra("tag", 0);
			setResult(RESULT_OK, result);
			finish();
			break;
		case R.id.rl_logout:// 退出
			// logoutAndFinish is the method here that clears the stored login and reports tag 1.
			new LogoutDialog(
					this,
					getResources().getString(R.string.game_exit),
					getResources().getString(
							R.string.game_logout_dialog_content),
					getResources().getString(R.string.common_cancel),
					getResources().getString(R.string.common_ok),
					new MyAccountRefreshListener(this)).show();
			break;
		case R.id.tv_btn:// 重新连接
			// Retry behaves like onResume, but when still offline it shows a 3000 ms toast instead
			// of the error dialog.
			if (isNetworkAvailable()) {
				if (null != loadingDialog) {
					if (!loadingDialog.isShowing()) {
						loadingDialog.show();
					}
				}
				loadUserInfo();
			} else {
				ToastUtil.makeText(
						this,
						getResources().getString(
								R.string.common_network_error), null, 3000)
						.show();
			}
			break;
		case R.id.rl_nickname:// 修改昵称
			// Gender and nickname are read from the text views, so the nickname screen sees what
			// is currently on screen. The new nickname comes back through requestNickname.
			Intent kv = new Intent(this, Game_ModifyNickname.class);
			kv.putExtra("sex", genderText.getText().toString());
			kv.putExtra("uid", userId);
			kv.putExtra("nickname", nicknameText.getText().toString());
			startActivityForResult(kv, requestNickname);
			break;
		case R.id.rl_head:// 编辑头像
			// The picture and gender rows share choiceItems and choiceDialog. Each tap builds a
			// new dialog over the current array.
			choiceItems = getResources().getStringArray(R.array.portrait);
			// 三星 Galaxy S4隐藏拍照选项
			if (isGalaxyS4()) {
				showCameraOption = false;
			}
			choiceDialog = new PortraitChoiceDialog(this, false,
					showCameraOption, choiceItems, new PhotoPickerListener(this));
			choiceDialog.show();
			break;
		case R.id.rl_gender:// 编辑性别
			choiceItems = getResources().getStringArray(R.array.gender);
			choiceDialog = new PortraitChoiceDialog(this, false, true,
					choiceItems, new GenderSelectListener(this));
			choiceDialog.show();
			break;
		case R.id.rl_bindphone:// 绑定手机/ 更改手机号
			// A phoneBindState of 0 opens the bind screen; any other value opens the change screen
			// with bindPhone. Both use request code 100 and are handled together in
			// onActivityResult.
			if (phoneBindState == 0) {
				startActivityForResult(new Intent(this,
						Game_BindPhoneActivity.class), 100);
			} else {
				Intent kv1 = new Intent(this, Game_Modify_BindPhone.class);
				kv1.putExtra("bindphone", bindPhone);
				startActivityForResult(kv1, 100);
			}
			break;
		case R.id.rl_bind_qq:// 绑定QQ。
			// Unbinding is offered only when both the bind state and the unbind flag are 1. With a
			// bind state of 1 and a flag of 0, the tap does nothing. The int passed on is the
			// account type: 1 QQ, 2 WeChat, 3 Sina, as unbindExternal documents.
			if (qqBindState == 1 && qqUnbindState == 1) {
				showUnbindConfirm(
						getResources().getString(R.string.game_unwrap_qq),
						1);
			} else {
				if (qqBindState == 0) {
					socialService.a(this, SHARE_MEDIA.QQ,
							new QqAuthListener(this));
				}
			}
			break;
		case R.id.rl_bind_weixin:// 绑定微信
			if (weixinBindState == 1 && weixinUnbindState == 1) {
				showUnbindConfirm(
						getResources().getString(R.string.game_unwrap_weixin),
						2);
			} else {
				if (weixinBindState == 0) {
					// WeChat authorisation starts only if the given package is installed;
					// otherwise a 3000 ms toast is shown.
					if (isAppInstalled("com.tencent.mm")) {
						socialService.a(this, SHARE_MEDIA.WEIXIN,
								new WeixinAuthListener(this));
					} else {
						ToastUtil
								.makeText(this,
										getResources().getString(
												R.string.game_noinstallweixin),
										null, 3000).show();
					}

				}
			}
			break;
		case R.id.rl_bind_sina:// 绑定新浪微博
			if (sinaBindState == 1 && sinaUnbindState == 1) {
				showUnbindConfirm(
						getResources().getString(R.string.game_unwrap_sina),
						3);
			} else {
				if (sinaBindState == 0) {
					socialService.a(this, SHARE_MEDIA.SINA,
							new SinaAuthListener(this));
				}
			}
			break;

		case R.id.rl_chang_password:// 修改密码
			Intent kv2 = new Intent(this, Game_ModifyPassword.class);
			startActivity(kv2);
			break;
		default:
			break;
		}
	}

	/**
	 * 退出登录并关闭当前界面
	 */
	final void logoutAndFinish() {
		// Clears the stored login before finishing, and returns tag 1 with RESULT_OK in contrast
		// to the tag 0 of a plain back.
		Intent result = new Intent();
		userInfoDao.logout();
		result.putExtra("tag", 1);
		setResult(RESULT_OK, result);
		finish();
	}

	/**
	 * 返回执行回调 头像-修改
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent data) {
		// Every result is offered to the social service first, because authorisation screens also
		// return here. A matching handler gets the raw result, and the switch below still runs.
		com.umeng.socialize.sso.UMSsoHandler ssoHandler = socialService
				.c().a(requestCode);
		if (ssoHandler != null) {
			Log.e("tag", "登录返回");
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			// The gallery returns the picked image URI in data. The camera result is rebuilt from
			// photoFile. Both go to cropPhoto, whose result comes back as requestCrop.
			case requestGallery:
				cropPhoto(data.getData());
				break;
			case requestCamera:
				cropPhoto(Uri.fromFile(photoFile));
				break;
			case requestCrop:
				if (data != null) {
					handleCropResult(data);
				}
				break;
			case requestNickname:
				nicknameText.setText(data.getStringExtra("new_nickname"));
				break;
			// isbindphone defaults to 0 when absent, so only an explicit 1 updates the row. The
			// number shown is read back from the local user database, not from the intent.
			case 100:
				int isbindphone = data.getIntExtra("isbindphone", 0);
				if (isbindphone == 1) {
					bindPhoneLayout.setClickable(false);
					UserInfoBean userinfo = userInfoDao.getInfoBean(userId);
					String phone = userinfo.getPhone();
					bindPhoneStatusText.setText(phone);
				}
				break;
			}
		}
		// The superclass sees every result after the handling above.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 剪切图片
	 * 
	 * @param uri
	 */
	public void cropPhoto(Uri uri) {
		// Asks an external crop activity for a 1:1 crop scaled to 150 by 150 pixels. With
		// return-data set, the bitmap comes back in the result extras under data, which is where
		// handleCropResult reads it.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// 宽与高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// 输出图片的宽高
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, requestCrop);
	}

	/**
	 * 处理剪切结果并上传头像
	 * 
	 * @param intent
	 */
	private void handleCropResult(Intent intent) {
		// A result without extras skips the upload. An exception from the upload is only printed,
		// with no message to the user.
		Bundle extras = intent.getExtras();
		if (null != extras) {
			// 取得Bitmap
			Bitmap bitmap = extras.getParcelable("data");
			try {
				uploadHeadImage(bitmap);// 上传服务器修改头像
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 上传图像
	 * 
	 * @param bitmap
	 * @throws Exception
	 */
	private void uploadHeadImage(Bitmap bitmap) throws Exception {
		// The loading dialog is shown before the request is sent. UploadAvatarCallback gets the
		// same bitmap along with the reply.
		loadingDialog.show();
		httpRequest = new SignedRequest(this, null, false);
		RequestParams params = new RequestParams();
		// uid String 是 用戶Id
		// userhead String 是 用戶頭像Base64
		params.put("uid", userId);
		// The avatar is sent as Base64 PNG text in the userhead field. A 150 by 150 crop is 22,500
		// pixels before PNG compression.
		params.put("userhead", this.bitmapToBase64(bitmap));
		httpRequest.requestPost("https://www.api-host.example/AppService/user/userHead.action", params,
				new UploadAvatarCallback(this, bitmap));
	}

	/**
	 * 将Bitmap转换成Base64
	 * 
	 * @param bitmap
	 * @return 返回Base64字符串
	 */
	public String bitmapToBase64(Bitmap bitmap) {
		// Compresses to PNG, which is lossless so the quality value of 100 has no effect, then
		// encodes with Base64.DEFAULT, which breaks lines every 76 characters. Closing a
		// ByteArrayOutputStream has no effect, so toByteArray still works after close. Any
		// exception, for example from a null bitmap, makes the method return null.
		String result = null;
		ByteArrayOutputStream baos = null;
		try {
			baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

			baos.flush();
			baos.close();

			byte[] bitmapBytes = baos.toByteArray();
			result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
		} catch (Exception e) {
			// 转换失败时返回null
		} finally {
			try {
				if (baos != null) {
					baos.flush();
					baos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/** 将Base64保存成图片 */
	public void saveBase64Image(String base64, String filename) {
		// Decodes the text with default Base64 flags, rebuilds the bitmap and writes it as PNG
		// under the given file name in a fixed storage directory.
		byte[] img = Base64.decode(base64, 0);
		Bitmap bm = BitmapFactory.decodeByteArray(img, 0, img.length);
		File tFile = new File("/sdcard/", filename);
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(tFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		if (bm
				.compress(Bitmap.CompressFormat.PNG,
						100, fOut) == true) {
			try {
				fOut.flush();
				fOut.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			try {
				fOut.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 加载用戶信息
	 */
	final void loadUserInfo() {
		// httpRequest is a shared field that each request method replaces, so it always holds the
		// latest request. MyAccountInfoCallback handles the profile reply.
		httpRequest = new SignedRequest(this, null, false);
		RequestParams params = new RequestParams();
		params.put("uid", userId);
		params.put("logintype", loginType);
		httpRequest.requestPost("https://www.api-host.example/AppService/game/userinfo.action", params,
				new MyAccountInfoCallback(this));
	}

	/**
	 * 显示网络错误对话框
	 */
	final void showNetworkError() {
		// A new dialog is built on each call, and the field keeps only the latest one.
		networkErrorDialog = new InternetErrorDialog(this, this, getResources()
				.getString(R.string.common_network_error_title),
				getResources().getString(R.string.common_network_error),
				0,
				new AccountDialogListener(this));
		networkErrorDialog.show();
	}

	/**
	 * 判断网络是否可用
	 * 
	 * @return
	 */
	final boolean isNetworkAvailable() {
		return SystemUtils.getInstance().isNetworkConnected(this);
	}

	@Override
	public void onScrollPosition(int scrollY) {

		if (scrollView.getVisibility() == View.VISIBLE) {
			if (scrollY < headLayout.getBottom() - 100) {
				headLayout.getBottom();
			}
		}
	}

	/**
	 * 绑定第三方——第三方用户登录
	 * 
	 * @param userInfo
	 *            第三方用户信息
	 */
	final void bindExternalAccount(final UserInfoBean userInfo) {
		// Links a third-party identity to the current uid. The registration id, login type,
		// nickname, avatar URL, gender and age come from the third-party profile.
		httpRequest = new SignedRequest(this, null, false);
		RequestParams params = new RequestParams();
		params.put("uid", userId);
		params.put("regid", userInfo.getRegId());
		params.put("logintype", userInfo.getLoginType());
		// The device id with spaces turned into dashes in onCreate; for example, "ab 12" is sent
		// as "ab-12".
		params.put("imei", deviceId);
		params.put("nickname", userInfo.getNickname());
		params.put("headimage", userInfo.getAvatarUrl());
		params.put("sex", userInfo.getGender());// 1男 0 女
		params.put("age", userInfo.getAge());
		// ThirdPartyBindCallback receives userInfo along with the reply.
		httpRequest.requestPost("https://www.api-host.example/AppService/game/bindexternal.action", params,
				new ThirdPartyBindCallback(this, userInfo));
	}

	/**
	 * 修改用戶信息
	 */
	final void updateUserInfo(final String sexValue) {

		String sex;
		// Only an exact match with the man string sends "1"; any other value, including null or
		// empty, sends "0". The nickname sent is the one on screen, so it stays as it is.
		if (TextUtils.equals(sexValue, getResources().getString(
				R.string.keyfourth_man))) {
			sex = "1";
		} else {
			sex = "0";
		}
		httpRequest = new SignedRequest(this, null, false);
		RequestParams params = new RequestParams();
		params.put("uid", userId);
		params.put("nickname", nicknameText.getText().toString());
		params.put("sex", sex);
		httpRequest.requestPost("https://www.api-host.example/AppService/game/edituserinfo.action", params,
				new ModifySexCallback(this));
	}

	/**
	 * 判断是否安装包名为packagename的应用程序
	 * 
	 * @param packagename
	 *            包名
	 * @return true 是；false 否
	 */
	private boolean isAppInstalled(String packagename) {
		return AppManager.getInstance().isPackageInstalled(this, packagename);
	}

	/**
	 * 显示解绑确认对话框
	 * 
	 * @param title
	 * @param loginType
	 */
	private void showUnbindConfirm(String title, int loginType) {
		// The listener carries the account type 1, 2 or 3 chosen in onClick.
		confirmDialog = new ConfirmDialog(this, true, title,
				new LoginRetryListener(this, loginType));
		confirmDialog.show();
	}

	/**
	 * 显示错误提示对话框
	 * 
	 * @param errorMessage
	 *            错误信息
	 */
	final void showErrorHint(String errorMessage) {
		// A new dialog is built on each call, showing the message with the error icon and an OK
		// button.
		errorHintDialog = new ErrorHintDialog(
				this,
				errorMessage,
				R.drawable.error_hint,
				getResources()
						.getString(R.string.common_ok), new MyAccountEmptyListener(this));
		errorHintDialog.show();
	}

	/**
	 * 解绑各个第三方账号
	 * 
	 * @param loginType
	 *            第三方账户类型 1:qq 2:wechat 3:weibo
	 */
	final void unbindExternal(int loginType) {
		// Uses a local request object rather than the shared httpRequest field. The login type is
		// sent as decimal text, so 2 becomes "2", and UnbindCallback gets the int.
		ApiUrls httpRequest = new SignedRequest(this, null, false);
		RequestParams params = new RequestParams();
		params.put("uid", userId);
		params.put("logintype", loginType + "");
		httpRequest.requestPost("https://www.api-host.example/AppService/game/unBindExternal.action", params,
				new UnbindCallback(this, loginType));
	}
}
