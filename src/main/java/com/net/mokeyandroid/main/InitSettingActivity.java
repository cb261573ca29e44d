/*
 * Runs a first-launch checklist of up to three settings steps and opens the home screen once the
 * applicable steps are done. bindViews reads ROM and build.prop markers once to decide which steps
 * apply. onClick opens the matching settings screen for a step and marks it done. onResume turns
 * finished steps green and calls updateGoInState, which makes the enter button clickable once
 * every applicable step is done. The detection helpers are static and also write the static
 * selfStartingState and whitelistState fields, so other code can read the last detected values.
 */
package com.net.mokeyandroid.main;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.activity.HomeActivity;
import com.net.mokeyandroid.control.activity.MainAutoSetFlowWindow;
import com.net.mokeyandroid.control.observer.SettingFloatWindowService;
import com.net.mokeyandroid.control.util.AppInitializer;
import com.net.mokeyandroid.control.util.FlowWindowUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * 首次进入软件时的设置界面.</br>
 * <li>是否可以自启动.
 * <li>MIUI是否需要设置.
 */
public class InitSettingActivity extends Activity implements View.OnClickListener {

	/**悬浮窗设置对应的系统类型**/
	public int systemVersion;
	/**是否可以自启动**/
	public static int selfStartingState;
	/**是否存在安全中心白名单/权限管理**/
	public static int whitelistState;
	
	/**
	 * Containers for the three steps; a step's container is hidden when bindViews finds the step
	 * does not apply to this device.
	 */
	RelativeLayout stepOneLayout;
	RelativeLayout stepTwoLayout;
	RelativeLayout stepThreeLayout;
	
	private ImageView stepOneImage;
	private ImageView stepOnePressImage;
	private ImageView twoRedImage;
	private ImageView twoGreenImage;
	private ImageView threeRedImage;
	private ImageView threeImage;
	private ImageView threeGreenImage;
	private ImageView goInButton;
	private ImageView backButton;
	
	private TextView titleText;
	
	private RelativeLayout flowOneLayout;
	private RelativeLayout flowOnePressLayout;
		
	private RelativeLayout flowTwoLayout;
	private RelativeLayout flowTwoRedLayout;
	private RelativeLayout flowTwoGreenLayout;
	
	private RelativeLayout flowThreeLayout;
	private RelativeLayout flowThreeRedLayout;
	private RelativeLayout flowThreeGreenLayout;
	
	/**
	 * Set in onClick when the user taps a step, before the settings screen opens; nothing in this
	 * class clears them.
	 */
	private boolean oneDone;
	private boolean twoDone;
	private boolean threeDone;
	
	/**
	 * Result of the float-window permission check in onResume; it counts as step one's completion
	 * only on API 19 and above.
	 */
	private boolean permissionGranted;
	  
	/**
	 * True when detectRomType returns a non-zero type, meaning step one is shown and must be
	 * completed.
	 */
	private boolean stepOneRequired;
	
	/**
	 * Cleared by shakeView so that further back presses skip shaking while it is false.
	 */
	boolean animationAllowed;
	
	private Valmetor_UserInfoDao userInfoDao;
	
	int sdkVersion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_init_setting);
		
		animationAllowed = true;
		userInfoDao = new Valmetor_UserInfoDao(InitSettingActivity.this);
		// Compared against 18/19 throughout: on API 19+ step one is judged by a real permission
		// check, below that only by whether it was tapped.
		sdkVersion = android.os.Build.VERSION.SDK_INT;
		
	    MainAutoSetFlowWindow.detectRomType(this);
	    // Read after detectRomType has run; passed to the settings screen as the "system_version"
	    // extra for step one.
	    systemVersion = MainAutoSetFlowWindow.floatWindowType;
	    bindViews();
		setClickListeners();
	}

	private void setClickListeners() {
		flowOneLayout.setOnClickListener(this);
		flowTwoLayout.setOnClickListener(this);
		flowThreeLayout.setOnClickListener(this);
		
		flowOnePressLayout.setOnClickListener(this);
		flowTwoRedLayout.setOnClickListener(this);
		flowTwoGreenLayout.setOnClickListener(this);
		flowThreeGreenLayout.setOnClickListener(this);
		flowThreeRedLayout.setOnClickListener(this);
		
		goInButton.setOnClickListener(this);
		// The enter button starts disabled; only updateGoInState makes it clickable, and nothing
		// here disables it again.
		goInButton.setClickable(false);
		
	}

	private void bindViews() {
		stepOneLayout = (RelativeLayout) findViewById(R.id.rl_one);
		stepTwoLayout = (RelativeLayout) findViewById(R.id.rl_two);
		stepThreeLayout = (RelativeLayout) findViewById(R.id.rl_three);
		stepOneImage = (ImageView) findViewById(R.id.iv_init_setting_one);
		stepOnePressImage = (ImageView) findViewById(R.id.iv_init_setting_one_press);
		twoRedImage = (ImageView) findViewById(R.id.iv_init_setting_two_red);
		twoGreenImage = (ImageView) findViewById(R.id.iv_init_setting_two_green);
		threeRedImage = (ImageView) findViewById(R.id.iv_init_setting_three_red);
		threeImage = (ImageView) findViewById(R.id.iv_init_setting_three);
		threeGreenImage = (ImageView) findViewById(R.id.iv_init_setting_three_green);
		goInButton = (ImageView) findViewById(R.id.iv_go_in);
		
		backButton = (ImageView) findViewById(R.id.common_iv_back);
		//屏蔽返回按钮
		backButton.setVisibility(View.GONE);
		
		titleText = (TextView) findViewById(R.id.common_tv_text);
		titleText.setText(R.string.init_setting_title);
		
		//设置标题栏位置。
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
		// The back button is hidden, so the title is moved to a 16dp left margin instead.
		params.leftMargin = AppInitializer.dipToPx(this, 16f);
		
		flowOneLayout = (RelativeLayout) findViewById(R.id.rl_init_setting_flowwindow_one);
		flowOnePressLayout = (RelativeLayout) findViewById(R.id.rl_init_setting_flowwindow_one_press);
		flowTwoLayout = (RelativeLayout) findViewById(R.id.rl_init_setting_flowwindow_two);
		flowTwoRedLayout = (RelativeLayout) findViewById(R.id.rl_init_setting_flowwindow_two_red);
		flowTwoGreenLayout = (RelativeLayout) findViewById(R.id.rl_init_setting_flowwindow_two_green);
		flowThreeLayout = (RelativeLayout) findViewById(R.id.rl_init_setting_flowwindow_three);
		flowThreeGreenLayout = (RelativeLayout) findViewById(R.id.rl_init_setting_flowwindow_three_green);
		flowThreeRedLayout = (RelativeLayout) findViewById(R.id.rl_init_setting_flowwindow_three_red);
		
		//判断当前系统当中是否有悬浮窗设置界面，如果有，显示步骤一，否影藏步骤一布局
		int type = MainAutoSetFlowWindow.detectRomType(this);
		if (type != 0) {
			stepOneRequired = true;
		}
		if (!stepOneRequired) {
			stepOneLayout.setVisibility(View.GONE);
		}

		// 判断当前系统当中是否可以自启动，如果可以，显示步骤二，否影藏步骤二布局
		selfStartingState = readSelfStartingState(this);
		if (selfStartingState == -1) {
			stepTwoLayout.setVisibility(View.GONE);
		} else {
			stepTwoLayout.setVisibility(View.VISIBLE);
			// The red (unfinished) variant is shown first; onResume swaps it for the green one
			// once twoDone is set.
			flowTwoRedLayout.setVisibility(View.VISIBLE);
		}

		// 判断安全中心是否需要设置
		whitelistState = readWhitelistState(this);
		if (whitelistState == -1) {
			stepThreeLayout.setVisibility(View.GONE);
		} else {
			stepThreeLayout.setVisibility(View.VISIBLE);
			flowThreeRedLayout.setVisibility(View.VISIBLE);
		}

	}
	
	/**
	 * Covers seven of the eight combinations of stepOneRequired and the two states being -1. Each
	 * branch assigns the earlier step drawables to later steps' images when earlier steps are
	 * hidden, then enables the button if every applicable step is done. Example: step one
	 * required, both states -1, API 21 and permission granted, so only the last branch matches and
	 * the button is enabled.
	 */
	private void updateGoInState() {
		/**
		 * 如果当前系统步骤一需要设置，并且支持自启动设置和白名单设置(大于0)，从下列选项中选择。
		 */
		if (stepOneRequired && selfStartingState != -1
				&& whitelistState != -1) {
			// On API 19+ the live permission result is used; on older releases having tapped step
			// one is taken as done.
			if (sdkVersion > 18) {
				if (permissionGranted && twoDone && threeDone) {
					goInButton.setImageResource(R.drawable.btn_go_in);
					goInButton.setClickable(true);
					return;
				}
			} else {
				if (oneDone && twoDone && threeDone) {
					goInButton.setImageResource(R.drawable.btn_go_in);
					goInButton.setClickable(true);
					return;
				}
			}
		}
		
		/**
		 * 如果当前系统步骤一不需要设置，并且支持自启动设置和白名单设置(大于0)，步骤一置灰。
		 */
		if (!stepOneRequired && selfStartingState != -1
				&& whitelistState != -1) {
			// With step one hidden, step two's images get the first-step drawables and step
			// three's the second-step drawables.
			twoRedImage
			.setBackgroundResource(R.drawable.init_setting_one_red);
			twoGreenImage
					.setBackgroundResource(R.drawable.init_setting_one_green);
			threeRedImage
			.setBackgroundResource(R.drawable.init_setting_two_red);
			threeGreenImage
					.setBackgroundResource(R.drawable.init_setting_two_green);
			if (twoDone && threeDone) {
				goInButton.setImageResource(R.drawable.btn_go_in);
				goInButton.setClickable(true);
				return;
			}
		}
		/**
		 * 如果当前系统步骤一需要设置，支持自启动设置(大于0)，不支持安全中心设置(-1)，步骤三置灰。
		 */
		if (stepOneRequired && selfStartingState != -1
				&& whitelistState == -1) {
			if (sdkVersion > 18) {
				if (permissionGranted && twoDone) {
					goInButton.setImageResource(R.drawable.btn_go_in);
					goInButton.setClickable(true);
					return;
				}
			} else {
				if (oneDone && twoDone) {
					goInButton.setImageResource(R.drawable.btn_go_in);
					goInButton.setClickable(true);
					return;
				}
			}
			}
		/**
		 * 如果当前系统步骤一需要设置，不支持自启动设置(-1)，支持安全中心设置(大于0)，步骤二置灰。
		 */
		if (stepOneRequired && selfStartingState == -1
				&& whitelistState != -1) {
			threeRedImage
			.setBackgroundResource(R.drawable.init_setting_two_red);
			threeGreenImage
					.setBackgroundResource(R.drawable.init_setting_two_green);
			if (sdkVersion > 18) {
				if (permissionGranted && threeDone) {
					goInButton.setImageResource(R.drawable.btn_go_in);
					goInButton.setClickable(true);
					return;
				}
			} else {
				if (oneDone && threeDone) {
					goInButton.setImageResource(R.drawable.btn_go_in);
					goInButton.setClickable(true);
					return;
				}
			}
		}
		
		/**
		 * 如果当前系统步骤一不需要设置，不支持自启动设置(-1)，支持安全中心设置(大于0)，步骤一、二置灰。
		 */
		if (!stepOneRequired && selfStartingState == -1
				&& whitelistState != -1) {
			threeRedImage
			.setBackgroundResource(R.drawable.init_setting_one_red);
			threeGreenImage
					.setBackgroundResource(R.drawable.init_setting_one_green);
			if (threeDone) {
				goInButton.setImageResource(R.drawable.btn_go_in);
				goInButton.setClickable(true);
				return;
			}
		}
		
		/**
		 * 如果当前系统步骤一不需要设置，支持自启动设置(大于0)，不支持安全中心设置(-1)，步骤一、三置灰。
		 */
		if (!stepOneRequired && selfStartingState != -1
				&& whitelistState == -1) {
			twoRedImage
			.setBackgroundResource(R.drawable.init_setting_one_red);
			twoGreenImage
					.setBackgroundResource(R.drawable.init_setting_one_green);
			if (twoDone) {
				goInButton.setImageResource(R.drawable.btn_go_in);
				goInButton.setClickable(true);
				return;
			}
		}
		
		/**
		 * 如果当前系统步骤一需要设置，不支持自启动设置(-1)，不支持安全中心设置(-1)，步骤二、三置灰。
		 */
		if (stepOneRequired && selfStartingState == -1
				&& whitelistState == -1) {
			// Only step one is visible, so it keeps the first-step drawables; this branch has no
			// return because it is the last check.
			stepOneImage.setBackgroundResource(R.drawable.init_setting_one_red);
			stepOnePressImage
					.setBackgroundResource(R.drawable.init_setting_one_green);
			if (sdkVersion > 18) {
				if (permissionGranted) {
					goInButton.setImageResource(R.drawable.btn_go_in);
					goInButton.setClickable(true);
				}
			} else {
				if (oneDone) {
					goInButton.setImageResource(R.drawable.btn_go_in);
					goInButton.setClickable(true);
				}
			}
		}

	}

	/**
	 * Scans at most 40 running services and compares each component class name exactly with
	 * className; returns false when the list is empty.
	 */
	public boolean isServiceRunning(Context mContext, String className) {
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager
				.getRunningServices(40);
		if (!(serviceList.size() > 0)) {
			return false;
		}
		for (int i = 0; i < serviceList.size(); i++) {
			if (serviceList.get(i).service.getClassName().toString()
					.equals(className) == true) {
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The permission check runs on every resume, so returning from the system settings screen
		// updates step one straight away.
		if (stepOneRequired) {
			permissionGranted = FlowWindowUtil.hasFloatWindowPermission(this);
			if (stepOneRequired && permissionGranted && sdkVersion > 18) {
				// Once step one counts as done, the helper service started in onClick is stopped
				// and the step shows its pressed state.
				stopService(new Intent(InitSettingActivity.this,
						SettingFloatWindowService.class));
				flowOneLayout.setVisibility(View.GONE);
				flowOnePressLayout.setVisibility(View.VISIBLE);
			} else if (oneDone && sdkVersion < 19) {
				stopService(new Intent(InitSettingActivity.this,
						SettingFloatWindowService.class));
				flowOneLayout.setVisibility(View.GONE);
				flowOnePressLayout.setVisibility(View.VISIBLE);
			} else {
				flowOneLayout.setVisibility(View.VISIBLE);
				flowOnePressLayout.setVisibility(View.GONE);
			}
		}

		if (selfStartingState != -1) {
			if (twoDone) {
				flowTwoRedLayout.setVisibility(View.GONE);
				flowTwoGreenLayout.setVisibility(View.VISIBLE);
			}
		}

		if (whitelistState != -1) {
			if (threeDone) {
				flowThreeRedLayout.setVisibility(View.GONE);
				flowThreeGreenLayout.setVisibility(View.VISIBLE);
			}
		}
		// Must run after the flags are refreshed above so the button reflects this resume's state.
		updateGoInState();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_init_setting_flowwindow_one:
			// Avoids starting a second copy of the helper service if it is already running.
			if (!isServiceRunning(this,
					"com.net.mokeyandroid.control.observer.SettingFloatWindowService")) {
				Intent timingService = new Intent(this,
						SettingFloatWindowService.class);
				startService(timingService);
			}

			// The "soure" extra tells the settings screen which step opened it (1, 2 or 3);
			// "system_version" carries that step's detected value.
			startActivity(new Intent(InitSettingActivity.this,
					FlowWindowSettingActivity.class).putExtra("system_version",
					systemVersion).putExtra("soure", 1));
			oneDone = true;
			break;

		case R.id.rl_init_setting_flowwindow_two_red:
			// The step is marked done as soon as it is tapped, before the user actually changes
			// anything; both the red and green variants behave the same so a finished step can be
			// reopened.
			twoDone = true;
			startActivity(new Intent(InitSettingActivity.this,
					FlowWindowSettingActivity.class).putExtra("system_version",
					selfStartingState).putExtra("soure", 2));
			break;
		case R.id.rl_init_setting_flowwindow_two_green:
			twoDone = true;
			startActivity(new Intent(InitSettingActivity.this,
					FlowWindowSettingActivity.class).putExtra("system_version",
					selfStartingState).putExtra("soure", 2));
			break;

		case R.id.rl_init_setting_flowwindow_three_red:
			threeDone = true;
			startActivity(new Intent(InitSettingActivity.this,
					FlowWindowSettingActivity.class).putExtra("system_version",
					whitelistState).putExtra("soure", 3));
			break;

		case R.id.rl_init_setting_flowwindow_three_green:
			threeDone = true;
			startActivity(new Intent(InitSettingActivity.this,
					FlowWindowSettingActivity.class).putExtra("system_version",
					whitelistState).putExtra("soure", 3));
			break;

		case R.id.iv_go_in:
			startActivity(new Intent(InitSettingActivity.this,
					HomeActivity.class));
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * Dispatches on the detected type value: types 1, 2, 3 and 6 try the security-center
	 * permission editor for this package and fall back to the standard app-details settings screen
	 * if that activity is missing. Other listed types go to FlowWindowUtil helpers, and unlisted
	 * values do nothing.
	 */
	public static void openPermissionSettings(Context mContext,int systemVersionID) {

		switch (systemVersionID) {
		case 1:
		case 2:
		case 3:
		case 6:
			try {
				Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
				intent.setClassName("com.miui.securitycenter",
						"com.miui.permcenter.permissions.AppPermissionsEditorActivity");
				intent.putExtra("extra_pkgname", mContext.getPackageName());
				mContext.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Intent intent = new Intent(
						Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				intent.setData(Uri
						.fromParts("package", mContext.getPackageName(), null));
				mContext.startActivity(intent);
			}
			break;
		case 4:
			FlowWindowUtil.openPermissionSettingsForType4(mContext);
			break;
		case 5:
		case 8:
			FlowWindowUtil.openPermissionSettingsForType5(mContext);
			break;
		case 7:
		case 9:
			FlowWindowUtil.openPermissionSettingsForType7(mContext);
			break;
		case 10:
			FlowWindowUtil.openPermissionSettingsForType10(mContext);
			break;
		case 11:
		case 12:
			FlowWindowUtil.openPermissionSettingsForType11(mContext);
			break;
		case 13:
			FlowWindowUtil.openPermissionSettingsForType13(mContext);
			break;
		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Checks the steps in order and shakes only the first unfinished one; the activity
			// finishes on back only when every applicable step is done.
			if (!permissionGranted && stepOneRequired && sdkVersion > 18) {
				if (animationAllowed) {
					shakeView(InitSettingActivity.this, flowOneLayout);
				}
			} else if (!oneDone && stepOneRequired && sdkVersion < 19) {
				if (animationAllowed) {
					shakeView(InitSettingActivity.this, flowOneLayout);
				}
			} else if (selfStartingState != -1 && !twoDone) {
				if (animationAllowed) {
					shakeView(InitSettingActivity.this, flowTwoRedLayout);
				}
			} else if (whitelistState != -1 && !threeDone) {
				if (animationAllowed) {
					shakeView(InitSettingActivity.this, flowThreeRedLayout);
				}
			} else {
				finish();
			}
		}

		return false;
	}

	/**
	 * Oscillates the view's x between left + 20 and left twelve times over 1000 ms, ending back at
	 * left. animationAllowed is cleared first so repeated back presses cannot start overlapping
	 * shakes.
	 */
	private void shakeView(Context ctx, View vw) {
		animationAllowed = false;
		int[] location = new int[2];
		flowOneLayout.getLocationOnScreen(location);
		int x = location[0];
		int y = location[1];
		int left = vw.getLeft();

		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.setInterpolator(new DecelerateInterpolator());
		ObjectAnimator tranlationXAnim = ObjectAnimator.ofFloat(
				vw,
				"x",
				left + 20, left, left + 20, left, left + 20, left, left + 20,
				left, left + 20, left, left + 20, left);
		tranlationXAnim.setDuration(1000);
		animatorSet.play(tranlationXAnim);
		tranlationXAnim.start();
		tranlationXAnim.addListener(new ShakeAnimatorListener(InitSettingActivity.this));
	}
	

	/**
	 * 判断是否支持自启动设置界面<br>
	 * 读取系统的配置文件build.prop，检查系统版本中，是否定义了对应的变量，<br>
	 * 如果有，返回当前系统版本int型，否则返回-1
	 **/
	public static int readSelfStartingState(Context ctx) {
		int state = -1;
		String[] canSelfStarting = ctx.getResources().getStringArray(
				R.array.can_selfstarting_setting);

		try {
			File fileName = new File("/system/build.prop");
			if (fileName.isFile() && fileName.exists()) {
				InputStreamReader read = new InputStreamReader(
						new FileInputStream(fileName), "GBK"); // 考虑到编码格式
				BufferedReader bufferedReader = new BufferedReader(read);
				String lineTxt = null;
				while ((lineTxt = bufferedReader.readLine()) != null) {
					for (int i = 0; i < canSelfStarting.length; i++) {
						if (lineTxt.contains(canSelfStarting[i])) {
							selfStartingState = i + 1;			
							selfStartingState = readMiuiV6State(ctx, selfStartingState);
							selfStartingState = applyModelFilter(selfStartingState);
							return selfStartingState;
						}
					}
				}
				read.close();
			} else {
				System.out.println("找不到指定的文件");
			}
		} catch (Exception e) {
			System.out.println("读取文件内容出错");
			e.printStackTrace();
		}
		return state;
	}
	
	/**
	 * Returns -1 for the exact model string "Hol-T00", which hides step two; any other model
	 * passes the value through unchanged.
	 */
	public static int applyModelFilter(int selfStartingState2) {
		String model = Build.MODEL;
		// 对型号 Hol-T00 进行兼容性处理
		if (TextUtils.equals(model, "Hol-T00")) {
			return -1;
		}
		return selfStartingState2;
	}

	/**
	 * Returns the fixed value 100 if any build.prop line contains an entry of the miuiv6 array;
	 * otherwise returns values unchanged, including when the file is absent or unreadable.
	 */
	public static int readMiuiV6State(Context ctx, int values) {
		String[] miuiV6 = ctx.getResources().getStringArray(
				R.array.miuiv6);

		try {
			File fileName = new File("/system/build.prop");
			if (fileName.isFile() && fileName.exists()) {
				InputStreamReader read = new InputStreamReader(
						new FileInputStream(fileName), "GBK");
				BufferedReader bufferedReader = new BufferedReader(read);
				String lineTxt = null;
				while ((lineTxt = bufferedReader.readLine()) != null) {
					for (int i = 0; i < miuiV6.length; i++) {
						if (lineTxt.contains(miuiV6[i])) {
							values = 100;
							return values;
						}
					}
				}
				read.close();
			} else {
				System.out.println("找不到指定的文件");
			}
		} catch (Exception e) {
			System.out.println("读取文件内容出错");
			e.printStackTrace();
		}
		return values;
	}

	/**
	 * 是否支持安全中心，权限设置 读取系统的配置文件build.prop，检查系统版本中，是否定义了对应的变量，<br>
	 * 如果有，返回当前系统版本(大于0)，否则返回-1
	 **/
	public static int readWhitelistState(Context ctx) {
		int state = -1;
		String[] whiteslist = ctx.getResources().getStringArray(
				R.array.can_whitelist_setting);

		try {
			File fileName = new File("/system/build.prop");
			if (fileName.isFile() && fileName.exists()) {
				InputStreamReader read = new InputStreamReader(
						new FileInputStream(fileName), "GBK"); // 考虑到编码格式
				BufferedReader bufferedReader = new BufferedReader(read);
				String lineTxt = null;
				while ((lineTxt = bufferedReader.readLine()) != null) {
					for (int i = 0; i < whiteslist.length; i++) {
						if (lineTxt.contains(whiteslist[i])) {
							whitelistState = i + 1;
							return whitelistState;
						}
					}
				}
				read.close();
			} else {
				System.out.println("找不到指定的文件");
			}
		} catch (Exception e) {
			System.out.println("读取文件内容出错");
			e.printStackTrace();
		}
		return state;
	}
}
