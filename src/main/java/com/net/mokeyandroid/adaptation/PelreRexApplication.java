package com.net.mokeyandroid.adaptation;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.example.ichujian.common.CommonConfig;
import com.example.ichujian.common.PreferenceHelper;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.example.ichujian.db.FunctionSelectedDao;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.net.mokeyandroid.control.a.ToolboxAdapter;
import com.net.mokeyandroid.control.bean.ToolboxBean;
import com.net.mokeyandroid.control.view.FloatWindowBigView;
import com.net.mokeyandroid.main.DeviceConfig;
import com.net.mokeyandroid.main.QrDataStore;
import com.valmetor.freecall.bean.LinkModel;
import com.valmetor.freecall.util.ContactManager;
import com.valmetor.macroapp.MacroAppApplication;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.List;

import pelrerex.common.AppManager;
import pelrerex.common.PelreRexManager;
import pelrerex.common.SystemUtils;
import pelrerex.service.PelrerexWindowService;

/**
 * 应用对象：图片加载(父类)、崩溃记录、按键分发、通话状态与屏幕广播、联系人预读、按键条服务，
 * 以及各界面共用的状态。
 */
public class PelreRexApplication extends MacroAppApplication {

	private static PelreRexApplication instance;

	// 小米推送的应用 id 与 key(代码中没有，占位)
	private static final String MIPUSH_APP_ID = "0";
	private static final String MIPUSH_APP_KEY = "0";

	/** 联系人缓存，ListLoaderThread 启动时读入 */
	public static List<LinkModel> linkModels = new ArrayList<LinkModel>();

	Handler handler;
	FunctionSelectedDao functionDao;
	private KeyPressDispatcher touchCallback;
	private QrDataStore mainHelper;
	private CommonConfig commonConfig;
	private FloatWindowBigView floatWindowBigView;

	// 设备信息，上报接口使用
	public String deviceModel;
	public String osRelease;
	public String channelCode;
	public double longitude;
	public double latitude;

	// 按键开关：isLock 屏幕点亮，isScreenLocked 锁屏中(见 refreshLockState)；
	// enableTouch 为 false 时(通话中、强制更新)按键不响应；isForceUpdate 强制更新中
	public boolean isLock = true;
	public boolean isScreenLocked;
	public boolean enableTouch = true;
	public boolean isForceUpdate;

	// ShowAppActivity 由哪个键打开
	public boolean showAppByFirstKey;
	public boolean showAppBySecondKey;
	public boolean showAppByThirdKey;
	public boolean showAppByFourthKey;

	// 手电筒 / 摄像头
	public boolean appInForeground;
	public boolean callActive;
	public Camera camera;
	private int cameraCount;
	private boolean windowVisible;
	private boolean screenOn;
	private boolean flowEnabled;

	// 录音 / 录像
	private boolean callRinging;
	public MediaRecorder mediaRecorder;
	public boolean sensorActive;
	private int sensorMode;
	private NotificationManager customNotificationManager;
	private NotificationManager systemNotificationManager;

	// 快捷开关
	public ToolboxAdapter toolboxAdapter;
	public List<ToolboxBean> toolboxItems;
	private boolean flowWindowShown;

	private boolean mainActive;
	private boolean qrDialogShown;
	private boolean autoStart = true;
	public String apkDirectory;
	public boolean initialized;

	public PelreRexApplication() {
		// 广播接收者可能在 onCreate 之前创建，先记下实例
		instance = this;
	}

	public static PelreRexApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		instance = this;
		super.onCreate();
		CrashHandler.getInstance().init(this);
		deviceModel = Build.MODEL;
		osRelease = Build.VERSION.RELEASE;
		channelCode = readChannelCode();
		apkDirectory = PelreRexManager.getInstance().getSaveUtil().savePath + "/";
		mainHelper = new QrDataStore();
		commonConfig = new CommonConfig();
		functionDao = new FunctionSelectedDao(this);
		handler = new StateHandler(this);

		touchCallback = new KeyPressDispatcher(this);
		int position = DeviceConfig.findDeviceModelIndex(this);
		PelreRexManager.getInstance().setKeyPressListener(touchCallback);
		PelreRexManager.getInstance().setKeyGeometry(DeviceConfig.getScreenWidth(this, position),
				DeviceConfig.getMarginEdge(this, position), DeviceConfig.getTouchWidth(this, position),
				DeviceConfig.getTouchWidthMargin(this, position));

		TelephonyManager telephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		telephony.listen(new CallStateListener(this), PhoneStateListener.LISTEN_CALL_STATE);
		IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
		screenFilter.addAction(Intent.ACTION_USER_PRESENT);
		registerReceiver(new ScreenReceiver(this), screenFilter);

		new ListLoaderThread(this).start();
		// 小米推送：弹幕与游戏消息由 com.valmetor.games.PushReceiver 接收
		Logger.setLogger(this, new DebugLogger(this));
		MiPushClient.registerPush(this, MIPUSH_APP_ID, MIPUSH_APP_KEY);
		uploadModifiedFunctions();

		// 引导已完成且按键开关打开时启动按键条
		if (getSharedPreferences("ValmeTor", 0).getInt("guideWelcome", 0) == 1
				&& PreferenceHelper.getInstance().getBoolean("pelrerex_switch", true))
			startNotificationService();
	}

	private String readChannelCode() {
		try {
			ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null)
				return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
		} catch (PackageManager.NameNotFoundException e) {
		}
		return "";
	}

	/** 离线时删除的功能，联网后补报给服务器，成功后清掉本地记录(ModifyDataCallback) */
	private void uploadModifiedFunctions() {
		List<String> ids = functionDao.getModifyFunction();
		if (ids.isEmpty() || !SystemUtils.getInstance().isNetworkConnected(this))
			return;
		RequestParams params = new RequestParams();
		params.put("uid", new Valmetor_UserInfoDao(this).getuid());
		params.put("aid", TextUtils.join(",", ids));
		params.put("op", "0");
		new SignedRequest(this, null, false).requestPost(
				"http://www.service.example/AppService/index/customHis.action", params, new ModifyDataCallback(this));
	}

	public QrDataStore getMainHelper() {
		return mainHelper;
	}

	public CommonConfig getCommonConfig() {
		return commonConfig;
	}

	public KeyPressDispatcher getTouchCallback() {
		return touchCallback;
	}

	/** 启动按键条服务 PelrerexWindowService */
	public void startNotificationService() {
		Intent intent = new Intent(this, PelrerexWindowService.class);
		intent.putExtra("screen_proportion", DeviceConfig.getTouchHeightRatio(this));
		startService(intent);
	}

	public void stopFloatService() {
		stopService(new Intent(this, PelrerexWindowService.class));
	}

	public boolean isFloatWindowRunning() {
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
			if (PelrerexWindowService.class.getName().equals(info.service.getClassName()))
				return true;
		}
		return false;
	}

	public void exitApp() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/** 按键前读一次：锁屏中 isScreenLocked 为 true，屏幕熄灭时 isLock 为 false */
	@SuppressWarnings("deprecation")
	public void refreshLockState() {
		KeyguardManager keyguard = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		PowerManager power = (PowerManager) getSystemService(Context.POWER_SERVICE);
		isScreenLocked = keyguard.inKeyguardRestrictedInputMode();
		isLock = power.isScreenOn();
	}

	/** 没有包名的是工具，不算未安装的应用 */
	public boolean isAppUninstalled(String packageName) {
		return packageName != null && !AppManager.getInstance().isPackageInstalled(this, packageName);
	}

	public boolean isMainPackage(String packageName) {
		return getPackageName().equals(packageName);
	}

	public List<LinkModel> getLinkModels() {
		return linkModels;
	}

	public void reloadLinkModels() {
		try {
			linkModels = ContactManager.loadContacts(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public FloatWindowBigView getFloatWindowBigView() {
		if (floatWindowBigView == null)
			floatWindowBigView = new FloatWindowBigView(this);
		return floatWindowBigView;
	}

	/** 按 flag 更新快捷开关项的图标和文字颜色(同 CustomToolboxActivity.updateItem) */
	public void updateToolboxItem(int flag, int resId, int color) {
		if (toolboxItems == null || toolboxAdapter == null)
			return;
		for (ToolboxBean bean : toolboxItems) {
			if (bean.getFlag() == flag) {
				bean.setIamgeUri(resId);
				bean.setTextColor(color);
			}
		}
		toolboxAdapter.notifyDataSetChanged();
	}

	public boolean isFlowWindowShown() {
		return flowWindowShown;
	}

	public void setFlowWindowShown(boolean flowWindowShown) {
		this.flowWindowShown = flowWindowShown;
	}

	public boolean isAppInForeground() {
		return appInForeground;
	}

	public void setAppInForeground(boolean appInForeground) {
		this.appInForeground = appInForeground;
	}

	public boolean isCallActive() {
		return callActive;
	}

	public void setCallActive(boolean callActive) {
		this.callActive = callActive;
	}

	public int getCameraCount() {
		return cameraCount;
	}

	public void setCameraCount(int cameraCount) {
		this.cameraCount = cameraCount;
	}

	public boolean isWindowVisible() {
		return windowVisible;
	}

	public void setWindowVisible(boolean windowVisible) {
		this.windowVisible = windowVisible;
	}

	public void setCamera(Camera camera) {
		this.camera = camera;
	}

	/** 打开默认摄像头并保存 */
	public Camera reopenCamera() {
		camera = Camera.open();
		return camera;
	}

	public Camera openBackCamera() {
		camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
		return camera;
	}

	public boolean isScreenOn() {
		return screenOn;
	}

	public void setScreenOn(boolean screenOn) {
		this.screenOn = screenOn;
	}

	public boolean isFlowEnabled() {
		return flowEnabled;
	}

	public void setFlowEnabled(boolean flowEnabled) {
		this.flowEnabled = flowEnabled;
	}

	/** 录音进行中 */
	public boolean isCallRinging() {
		return callRinging;
	}

	public void setCallRinging(boolean callRinging) {
		this.callRinging = callRinging;
	}

	public MediaRecorder getMediaRecorder() {
		return mediaRecorder;
	}

	public void setMediaRecorder(MediaRecorder mediaRecorder) {
		this.mediaRecorder = mediaRecorder;
	}

	/** 录像进行中 */
	public void setSensorActive(boolean sensorActive) {
		this.sensorActive = sensorActive;
	}

	public int getSensorMode() {
		return sensorMode;
	}

	public void setSensorMode(int sensorMode) {
		this.sensorMode = sensorMode;
	}

	public NotificationManager getCustomNotificationManager() {
		return customNotificationManager;
	}

	public void setCustomNotificationManager(NotificationManager manager) {
		customNotificationManager = manager;
	}

	public NotificationManager getSystemNotificationManager() {
		return systemNotificationManager;
	}

	public void setSystemNotificationManager(NotificationManager manager) {
		systemNotificationManager = manager;
	}

	public void setMainActive(boolean mainActive) {
		this.mainActive = mainActive;
	}

	public void setQrDialogShown(boolean qrDialogShown) {
		this.qrDialogShown = qrDialogShown;
	}

	public void setAutoStart(boolean autoStart) {
		this.autoStart = autoStart;
	}
}
