/*
 * Splash screen that reports app use, clears the stored key selections once, and re-checks the
 * stored activation every time it resumes. Activation counts as valid when the first stored code
 * equals the MD5 of a fixed salt, the device id and the second stored value. In that case it
 * requests key info and schedules navigation through LaunchHandler. Otherwise it calls the
 * app-start endpoint, or shows an error dialog when offline. Server replies go to separate
 * callback classes that receive this activity, and an update check also starts on each resume.
 */
package com.net.mokeyandroid.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.example.ichujian.common.CommonConfig;
import com.example.ichujian.common.PreferenceHelper;
import com.example.ichujian.common.StatisticsReporter;
import com.example.ichujian.db.ValmetorCustomInfoDao;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.dialog.ErrorDialog;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.adaptation.PelreRexApplication;
import com.net.mokeyandroid.helper.UpdateChecker;
import com.net.mokeyandroid.main.dialog.NoImeiDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.InputStream;

import com.example.ichujian.common.Md5Util;
import pelrerex.common.DisplayUtils;
import pelrerex.common.PelreRexManager;
import pelrerex.common.SystemUtils;

import org.apache.http.util.EncodingUtils;

public class LaunchActivity extends Activity {

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	Handler startHandler;
	ValmetorCustomInfoDao customInfoDao;
	boolean initialized;
	int sdkVersion;
	ImageView logoImage;
	TextView versionText;
	double displayRatio;
	double displayOffset;
	CommonConfig appConfig;
	Valmetor_UserInfoDao userInfoDao;

	/**
	 * Images are cached in memory and on disk; a corner radius of 0 draws them unrounded.
	 */
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisc(true)
			.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0))
			.build();

	private TextView copyrightText;
	private LocationClient locationClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Same guard as the home screen: a relaunch from the launcher into an existing task just
		// closes this copy.
		if (!isTaskRoot()) {
			Intent intent = getIntent();
			String action = intent.getAction();
			if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
					&& action.equals(Intent.ACTION_MAIN)) {
				finish();
				return;
			}
		}
		customInfoDao = new ValmetorCustomInfoDao(this);
		sdkVersion = android.os.Build.VERSION.SDK_INT;
		setContentView(R.layout.main_launch_layout);
		userInfoDao = new Valmetor_UserInfoDao(this);

		// Reports app use at startup with four "0" fields, the package name and a fixed source
		// tag.
		StatisticsReporter.getInstance().reportUseApp(this, "0", "0", "0",
				"0", this.getPackageName(), "chujian");
		// The reset inside is guarded by the "allready_reset" flag, so its work happens only once
		// per installation's stored preferences.
		resetPreferences();
		initViews();
		// Needs logoImage, so it must run after initViews has looked it up.
		adjustLogoMargin();
		// Makes sure a "text" subdirectory exists under the shared save root.
		ensureDirectory( PelreRexManager.
						getInstance().getSaveUtil().rootPath, "text");
	}

	public void initViews() {
		copyrightText = (TextView) findViewById(R.id.launch_bq_tv);
		logoImage = (ImageView) findViewById(R.id.launch_logo_iv);
		versionText = (TextView) findViewById(R.id.launch_version_tv);

		appConfig = PelreRexApplication.getInstance().getCommonConfig();

		PackageManager manager = getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
			String version = info.versionName;
			if (!TextUtils.isEmpty(version)) {
				copyrightText.setText(getResources().getString(
						R.string.common_copyright_1)
						+ version
						+ getResources().getString(
								R.string.common_copyright_2));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void resetPreferences() {
		// Each of the four key-selection slots is written back to -1, the default read value, only
		// when it holds something else. Then the done flag is stored so later launches skip the
		// whole block.
		if (!PreferenceHelper.getInstance().getBoolean(
				"allready_reset", false)) {
			if (PreferenceHelper
					.getInstance().getInt(
							"firstKeyClickSelect", -1) != -1) {
				PreferenceHelper
						.getInstance().putInt(
								"firstKeyClickSelect", -1);
			}
			if (PreferenceHelper
					.getInstance().getInt(
							"secondKeyClickSelect", -1) != -1) {
				PreferenceHelper
						.getInstance().putInt(
								"secondKeyClickSelect", -1);
			}
			if (PreferenceHelper
					.getInstance().getInt(
							"thirdKeyClickSelect", -1) != -1) {
				PreferenceHelper
						.getInstance().putInt(
								"thirdKeyClickSelect", -1);
			}
			if (PreferenceHelper
					.getInstance().getInt(
							"fourthKeyClickSelect", -1) != -1) {
				PreferenceHelper
						.getInstance().putInt(
								"fourthKeyClickSelect", -1);
			}

			PreferenceHelper.getInstance()
					.putBoolean("allready_reset",
									true);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so returning to this screen repeats the activation check and any
		// network request it triggers.
		verifyActivation();
		// 软件更新
		UpdateChecker.checkUpdateOnLaunch(this);
	}

	

	/**
	 * Reads the whole raw license resource as UTF-8 text, sizing the buffer from available();
	 * returns an empty string if reading fails.
	 */
	public String readLicense() {
		String result = "";
		try {
			// 获得资源
			Resources resources = this.getResources();
			// 获得资源流对象
			InputStream in = resources.openRawResource(R.raw.license);
			// 获得一个可用的字节数目
			int length = in.available(); // IO操作
			byte[] buffer = new byte[length]; // IO操作
			in.read(buffer); // 编码，UTF-8用于加载本机资源
			result = EncodingUtils.getString(buffer, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * A null activation pair is handled the same way as a failed hash check: go to the server if
	 * connected, otherwise show the error dialog.
	 */
	private void verifyActivation() {
		if (PelreRexApplication.getInstance().getMainHelper().getActivationCode() == null) {
			if (SystemUtils.getInstance().isNetworkConnected(LaunchActivity.this)) {
				checkAppStart();
			} else {
				showNetworkError();
			}
		} else {
			String activecode = PelreRexApplication.getInstance().getMainHelper().getActivationCode()[0];
			// The expected code is rebuilt from the salt, the current device id and the second
			// stored value. A code stored under a different device id therefore fails to match and
			// falls through to the app-start request.
			String codeFromActive = Md5Util.md5("YOUR_ACTIVATION_SALT" +
							SystemUtils.getInstance().getDeviceId(LaunchActivity.this)
					+ PelreRexApplication.getInstance().getMainHelper().getActivationCode()[1]);
			if (!activecode.equals(codeFromActive)) {
				if (SystemUtils.getInstance().isNetworkConnected(LaunchActivity.this)) {
					checkAppStart();
				} else {
					showNetworkError();
				}
			} else {
				// Key info is requested without waiting for its reply; navigation is scheduled
				// independently of it.
				requestKeyInfo();
				// 延时跳转
				navigateAfterDelay(2);
			}

		}
	}

	

	private void initLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
		option.setScanSpan(5000);// 设置发起定位请求的间隔时间为5000ms
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		option.setNeedDeviceDirect(true);// 返回的定位结果包含手机机头的方向
	}

	/**
	 * Shows the network error dialog; what its button does is left to LaunchExitCallback.
	 */
	final void showNetworkError() {
		new ErrorDialog(
				LaunchActivity.this,
				LaunchActivity.this,
				getResources().getString(R.string.common_network_error_title),
				getResources().getString(R.string.common_network_error),
				new LaunchExitCallback(this)).show();
	}

	/**
	 * A device id of "0" or fifteen zeros is treated as having no usable IMEI, so NoImeiDialog is
	 * shown and no request is sent.
	 */
	public void checkAppStart() {
		if (SystemUtils.getInstance().getDeviceId(LaunchActivity.this).equals("0")
				|| SystemUtils.getInstance().getDeviceId(LaunchActivity.this)
						.equals("000000000000000")) {
			NoImeiDialog dialog = new NoImeiDialog(LaunchActivity.this,new LaunchFinishCallback(this));
			dialog.show();
		} else {
			String nettype = "";
			// nettype is "1" when isNetworkEnabled reports true, otherwise "2".
			if (SystemUtils.getInstance().isNetworkEnabled(LaunchActivity.this)) {
				nettype = "1";
			} else {
				nettype = "2";
			}
			// The brand parameter below is filled from the same deviceModel value as model.
			String mBrand = PelreRexApplication.getInstance().deviceModel;
			ApiUrls appStartHandler = new SignedRequest(
					this, "", false);
			RequestParams paramsStart = new RequestParams();
			// Spaces in imei, model and brand are replaced with hyphens, e.g. "AB 12" is sent as
			// "AB-12".
			paramsStart.put(
					"imei",
					SystemUtils.getInstance().getDeviceId(LaunchActivity.this)
							.replaceAll(" ", "-"));
			paramsStart.put("model", PelreRexApplication.getInstance().deviceModel
					.replaceAll(" ", "-"));
			// Sent as both getScreenSize entries joined by "X", e.g. 1080 and 1920 give
			// "1080X1920".
			paramsStart.put(
					"size",
					DisplayUtils.getInstance().getScreenSize()[0] + "X"
							+ DisplayUtils.getInstance().getScreenSize()[1]);
			paramsStart.put("system", PelreRexApplication.getInstance().osRelease);
			paramsStart.put("brand", mBrand.replaceAll(" ", "-"));
			paramsStart.put("nettype", nettype);
			// Longitude and latitude are sent as whatever values the application currently holds,
			// turned into text by concatenation.
			paramsStart.put("longitude", PelreRexApplication.getInstance().longitude + "");
			paramsStart.put("latitude", PelreRexApplication.getInstance().latitude + "");

			paramsStart.put("actiondate", "1");
			paramsStart.put("source", PelreRexApplication.getInstance().channelCode);
			paramsStart.put("version",
					SystemUtils.getInstance().getVersionName(LaunchActivity.this));
			// The reply is handled asynchronously by ActivationResponseCallback, which is given
			// this activity.
			appStartHandler.requestPost("http://www.appserver.example/AppService/app/appstart.action",
					paramsStart, new ActivationResponseCallback(this));
		}

	}

	

	/**
	 * mkdirs also creates any missing parent directories; its boolean result is ignored.
	 */
	public void ensureDirectory(String basePath, String childPath) {
		File file = new File(basePath + "/" + childPath);
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	

	/**
	 * Sends the entered code with code_imei, the MD5 of the same salt, the raw device id and the
	 * code, which is the hash verifyActivation later compares against. The imei parameter has its
	 * spaces replaced, but the hash uses the unmodified id. ActivationCheckCallback receives the
	 * code to act on the reply.
	 */
	public void activate(String activecode) {
		String content = getResources().getString(R.string.common_loading);
		ApiUrls handler = new SignedRequest(this, content, false);
		RequestParams params = new RequestParams();
		params.put("imei",
				SystemUtils.getInstance().getDeviceId(this).replaceAll(" ", "-"));
		params.put("jobnumber", "");
		params.put("activecode", activecode);
		String code_Imei = Md5Util.md5("YOUR_ACTIVATION_SALT" +  SystemUtils.getInstance().getDeviceId(this)
				+ activecode);
		params.put("code_imei", code_Imei);
		handler.requestPost("http://www.appserver.example/AppService/app/appactive.action",
				params, new ActivationCheckCallback(this, activecode));

	}

	/**
	 * Creates a LaunchHandler carrying the status and posts DelayedMessageRunnable on it after
	 * 1000 ms; the runnable is given that same handler.
	 */
	void navigateAfterDelay(int activateStatus) {
		Handler delayHandler = new LaunchHandler(this,activateStatus);
		delayHandler.postDelayed(new DelayedMessageRunnable(this,delayHandler), 1000);
		
	}

	@SuppressWarnings("deprecation")
	private void adjustLogoMargin() {
		RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) logoImage
				.getLayoutParams();
		// The top margin is 23% of getScreenSize()[0], truncated to an int, e.g. 1080 * 0.23 =
		// 248.4 gives 248 px.
		params.setMargins(0, (int) (DisplayUtils.getInstance().getScreenSize()[0] * 0.23),
				0, 0);
		logoImage.setLayoutParams(params);
	}

	private void requestKeyInfo() {
		ApiUrls handler = new SignedRequest(this, null, false);
		RequestParams params = new RequestParams();
		// supCode is characters 5 to 10 of the second stored value (the end index 11 is
		// exclusive). That value must be at least 11 characters long, or substring throws.
		String supCode = PelreRexApplication.getInstance().getMainHelper().getActivationCode()[1].substring(5, 11);
		params.put("supCode", supCode);
		handler.requestPost("http://www.appserver.example/AppService/ekeyIndex/keyInfo.action", params,
				new CustomInfoCallback(this));
	}

	/**
	 * Same key-info request as requestKeyInfo, but it takes the code as an argument and sends the
	 * reply to CustomAppInfoCallback.
	 */
	final void requestKeyInfoFor(String activecode) {
		ApiUrls handler = new SignedRequest(
				this, null, false);
		RequestParams params = new RequestParams();
		String supCode = activecode.substring(5, 11);
		params.put("supCode", supCode);
		handler.requestPost("http://www.appserver.example/AppService/ekeyIndex/keyInfo.action",
				params, new CustomAppInfoCallback(this));
	}

}
