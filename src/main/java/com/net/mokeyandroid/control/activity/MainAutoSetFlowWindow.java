/*
 * Walks the user through granting the floating-window permission. detectRomType scans
 * /system/build.prop for any entry of the floatwindow_setting array and stores the 1-based index
 * of the match in the static floatWindowType. setupGuideContent uses that type to choose the
 * layout and guide text. Tapping the action view starts SettingFloatWindowService if it is not
 * running, opens the matching permission screen and finishes. Pressing back finishes and calls the
 * LoadCallback, unless the screen was opened from settings.
 */
package com.net.mokeyandroid.control.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ichujian.common.PreferenceHelper;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.activity.MainActivity;
import com.net.mokeyandroid.adaptation.IntListener;
import com.net.mokeyandroid.adaptation.PelreRexApplication;
import com.net.mokeyandroid.control.observer.SettingFloatWindowService;
import com.net.mokeyandroid.control.util.FlowWindowUtil;
import com.net.mokeyandroid.main.callback.LoadCallback;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.List;

/*** 说明: 自动设置悬浮窗和点击完成设置悬浮窗 */
public class MainAutoSetFlowWindow extends Activity implements View.OnClickListener, IntListener {

	private ImageView guideImage;
	private TextView titleView;
	private TextView clickView;
	private LoadCallback listener;
	/**
	 * Replaced by the "settingActivity" extra whenever an intent exists, so it becomes null if
	 * that extra is absent; onKeyDown compares it null-safely.
	 */
	private String fromSource = "main";

	/**
	 * Static, so it keeps its last detected value across instances, and it keeps that value when a
	 * later scan finds no match.
	 */
	public static int floatWindowType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 去状态栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Only the side effect on floatWindowType is used here; it must happen before initViews
		// reads the type.
		detectRomType(this);
		Intent intent = getIntent();
		if (intent != null) {
			fromSource = intent.getStringExtra("settingActivity");
		}

		initViews();
		if (!PelreRexApplication.getInstance().isForceUpdate) {
			// Registers this activity for key actions unless the application is flagged for a
			// forced update.
			PelreRexApplication.getInstance().getTouchCallback().setKeyActionListener(this);
		}

	}

	/** 设置回调 */
	public void setListener(LoadCallback listener) {
		this.listener = listener;
	}

	private void initViews() {
		// Must come first because it calls setContentView, and the findViewById calls below need
		// that layout.
		setupGuideContent();

		titleView = (TextView) findViewById(R.id.tv_float_window_title);
		clickView = (TextView) findViewById(R.id.tv_float_window_click);
		clickView.setOnClickListener(this);

	}

	/** 加载改变悬浮窗的内容 */
	private void setupGuideContent() {

		// Types 1 and 2 also set a guide title and image, and types 4, 5, 7, 8 and 9 use the
		// alternate layout with a composed title. Types 3 and 6, and any other value, get the
		// default layout with no changes.
		switch (floatWindowType) {

		case 1:
		case 2:

			setContentView(R.layout.main_auto_set_flowwindow_miui);
			titleView = (TextView) findViewById(R.id.tv_float_window_miui_title);
			titleView.setText(R.string.init_miuiv4v5guide1);
			guideImage = (ImageView) findViewById(R.id.iv_float_window_show);
			guideImage.setBackgroundResource(R.drawable.miuiv4v5);

			break;
		case 3:
		case 6:
			setContentView(R.layout.main_auto_set_flowwindow_miui);
			break;
		case 4:
		case 5:
		case 7:
		case 8:
		case 9:
			setContentView(R.layout.main_auto_set_flowwindow_emui);
			titleView = (TextView) findViewById(R.id.tv_float_window_title);
			// The app name is placed between the two guide string fragments.
			titleView.setText(new StringBuilder().append(getResources().getString(R.string.float_window_guide_emui_1))
					.append(getResources().getString(R.string.common_app_name))
					.append(getResources().getString(R.string.float_window_guide_emui_2)).toString());
			break;
		default:
			setContentView(R.layout.main_auto_set_flowwindow_miui);
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_float_window_click:
			PreferenceHelper.getInstance().putBoolean("firststart", true);
			// Matches by fully qualified class name, so the service is started only when no
			// running instance is found.
			if (!isServiceRunning(this, "com.net.mokeyandroid.control.observer.SettingFloatWindowService")) {
				startService(new Intent(this, SettingFloatWindowService.class));
			}
			// Types with no case here, such as 0 when nothing was detected, open no settings
			// screen, but the activity still finishes.
			openRomPermissionSettings(floatWindowType);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bool = false;
		// A repeat count of 0 means only the first press handles back, not auto-repeats from
		// holding the key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			MainActivity.isActive = false;
			finish();
			if (!"settingActivity".equals(fromSource) && listener != null) {
				listener.onLoadEnd();
			}
			bool = true;
		} else {
			bool = super.onKeyDown(keyCode, event);
		}
		return bool;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onValue(int totalValue) {
	}

	/** 检测手机品牌 */
	public static int detectRomType(Context context) {

		// Returns 1 on a match, 0 when the file was read through without a match, and 2 when the
		// file is missing or reading fails. The file is checked line by line in order, and each
		// line is compared against the array entries in index order. Example: if the first
		// matching line contains the third entry, floatWindowType becomes 3.
		String[] romStr = context.getResources().getStringArray(R.array.floatwindow_setting);

		try {
			File file = new File("/system/build.prop");
			if (file.isFile() && file.exists()) {
				// The file is decoded as GBK.
				InputStreamReader inputreader = new InputStreamReader(new FileInputStream(file), "GBK");
				BufferedReader buffreader = new BufferedReader(inputreader);
				String line = "";
				while ((line = buffreader.readLine()) != null) {
					for (int i = 0; i < romStr.length; i++) {
						if (line.contains(romStr[i])) {
							// 记录匹配到的类型
							floatWindowType = i + 1;
							Log.e("TAG", "type:" + floatWindowType);
							return 1;
						}
					}
				}
				inputreader.close();
				return 0;
			}
			System.out.println("找不到指定的文件");

		} catch (Exception e) {
			System.out.println("读取文件内容出错");
			e.printStackTrace();
		}
		return 2;
	}

	/** 打开Rom权限设置界面 */
	private void openRomPermissionSettings(int type) {
		switch (type) {
		case 1:
		case 2:
		case 3:
		case 6:
			openMIUIPersimmionActivity();
			break;
		case 4:
			FlowWindowUtil.openPermissionSettingsForType4(this);
			break;
		case 5:
		case 8:
			FlowWindowUtil.openPermissionSettingsForType5(this);
			break;
		case 7:
		case 9:
			FlowWindowUtil.openPermissionSettingsForType7(this);
			break;
		case 10:
			FlowWindowUtil.openPermissionSettingsForType10(this);
			break;
		case 11:
		case 12:
			FlowWindowUtil.openPermissionSettingsForType11(this);
			break;
		case 13:
			FlowWindowUtil.openPermissionSettingsForType13(this);
			break;
		default:
			break;
		}

	}

	// 打开miui的权限设置界面，失败时打开应用详情
	private void openMIUIPersimmionActivity() {
		try {
			// If the security-center permission editor cannot be resolved, the
			// ActivityNotFoundException branch opens the platform's app details page for this
			// package instead.
			Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
			intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
			intent.putExtra("extra_pkgname", getPackageName());
			startActivity(intent);
		} catch (ActivityNotFoundException localActivityNotFoundException) {
			Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
			startActivity(intent);
		}
	}

	// 判断服务是否运行
	public boolean isServiceRunning(Context mContext, String className) {
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		// At most 40 running services are checked, so a service beyond that count is treated as
		// not running.
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(40);
		if (serviceList.size() <= 0) {
			return false;
		}
		for (int i = 0; i < serviceList.size(); i++) {
			if (serviceList.get(i).service.getClassName().toString().equals(className)) {
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}
}
