/*
 * Main screen for four on-screen key icons, each bound to an action such as quick start, fast
 * switch or a common-use list. Each key's choice is an int preference plus per-key database
 * helpers. `updateKeyIcons` reads these to draw the icons, and `resetKey` restores the defaults. A
 * tap on a key shows a floating overlay guide. A long press opens a setting panel whose entries
 * start sub-activities for result, and `onActivityResult` closes the panel. The function grids,
 * banner and history strip are filled first from cached JSON in `CacheJsonDao` and then from
 * signed POST requests whose callbacks live in other classes. An app list panel shows download
 * state driven by `DownloadService` broadcasts and `DownloadFlags`. Lifecycle order matters:
 * `onCreate` builds DAOs, views and first requests; `onResume` registers both receivers, decides
 * the guide layers and which listeners are live, and reloads content; `onPause` unregisters the
 * receivers and leaves edit mode.
 */
package com.net.mokeyandroid.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.common.AppConfig;
import com.example.ichujian.common.FileUtils;
import com.example.ichujian.common.FunctionBean;
import com.example.ichujian.common.PreferenceHelper;
import com.example.ichujian.common.StatisticsReporter;
import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.dialog.ErrorDialog;
import com.example.ichujian.db.CacheJsonDao;
import com.example.ichujian.db.DownloadDao;
import com.example.ichujian.db.FirstKeyClickStartDbHelp;
import com.example.ichujian.db.FourthKeyClickCommonuseDbHelp;
import com.example.ichujian.db.FourthKeyClickStartDbHelp;
import com.example.ichujian.db.FourthKeyClickStartSwitchDbHelp;
import com.example.ichujian.db.FunctionSelectedDao;
import com.example.ichujian.db.ValmetorCustomInfoDao;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.db.Main_FirstKey_SelectAppDao;
import com.example.ichujian.db.Main_FourthKey_SelectAppDao;
import com.example.ichujian.db.SecondKeyClickCommonuseDbHelp;
import com.example.ichujian.db.SecondKeyClickStartDbHelp;
import com.example.ichujian.db.SecondKeyClickStartSwitchDbHelp;
import com.example.ichujian.db.ThirdKeyClickCommonuseDbHelp;
import com.example.ichujian.db.ThirdKeyClickStartDbHelp;
import com.example.ichujian.db.ThirdKeyClickStartSwitchDbHelp;
import com.example.ichujian.download.DownloadFlags;
import com.example.ichujian.download.DownloadInfo;
import com.example.ichujian.download.DownloadService;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.example.ichujian.view.CommonGridView;
import com.example.ichujian.view.viewpager.holder.PageHolder;
import com.example.ichujian.view.viewpager.ConvenientBanner;
import com.valmetor.games.common.ResultCallback;
import com.valmetor.games.util.ApkScanner;
import com.valmetor.macroapp.activity.MacroApp_Guide;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.http.HttpHandler;
import com.net.mokeyandroid.adaptation.PelreRexApplication;
import com.net.mokeyandroid.broadcast.PackageReceiver;
import com.net.mokeyandroid.control.activity.ClickNumActivity;
import com.net.mokeyandroid.control.activity.CommonlUseActivity;
import com.net.mokeyandroid.control.activity.MainAutoSetFlowWindow;
import com.net.mokeyandroid.control.activity.MoreFunctionActivity;
import com.net.mokeyandroid.control.activity.StartAppActivity;
import com.net.mokeyandroid.control.activity.StartSwitchActivity;
import com.net.mokeyandroid.control.activity.WebDetailActivity;
import com.net.mokeyandroid.control.a.FunctionAdapter;
import com.net.mokeyandroid.control.a.FunctionManageAdapter;
import com.net.mokeyandroid.control.a.SimpleFunctionAdapter;
import com.net.mokeyandroid.control.bean.MainAppInfoBean;
import com.net.mokeyandroid.control.dialog.DownloadPromptDialog;
import com.net.mokeyandroid.main.dialog.FloatWindowDialog;
import com.net.mokeyandroid.control.util.FlowWindowUtil;
import com.net.mokeyandroid.control.util.ViewAnimations;
import com.net.mokeyandroid.main.AboutActivity;
import com.net.mokeyandroid.main.DeviceConfig;
import com.net.mokeyandroid.main.FeedBackActivity;
import com.net.mokeyandroid.main.FreeOfFilmIntroductionActivity;
import com.net.mokeyandroid.main.GuideHelpActivity;
import com.net.mokeyandroid.main.HelpFunctionActivity;
import com.net.mokeyandroid.main.InitSettingActivity;
import com.net.mokeyandroid.main.Problem_Help;
import com.net.mokeyandroid.main.SettingActivity;
import com.net.mokeyandroid.main.callback.LoadCallback;
import com.net.mokeyandroid.main.buy.BuyFragmentActivity;
import com.net.mokeyandroid.helper.UpdateChecker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import pelrerex.common.AppManager;
import pelrerex.common.DisplayUtils;
import pelrerex.common.SystemUtils;
import pelrerex.model.AppInfo;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is also the `ResultCallback` given to `PackageReceiver` (package added/removed
 * events) and a `LoadCallback`, whose `onLoadEnd` finishes the activity.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener, View.OnLongClickListener,
		ResultCallback, LoadCallback {
	/**
	 * Public static flag; inside this class it is only assigned, in `onDestroy`.
	 */
	public static boolean isActive = true;
	/** 0: normal;1:edit **/
	public static int editMode = 0;
	/** 显示监控次数的ll **/
	LinearLayout clickNumLayout;
	LinearLayout leftLayout;
	LinearLayout rightLayout;
	LinearLayout guideLayout;
	LinearLayout bottomLayout;
	LinearLayout footerLayout;
	TextView titleText;
	/** promptupdate broadcast **/
	PromptUpdateReceiver updateReceiver;
	/** User info database operation **/
	Valmetor_UserInfoDao userInfoDao;
	/** User function database operation **/
	ValmetorCustomInfoDao customInfoDao;
	/**
	 * Six characters cut from the second element of the activation code (indexes 5 to 10), or ""
	 * when there is no code or that element is shorter than 11. For "ABCDE123456XY" it is
	 * "123456". It is sent with the layout and key-4 app requests and passed as the "url" extra to
	 * `BuyFragmentActivity`.
	 */
	String supCode;
	/**
	 * The first grid always shows at most twelve entries; the second grid shows the overflow plus
	 * the "00" manage entry, both filled by `refreshFunctionList`.
	 */
	CommonGridView functionGrid1, functionGrid2;
	GridView historyGrid;
	ConvenientBanner bannerView;
	/**
	 * Adapters keep references to `page1List`, `page2List` and `historyList`, so these lists are
	 * changed and re-set instead of being replaced.
	 */
	FunctionAdapter functionAdapter1;
	FunctionManageAdapter functionAdapter2;
	SimpleFunctionAdapter historyAdapter;
	/** Current selected hard key **/
	int currentKey;
	/** User selected function database operation **/
	FunctionSelectedDao functionSelectedDao;
	/** Function cached data database operation **/
	CacheJsonDao cacheJsonDao;
	/**
	 * Path of the last finished download; `onPackageAdded` deletes this file when the "deleteApk"
	 * preference is true.
	 */
	String apkPath;
	/** 软件导航所用布局 **/
	RelativeLayout guideLayer1, guideLayer2, guideMask;
	ImageView guideHand1, guideHand2;
	/**
	 * Read once in `onCreate` from the default display; `initGuideHand` uses `screenWidth` to
	 * place the first guide hand.
	 */
	int screenWidth, screenHeight;
	/** 网络异常图标 **/
	ImageView networkErrorIcon;
	/**
	 * Paired toggles: collapsing hides `keyLayout` and shows the expand icon, and expanding does
	 * the reverse.
	 */
	ImageView collapseIcon, expandIcon;
	LinearLayout keyLayout;
	int spareCounter;
	long spareTime;
	/**
	 * Fetched lazily by `getWindowManager(Context)` in `onCreate`; `showFloatWindow` and
	 * `dismissFloatView` use the field directly, so that call must run first.
	 */
	private WindowManager windowManager;
	/**
	 * Inflated once in `initViews` and reused for every overlay; `isFloatShown` tracks whether it
	 * is currently attached to the window manager.
	 */
	private View floatView;
	private WindowManager.LayoutParams floatLayoutParams;
	/**
	 * Key icons: a tap runs the click-count logic in `onClick`, and a long press opens the setting
	 * panel in `onLongClick`.
	 */
	ImageView firstKeyIcon;
	private ImageView secondKeyIcon, thirdKeyIcon, fourthKeyIcon;
	/** 手机唯一识别码 **/
	String imei;
	/**
	 * `settingLayout` wraps the setting panel. `settingKeyLayout` is the part scaled in and out
	 * from the pressed key. The three inner layouts start the quick start, fast switch and
	 * common-use choosers.
	 */
	LinearLayout settingLayout, settingKeyLayout, quickStartLayout, fastSwitchLayout, commonAppLayout;
	/**
	 * Store the single app chosen for key one and key four when the sure button is pressed.
	 */
	Main_FirstKey_SelectAppDao firstKeySelectDao;
	Main_FourthKey_SelectAppDao fourthKeySelectDao;
	ImageView quickStartIcon, fastSwitchIcon, commonAppIcon;
	/**
	 * Panel listing server apps for `currentKey`, with a checkbox per row, download controls and
	 * the sure/close buttons.
	 */
	RelativeLayout appPanel;
	ListView appListView;
	DownloadPromptDialog appPopup;
	/**
	 * Both adapters are given the same `appList` object. `refreshAppSelection` binds `appAdapter`
	 * for key one and `selectedAppAdapter` for the others, so clearing or editing either affects
	 * both.
	 */
	AppListAdapter appAdapter, selectedAppAdapter;
	Button closeButton, sureButton;
	private TextView fourthKeyText;
	/**
	 * Reloaded from `downloadDao` on every `getView` to tell whether a row's URL has a download
	 * record.
	 */
	private List<String> urlList;
	DownloadDao downloadDao;
	/**
	 * Created in `onCreate`, registered in `onResume` and unregistered in `onPause`; the two calls
	 * must stay paired.
	 */
	private DownloadProgressReceiver downloadReceiver;
	private ApkScanner fileHelper;
	/**
	 * URL of the last download that reached state 3; `onPackageAdded` uses it to find the row of
	 * the freshly installed app.
	 */
	String downloadedUrl;
	/** 第一个Key第一次点击时间 **/
	private long firstKeyClickTime;
	/** 第二个Key第一次点击时间 **/
	private long secondKeyClickTime;
	/**
	 * Start of the current ten-second click window per key. A click more than 10000 ms after the
	 * window start opens a new window with count 1; later clicks inside it increment the count
	 * until it reaches 3 and resets to 0.
	 */
	private long thirdKeyClickTime;
	private long fourthKeyClickTime;
	int spareFlag;
	/** Bitmap Utils **/
	BitmapUtils bitmapUtils;
	/** network request utils **/
	ApiUrls httpClient;
	/** sdk version number **/
	int sdkVersion;
	/**
	 * Built in `onCreate` with the overlay type from `MainAutoSetFlowWindow`; `onResume` shows or
	 * dismisses it depending on the overlay permission.
	 */
	FloatWindowDialog permissionDialog;
	/** 悬浮窗类型 **/
	int flowWindowMode;
	/** 菜单Popup **/
	PopupWindow menuPopup;
	int spareNumber;
	RelativeLayout titleLayout;
	ImageView spareIcon;
	RelativeLayout spareLayout;
	RelativeLayout contentLayout;
	Timer refreshTimer;
	Button refreshButton;
	ImageView[] dotIcons;
	RelativeLayout mainLayout;
	RelativeLayout bottomBarLayout;
	LinearLayout mainBarLayout;
	LinearLayout mainSetLayout;
	/**
	 * Shared image loader singleton used by the banner pages.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Banner image options: the same placeholder for loading, empty URI and failure, disk cache
	 * only, and RGB_565 decoding, which uses 2 bytes per pixel instead of 4.
	 */
	DisplayImageOptions bannerOptions = new DisplayImageOptions.Builder().showStubImage(com.net.mokeyandroid.R.drawable.game_banner)
			.showImageForEmptyUri(com.net.mokeyandroid.R.drawable.game_banner).showImageOnFail(com.net.mokeyandroid.R.drawable.game_banner).cacheInMemory(false).cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
	/**
	 * Logo options differ from the banner options only in also caching in memory and in using the
	 * app logo as placeholder.
	 */
	DisplayImageOptions logoOptions = new DisplayImageOptions.Builder().showStubImage(com.net.mokeyandroid.R.drawable.app_logo)
			.showImageForEmptyUri(com.net.mokeyandroid.R.drawable.app_logo).showImageOnFail(com.net.mokeyandroid.R.drawable.app_logo).cacheInMemory(true).cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
	/**
	 * Makes the forced update check for an "update" extra of 1 run once per activity instance,
	 * although both `onResume` and the `REQUEST_UPDATE` result test the same extra.
	 */
	boolean hasUpdated = false;
	/**
	 * Loading and failure drawables are set in `onCreate`; the config is used when binding app
	 * logos in `getView`.
	 */
	BitmapDisplayConfig bitmapConfig = new BitmapDisplayConfig();
	/**
	 * True while `floatView` is attached; the timed click paths and the key-one long press skip
	 * showing another overlay while it is true.
	 */
	boolean isFloatShown = false;
	int pendingCount = 0;
	int pendingCount2 = 0;
	String pendingUrl = null;
	/**
	 * Request code for `HelpFunctionActivity`; a `RESULT_OK` reply reruns the update check.
	 */
	public final int REQUEST_UPDATE = 100;
	List<String> bannerUrls = null;
	/**
	 * Full function list from cache or server, in display order; `refreshFunctionList` splits it
	 * into the two grid pages, and a long-press delete needs more than 11 entries here.
	 */
	public List<FunctionBean> functionList = new ArrayList<FunctionBean>();
	List<FunctionBean> page1List = new ArrayList<FunctionBean>();
	List<FunctionBean> page2List = new ArrayList<FunctionBean>();
	/**
	 * Replaced by the parsed cache list in `loadHistory` and padded with blank entries to at least
	 * four.
	 */
	List<FunctionBean> historyList = new ArrayList<FunctionBean>();
	/**
	 * Backing list of both app adapters; `clearData` empties it in place and `refreshAppSelection`
	 * rewrites its `C_INSTALL` and `c_SELECTED` fields.
	 */
	List<MainAppInfoBean> appList = new ArrayList<MainAppInfoBean>();
	/**
	 * Which key's setting panel is open: `showSettingPanel` sets exactly one, and
	 * `hideSettingPanel` clears all four. A tap on the selected key closes its panel instead of
	 * counting clicks.
	 */
	boolean keyOneSelected = false, keyTwoSelected = false, keyThreeSelected = false, keyFourSelected = false;
	/**
	 * Request code for `MoreFunctionActivity`; its result is read but changes nothing here.
	 */
	public final int REQUEST_MODIFY = 101;
	/**
	 * Request code shared by the quick start, fast switch and common-use choosers; an "isSetting"
	 * extra of 1 closes the setting panel.
	 */
	public final int REQUEST_SELECT = 102;
	/**
	 * App the sure button will store for key one or four. It is filled by `getView` when the
	 * checked row's package is installed, and by `onPackageAdded`. `loadKeyApps` replaces it with
	 * an empty instance.
	 */
	public AppInfo selectedApp = new AppInfo();
	/**
	 * When true the sure button stores `selectedApp`; otherwise it reloads the app list.
	 */
	boolean isSelectionValid = true;
	/**
	 * Per-key click counts within the ten-second window. A value of 3 at the moment
	 * `showFloatGuide` runs switches the overlay to the long-press explanation, so callers set 3
	 * before showing and 0 after.
	 */
	private int firstKeyClickCount = 0, secondKeyClickCount = 0, thirdKeyClickCount = 0, fourthKeyClickCount = 0;
	/**
	 * Created in the constructor, so it exists before `onCreate`.
	 */
	Handler handler;
	/** 第一个key被选中位置 **/
	private int selectedIndex1 = -1;
	/** 第二个key被选中位置 **/
	int selectedIndex2 = -1;
	int previousIndex2 = -1; // 选择新应用前键4的选择

	/**
	 * Updates rows of `appListView` from download progress broadcasts, and pauses running
	 * downloads when connectivity is lost.
	 */
	class DownloadProgressReceiver extends BroadcastReceiver {

		/**
		 * Priority affects only ordered broadcasts; one receiver object handles both the
		 * "updateUI" action and the configured connectivity action.
		 */
		public void register() {
			IntentFilter filter = new IntentFilter();
			filter.addAction("updateUI");
			filter.addAction(AppConfig.getInstance().connectivityAction);
			// 优先级
			filter.setPriority(1000);
			registerReceiver(this, filter);
		}

		@Override
		public void onReceive(Context context_1, Intent intent) {
			// Extras: "completeSize" is shown as a percent, "velocityNum" as KB/s. "state" is 1
			// for downloading, 2 for paused, 3 for finished and 4 for back to the download label;
			// any other value leaves the row's labels unchanged.
			if (intent.getAction().equals("updateUI")) {
				String url_1 = intent.getStringExtra("url");
				int completeSize = intent.getIntExtra("completeSize", 0);
				int velocity = intent.getIntExtra("velocityNum", 0);
				int state = intent.getIntExtra("state", -1);
				// Every row whose URL matches is updated. For a row off screen `getListItemView`
				// returns a newly built view that is not displayed, and that row's state is
				// recomputed by `getView` when it is next bound.
				for (int i = 0; i < appList.size(); i++) {
					if (appList.get(i).C_APPURL.equals(url_1)) {
						View view = getListItemView(i, appListView);
						Button actionButton = (Button) view.findViewById(com.net.mokeyandroid.R.id.btn_download);
						TextView speedText = (TextView) view.findViewById(com.net.mokeyandroid.R.id.tv_download_speed);
						ProgressBar progressBar = (ProgressBar) view.findViewById(com.net.mokeyandroid.R.id.progressbar);
						TextView percentageText = (TextView) view.findViewById(com.net.mokeyandroid.R.id.tv_percentage);
						RelativeLayout downloadLayout = (RelativeLayout) view.findViewById(com.net.mokeyandroid.R.id.rl_download);
						downloadLayout.setVisibility(View.VISIBLE);
						/** 暂停下载 **/
						if (state == 2) {
							Log.e("tag", "程序已暂停下载");
							actionButton.setText(getResources().getString(com.net.mokeyandroid.R.string.main_continue));
							speedText.setText(getResources().getString(com.net.mokeyandroid.R.string.main_suspended));
						} else if (state == 1) {
							actionButton.setText(getResources().getString(com.net.mokeyandroid.R.string.main_pause));
							speedText.setText(velocity + "KB/s");
							percentageText.setText(completeSize + "%");
							progressBar.setProgress(completeSize);

						} else if (state == 3) {
							speedText.setText("");
							progressBar.setProgress(100);
							percentageText.setText("100%");
							actionButton.setText(getResources().getString(com.net.mokeyandroid.R.string.main_install));
							actionButton.setBackgroundResource(com.net.mokeyandroid.R.drawable.app_download);
							actionButton.setPadding(0, 0, 0, 0);
							// The file name is the text after the last '/'. For
							// ".../files/game.apk" the installer is opened on `downloadPath` +
							// "game.apk", and that path and URL are remembered for
							// `onPackageAdded`.
							String filename = url_1.substring(url_1.lastIndexOf("/") + 1);
							String filePath = AppConfig.getInstance().downloadPath + filename;
							Intent intent_1 = new Intent(Intent.ACTION_VIEW);
							intent_1.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
							startActivity(intent_1);
							apkPath = filePath;
							downloadedUrl = url_1;
						} else if (state == 4) {
							actionButton.setText(getResources().getString(com.net.mokeyandroid.R.string.main_download));
						}

					}
				}

			} else if (TextUtils.equals(intent.getAction(), AppConfig.getInstance().connectivityAction)) {
				// Only acts when the network is down. Each running download (flag 1 under the key
				// name + ".download") is marked paused (2), and its handler entry is removed
				// through the iterator. Removing it through the map itself during the loop would
				// throw `ConcurrentModificationException`.
				if (!isNetworkAvailable()) {
					Iterator<Map.Entry<String, HttpHandler>> it = DownloadService.downloadHandlers.entrySet().iterator();
					while (it.hasNext()) {
						Map.Entry<String, HttpHandler> entry = it.next();
						String url_1 = entry.getKey();
						String fName = url_1.substring(url_1.lastIndexOf('/') + 1) + ".download";
						int state = DownloadFlags.downloadingFlags.get(fName);
						if (state == 1) {
							DownloadFlags.downloadingFlags.put(fName, 2);
							it.remove();
							for (int i = 0; i < appList.size(); i++) {
								if (appList.get(i).C_APPURL.equals(url_1)) {
									View view = getListItemView(i, appListView);
									Button actionButton = (Button) view.findViewById(com.net.mokeyandroid.R.id.btn_download);
									TextView speedText = (TextView) view.findViewById(com.net.mokeyandroid.R.id.tv_download_speed);
									ProgressBar progressBar = (ProgressBar) view.findViewById(com.net.mokeyandroid.R.id.progressbar);
									actionButton.setText(getResources().getString(com.net.mokeyandroid.R.string.game_continue));
									speedText.setText(getResources().getString(com.net.mokeyandroid.R.string.game_suspended));
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Runs on every return to the screen. It re-registers receivers, decides the
	 * overlay-permission dialog and the guide layers, wires listeners for the current guide stage,
	 * and reloads icons, functions and history.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshed on each resume; only the permission branch below reads it.
		sdkVersion = android.os.Build.VERSION.SDK_INT;
		downloadReceiver.register();
		// `onPackageAdded` in this class is driven through this callback, so it is set again on
		// every resume.
		PackageReceiver.setCallback((ResultCallback) this);
		updateReceiver.register();
		PreferenceHelper prefs = PreferenceHelper.getInstance();
		// The "pelrerex_switch" preference defaults to true; the key click handlers also do
		// nothing when it is false.
		if (prefs.getBoolean("pelrerex_switch", true)) {
			PelreRexApplication.getInstance().startNotificationService();
		}
		// Applies when the ROM type is non-zero and the overlay permission is missing. On API 19
		// or newer only the permission dialog is shown, and the guide and listener setup below is
		// skipped for this resume. Older versions dismiss the dialog and continue like the other
		// branch.
		if (MainAutoSetFlowWindow.detectRomType((Context) this) != 0 && !FlowWindowUtil.hasFloatWindowPermission(this)) {
			if (sdkVersion >= 19) {
				if (!permissionDialog.isShowing()) {
					permissionDialog.show();
				}
			} else {
				if (permissionDialog.isShowing()) {
					permissionDialog.dismiss();
				}
				prefs = PreferenceHelper.getInstance();
				// "guid_sign_function" of 0 means the first-use mask is still due. It stays until
				// any key, the click-count entry or the set entry is tapped, which stores 1.
				// Function listeners are wired only when the mask is gone and the second guide
				// layer is hidden.
				if (prefs.getInt("guid_sign_function", 0) == 0) {
					guideMask.setVisibility(View.VISIBLE);
				} else {
					guideMask.setVisibility(View.GONE);
					if (guideLayer2.getVisibility() == View.GONE) {
						enableFunctionListeners();
					}
				}
				prefs = PreferenceHelper.getInstance();
				// "guid_sign_step" of 0 means the setting guide is unfinished. The first guide
				// layer with its blinking hand is shown unless the second layer is already up, and
				// only key listeners are wired, so the user proceeds by long-pressing a key.
				if (prefs.getInt("guid_sign_step", 0) == 0) {
					if (guideLayer2.getVisibility() == View.VISIBLE) {
						guideLayer1.setVisibility(View.GONE);
					} else {
						guideLayer1.setVisibility(View.VISIBLE);
						ViewAnimations.blinkView(guideHand1);
						settingKeyLayout.setVisibility(View.GONE);
						keyThreeSelected = false;
						enableKeyListeners();
					}
				} else {
					guideLayer1.setVisibility(View.GONE);
					enableKeyListeners();
					enableFunctionListeners();
				}
			}
		} else {
			if (permissionDialog.isShowing()) {
				permissionDialog.dismiss();
			}
			prefs = PreferenceHelper.getInstance();
			// Same guide handling as the branch above, for devices where the overlay permission
			// question does not apply.
			if (prefs.getInt("guid_sign_function", 0) == 0) {
				guideMask.setVisibility(View.VISIBLE);
			} else {
				guideMask.setVisibility(View.GONE);
				if (guideLayer2.getVisibility() == View.GONE) {
					enableFunctionListeners();
				}
			}
			prefs = PreferenceHelper.getInstance();
			if (prefs.getInt("guid_sign_step", 0) == 0) {
				if (guideLayer2.getVisibility() == View.VISIBLE) {
					guideLayer1.setVisibility(View.GONE);
				} else {
					guideLayer1.setVisibility(View.VISIBLE);
					ViewAnimations.blinkView(guideHand1);
					settingKeyLayout.setVisibility(View.GONE);
					keyThreeSelected = false;
					enableKeyListeners();
				}
			} else {
				guideLayer1.setVisibility(View.GONE);
				enableKeyListeners();
				enableFunctionListeners();
			}

		}

		// After the guide state is settled, icons and the blinking set prompt are recomputed from
		// the preferences that the sub-activities may have changed.
		updateSettingPrompt();
		updateKeyIcons();
		Intent i = getIntent();
		// The "update" extra of 1 asks for a forced check once (guarded by `hasUpdated`);
		// otherwise a quiet check with the other flag values is made on every resume.
		int runStatus = i.getIntExtra("update", -1);
		if (runStatus == 1 && !hasUpdated) {
			hasUpdated = true;
			UpdateChecker.checkUpdate(this, true, true, 1);
		} else {
			UpdateChecker.checkUpdate(this, false, false, 0);
		}
		// The banner turns every 5000 ms; `onPause` stops it.
		bannerView.startTurning(5000L);
		loadFunctionList();
		loadHistory();
		// When the app panel was left open, its checkboxes are re-derived from the stored key
		// choices.
		if (appPanel.getVisibility() == View.VISIBLE) {
			refreshAppSelection();
		}
	}

	/**
	 * Counters start at zero (as Java already does), and `handler` is bound to this activity
	 * before `onCreate` runs.
	 */
	public MainActivity() {
		firstKeyClickCount = 0;
		secondKeyClickCount = 0;
		thirdKeyClickCount = 0;
		fourthKeyClickCount = 0;
		handler = new MainHandler(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.net.mokeyandroid.R.layout.activity_main);
		WindowManager wmManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		// Display size through the older `getWidth`/`getHeight` calls, in pixels.
		screenWidth = wmManager.getDefaultDisplay().getWidth();
		screenHeight = wmManager.getDefaultDisplay().getHeight();
		userInfoDao = new Valmetor_UserInfoDao(this);
		// `floatWindowType` is read right after `detectRomType`, so the detection call must come
		// first.
		MainAutoSetFlowWindow.detectRomType((Context) this);
		flowWindowMode = MainAutoSetFlowWindow.floatWindowType;
		permissionDialog = new FloatWindowDialog(this, flowWindowMode);
		updateReceiver = new PromptUpdateReceiver();

		downloadDao = new DownloadDao(this);
		bitmapUtils = new BitmapUtils(this);
		bitmapConfig.setLoadingDrawable(getResources().getDrawable(com.net.mokeyandroid.R.drawable.app_logo));
		bitmapConfig.setLoadFailedDrawable(getResources().getDrawable(com.net.mokeyandroid.R.drawable.app_logo));
		functionSelectedDao = new FunctionSelectedDao(this);
		cacheJsonDao = new CacheJsonDao(this);
		firstKeySelectDao = new Main_FirstKey_SelectAppDao(this);
		fourthKeySelectDao = new Main_FourthKey_SelectAppDao(this);
		downloadReceiver = new DownloadProgressReceiver();
		fileHelper = new ApkScanner(this);
		customInfoDao = new ValmetorCustomInfoDao(this);
		// Spaces in the device id are replaced with '-' before it is later sent as the "imei"
		// parameter of the history request.
		imei = SystemUtils.getInstance().getDeviceId(this).replaceAll(" ", "-");
		// Called for its side effect of filling the `windowManager` field.
		getWindowManager(this);
		// `initViews` must run before `initGuideHand` and `initMenuPopup`, which use views it
		// looks up.
		initViews();
		initGuideHand();
		initMenuPopup(); // 创建Popup
		int sdkVersion = Build.VERSION.SDK_INT;

		// On devices whose model name contains an entry of the model string-array resource, API 21
		// or newer, with the `AppManager` service disabled, `HelpFunctionActivity` is opened for
		// `REQUEST_UPDATE`.
		if (isSamsungModel(Build.MODEL, this)) {
			if (sdkVersion >= 21) {
				if (!AppManager.getInstance().isServiceEnabled(this)) {
					Intent intent = new Intent(this, HelpFunctionActivity.class);
					startActivityForResult(intent, REQUEST_UPDATE);
				}
			}
		}
		// Both calls post requests whose results arrive through callbacks in other classes.
		checkFunctionList(); // 获取全部function
		loadAdverts(); // 获取广告

	}

	/**
	 * Scans at most 300 running services for an exact class-name match; an empty list gives false.
	 */
	public boolean isServiceRunning(Context mContext, String className) {
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(300);
		if (!(serviceList.size() > 0)) {
			return false;
		}
		for (int i = 0; i < serviceList.size(); i++) {
			if (serviceList.get(i).service.getClassName().equals(className)) {
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}

	/**
	 * Only the first "MainAdvert" element is read, and its "C_PICURL" is split on commas:
	 * "a.jpg,b.jpg" gives [a.jpg, b.jpg]. A missing key or bad JSON is printed and yields an empty
	 * list.
	 */
	public List<String> parseBannerUrls(String result) {
		List<String> urls = new ArrayList<String>();
		try {
			JSONObject jsonObject = new JSONObject(result);
			JSONArray array = jsonObject.getJSONArray("MainAdvert");
			if (array.length() > 0) {
				String photos = array.getJSONObject(0).getString("C_PICURL");
				String[] urlArray = photos.split(",");
				for (int i = 0; i < urlArray.length; i++) {
					urls.add(urlArray[i]);
				}
				return urls;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return urls;
	}

	/**
	 * Looks up every view and binds the grids and the app list to their initially empty lists; no
	 * listeners are set here, since `onResume` wires them by guide stage.
	 */
	private void initViews() {
		// Inflated without a parent because `showFloatWindow` adds it to the window manager with
		// its own layout params.
		floatView = LayoutInflater.from(this).inflate(com.net.mokeyandroid.R.layout.firstkey_help_windowview, null);
		String[] activationCode = PelreRexApplication.getInstance().getMainHelper().getActivationCode();
		supCode = activationCode == null || activationCode[1].length() < 11 ? "" : activationCode[1].substring(5, 11);
		PreferenceHelper prefs = PreferenceHelper.getInstance();
		prefs.getBoolean("pelrerex_switch", true);
		guideLayer1 = (RelativeLayout) findViewById(com.net.mokeyandroid.R.id.rl_guid1);
		guideLayer2 = (RelativeLayout) findViewById(com.net.mokeyandroid.R.id.rl_guid2);
		guideMask = (RelativeLayout) findViewById(com.net.mokeyandroid.R.id.rl_guid_mask);
		guideHand1 = (ImageView) findViewById(com.net.mokeyandroid.R.id.iv_guid1_hand);
		guideHand2 = (ImageView) findViewById(com.net.mokeyandroid.R.id.iv_guid2_hand);
		firstKeyIcon = (ImageView) findViewById(com.net.mokeyandroid.R.id.iv_keyfirst);
		secondKeyIcon = (ImageView) findViewById(com.net.mokeyandroid.R.id.iv_keysecond);
		thirdKeyIcon = (ImageView) findViewById(com.net.mokeyandroid.R.id.iv_keythird);
		fourthKeyIcon = (ImageView) findViewById(com.net.mokeyandroid.R.id.iv_keyfourth);
		fourthKeyText = (TextView) findViewById(com.net.mokeyandroid.R.id.tv_keyfour);
		titleLayout = (RelativeLayout) findViewById(com.net.mokeyandroid.R.id.main_title_rl);
		mainLayout = (RelativeLayout) findViewById(com.net.mokeyandroid.R.id.rl_main);
		mainSetLayout = (LinearLayout) findViewById(com.net.mokeyandroid.R.id.main_set_ll);
		clickNumLayout = (LinearLayout) findViewById(com.net.mokeyandroid.R.id.ll_clickNum);
		networkErrorIcon = (ImageView) findViewById(com.net.mokeyandroid.R.id.iv_error_intnet);
		settingLayout = (LinearLayout) findViewById(com.net.mokeyandroid.R.id.ll_setting);
		settingKeyLayout = (LinearLayout) findViewById(com.net.mokeyandroid.R.id.ll_setting_key);
		quickStartLayout = (LinearLayout) findViewById(com.net.mokeyandroid.R.id.ll_quick_start);
		fastSwitchLayout = (LinearLayout) findViewById(com.net.mokeyandroid.R.id.ll_fast_switch);
		commonAppLayout = (LinearLayout) findViewById(com.net.mokeyandroid.R.id.ll_common_app);
		quickStartIcon = (ImageView) findViewById(com.net.mokeyandroid.R.id.iv_quick_start);
		fastSwitchIcon = (ImageView) findViewById(com.net.mokeyandroid.R.id.iv_fast_switch);
		commonAppIcon = (ImageView) findViewById(com.net.mokeyandroid.R.id.iv_common_app);
		appPanel = (RelativeLayout) findViewById(com.net.mokeyandroid.R.id.rl_app);
		appListView = (ListView) findViewById(com.net.mokeyandroid.R.id.lv_app);
		// Both adapters receive the same `appList`, so a change made through one is seen by the
		// other.
		appAdapter = new AppListAdapter();
		appAdapter.setData(appList);
		selectedAppAdapter = new AppListAdapter();
		selectedAppAdapter.setData(appList);
		appListView.setAdapter(appAdapter);
		closeButton = (Button) findViewById(com.net.mokeyandroid.R.id.btn_close);
		sureButton = (Button) findViewById(com.net.mokeyandroid.R.id.btn_sure);
		functionGrid1 = (CommonGridView) findViewById(com.net.mokeyandroid.R.id.gv_function1);
		functionGrid2 = (CommonGridView) findViewById(com.net.mokeyandroid.R.id.gv_function2);
		historyGrid = (GridView) findViewById(com.net.mokeyandroid.R.id.gv_history);
		functionGrid1.setFocusable(false);
		functionGrid1.setFocusableInTouchMode(false);
		functionGrid2.setFocusable(false);
		functionGrid2.setFocusableInTouchMode(false);
		historyGrid.setFocusable(false);
		historyGrid.setFocusableInTouchMode(false);
		bannerView = (ConvenientBanner) findViewById(com.net.mokeyandroid.R.id.vp_banner);
		bannerView.setFocusable(false);
		bannerView.setFocusableInTouchMode(false);
		bannerView.requestFocus();
		// Each grid adapter keeps its page list object; `refreshFunctionList` refills these same
		// lists in place.
		functionAdapter1 = new FunctionAdapter(this);
		functionAdapter2 = new FunctionManageAdapter(this);
		historyAdapter = new SimpleFunctionAdapter(this);
		functionAdapter1.setFunctions(page1List);
		functionAdapter2.setFunctions(page2List);
		historyAdapter.setFunctions(historyList);
		functionGrid1.setAdapter(functionAdapter1);
		functionGrid2.setAdapter(functionAdapter2);
		historyGrid.setAdapter(historyAdapter);
		keyLayout = (LinearLayout) findViewById(com.net.mokeyandroid.R.id.ll_key);
		collapseIcon = (ImageView) findViewById(com.net.mokeyandroid.R.id.iv_gong);
		expandIcon = (ImageView) findViewById(com.net.mokeyandroid.R.id.iv_visible);
	}

	/**
	 * Places the first guide hand at 60% of the screen width: 1080 px gives a left margin of 648.
	 */
	private void initGuideHand() {
		RelativeLayout.LayoutParams hand1Param = (RelativeLayout.LayoutParams) guideHand1.getLayoutParams();
		hand1Param.leftMargin = (int) (screenWidth * 0.6);
		guideHand1.setLayoutParams(hand1Param);
	}

	/**
	 * Splits `functionList` into pages of twelve with a "00" manage entry and blank "" fillers.
	 * For more than 12, the overflow plus manage is padded to 4, 8 or 12 cells: 13 gives 1+1,
	 * padded to 4; 17 gives 5+1, padded to 8; 15 gives exactly 4. For exactly 12, page two is
	 * manage plus three blanks. Fewer than 12 stay on page one with manage and blanks up to 12: 9
	 * gives 9+1+2, and 0 gives manage plus 11 blanks.
	 */
	final void refreshFunctionList() {

		page1List.clear();
		page2List.clear();
		functionAdapter1.clearFunctions();
		functionAdapter2.clearFunctions();
		int tempSize = functionList.size();
		if (tempSize > 12) {
			for (int i = 0; i < functionList.size(); i++) {
				if (i < 12) {
					page1List.add(functionList.get(i));
				} else {
					page2List.add(functionList.get(i));
				}
			}
			// 添加“管理”按钮
			FunctionBean tempBean = new FunctionBean();
			tempBean.setC_ID("00");
			page2List.add(tempBean);
			int size2 = page2List.size();
			if (size2 < 4) {
				for (int i = 0; i < (4 - size2); i++) {
					FunctionBean functionBean = new FunctionBean();
					functionBean.setC_ID("");
					page2List.add(functionBean);
				}
			}
			// A size of exactly 4, 8 or 12 is already full and gets no filler.
			if (size2 > 4 && size2 < 8) {
				for (int i = 0; i < (8 - size2); i++) {
					FunctionBean functionBean = new FunctionBean();
					functionBean.setC_ID("");
					page2List.add(functionBean);
				}
			}
			if (size2 > 8 && size2 < 12) {
				for (int i = 0; i < (12 - size2); i++) {
					FunctionBean functionBean = new FunctionBean();
					functionBean.setC_ID("");
					page2List.add(functionBean);
				}
			}
			functionAdapter1.setFunctions(page1List);
			functionAdapter2.setFunctions(page2List);
		} else if (tempSize == 12) {
			page1List.addAll(functionList);
			for (int i = 0; i < 4; i++) {
				FunctionBean bean = new FunctionBean();
				if (i == 0) {
					bean.setC_ID("00");
					page2List.add(bean);
				} else {
					bean.setC_ID("");
					page2List.add(bean);
				}

			}
			functionAdapter1.setFunctions(page1List);
			functionAdapter2.setFunctions(page2List);
		} else {
			// With fewer than twelve functions nothing can be long-pressed into edit mode, so edit
			// mode is dropped here.
			if (editMode == 1) {
				editMode = 0;
			}
			page1List.addAll(functionList);
			int size2 = page1List.size();
			for (int i = 0; i < 12 - size2; i++) {
				FunctionBean bean = new FunctionBean();
				if (i == 0) {
					bean.setC_ID("00");
					page1List.add(bean);
				} else {
					bean.setC_ID("");
					page1List.add(bean);
				}

			}
			functionAdapter1.setFunctions(page1List);
			functionAdapter2.setFunctions(page2List);
		}
	}

	/**
	 * Type 1 and 2 delete every stored app row for that key, store 0 and insert one default entry
	 * with id -1. Type 3 and 4 only store -1 as the key's choice.
	 */
	private void resetKey(int type) {
		switch (type) {
		case 1:
			List<Integer> list = FirstKeyClickStartDbHelp.getInstance(this).getApps();
			for (int i = 0; i < list.size(); i++) {
				FirstKeyClickStartDbHelp.getInstance(this).delete(Integer.toString(list.get(i)));
			}
			PreferenceHelper prefs = PreferenceHelper.getInstance();
			prefs.putInt("firstKeyClickSelect", 0);
			FirstKeyClickStartDbHelp.getInstance(this).insert("free_phone",
					this.getResources().getDrawable(com.net.mokeyandroid.R.drawable.free_phone),
					this.getResources().getString(com.net.mokeyandroid.R.string.free_phone), -1);
			break;
		case 2:
			List<Integer> listSecond = SecondKeyClickStartDbHelp.getInstance(this).getApps();
			for (int i = 0; i < listSecond.size(); i++) {
				SecondKeyClickStartDbHelp.getInstance(this).delete(Integer.toString(listSecond.get(i)));
			}
			PreferenceHelper prefsTwo = PreferenceHelper.getInstance();
			prefsTwo.putInt("secondKeyClickSelect", 0);
			SecondKeyClickStartDbHelp.getInstance(this).insert("com.net.mokeyandroid",
					this.getResources().getDrawable(com.net.mokeyandroid.R.drawable.ekey_logo),
					this.getResources().getString(com.net.mokeyandroid.R.string.common_app_name), -1);
			break;
		case 3:
			PreferenceHelper prefsThird = PreferenceHelper.getInstance();
			prefsThird.putInt("thirdKeyClickSelect", -1);
			break;
		case 4:
			PreferenceHelper prefsFourth = PreferenceHelper.getInstance();
			prefsFourth.putInt("fourthKeyClickSelect", -1);
			break;
		}
	}

	/**
	 * Maps each key's stored choice to its icon and resets choices whose backing data is missing.
	 * Key one: every listed value from -1 to 6, including the 6 written by the sure button, resets
	 * to the default entry. Values outside the listed cases leave the icon as it is.
	 */
	void updateKeyIcons() {
		PreferenceHelper prefs = PreferenceHelper.getInstance();
		switch (prefs.getInt("firstKeyClickSelect", -1)) {
		case -1:
			resetKey(1);
			firstKeyIcon.setBackgroundResource(com.net.mokeyandroid.R.drawable.free_phone);
			break;
		case 0:
			resetKey(1);
			firstKeyIcon.setBackgroundResource(com.net.mokeyandroid.R.drawable.free_phone);
			break;
		case 1:
			resetKey(1);
			firstKeyIcon.setBackgroundResource(com.net.mokeyandroid.R.drawable.free_phone);
			break;
		case 2:
			resetKey(1);
			firstKeyIcon.setBackgroundResource(com.net.mokeyandroid.R.drawable.free_phone);
			break;
		case 3:
			resetKey(1);
			firstKeyIcon.setBackgroundResource(com.net.mokeyandroid.R.drawable.free_phone);
			break;
		case 4:
			resetKey(1);
			firstKeyIcon.setBackgroundResource(com.net.mokeyandroid.R.drawable.free_phone);
			break;
		case 5:
			resetKey(1);
			firstKeyIcon.setBackgroundResource(com.net.mokeyandroid.R.drawable.free_phone);
			break;
		case 6:
			resetKey(1);
			firstKeyIcon.setBackgroundResource(com.net.mokeyandroid.R.drawable.free_phone);
			break;
		}
		prefs = PreferenceHelper.getInstance();
		// Key two: 0 uses the icon of the first quick-start app, 1 needs at least two fast-switch
		// apps, and 2 needs at least one common-use app. Missing data, -1, 3 and 5 reset to the
		// default.
		switch (prefs.getInt("secondKeyClickSelect", -1)) {
		case -1:
			resetKey(2);
			secondKeyIcon.setBackgroundResource(com.net.mokeyandroid.R.drawable.ekey_logo);
			break;
		case 0:
			if (SecondKeyClickStartDbHelp.getInstance(this).getChoseApp(this).size() == 0) {
				resetKey(2);
				secondKeyIcon.setBackgroundResource(com.net.mokeyandroid.R.drawable.ekey_logo);
			} else {
				secondKeyIcon.setBackground(((AppInfo) SecondKeyClickStartDbHelp.getInstance(this).getChoseApp(this).get(0))
						.getIcon());
			}
			break;
		case 1:
			if (SecondKeyClickStartSwitchDbHelp.getInstance(this).getChoseApp(this).size() < 2) {
				resetKey(2);
				secondKeyIcon.setBackgroundResource(com.net.mokeyandroid.R.drawable.ekey_logo);
			} else {
				secondKeyIcon.setBackgroundResource(com.net.mokeyandroid.R.drawable.main_fast_switch);
			}
			break;
		case 2:
			if (SecondKeyClickCommonuseDbHelp.getInstance(this).getChoseApp(this).size() == 0) {
				resetKey(2);
				secondKeyIcon.setBackgroundResource(com.net.mokeyandroid.R.drawable.ekey_logo);
			} else {
				secondKeyIcon.setBackgroundResource(com.net.mokeyandroid.R.drawable.main_common_app);
			}
			break;
		case 3:
			resetKey(2);
			secondKeyIcon.setBackgroundResource(com.net.mokeyandroid.R.drawable.ekey_logo);
			break;
		case 5:
			resetKey(2);
			secondKeyIcon.setBackgroundResource(com.net.mokeyandroid.R.drawable.ekey_logo);
			break;

		}
		prefs = PreferenceHelper.getInstance();
		// Key three uses codes 6, 7 and 8 for quick start, fast switch and common use, with the
		// same data checks as key two. 30, 40 and 50 reset, and -1 shows the unassigned icon
		// without resetting.
		switch (prefs.getInt("thirdKeyClickSelect", -1)) {
		case -1:
			thirdKeyIcon.setBackgroundResource(com.net.mokeyandroid.R.drawable.key_one_select);
			break;
		case 6:
			if (ThirdKeyClickStartDbHelp.getInstance(this).getChoseApp(this).size() == 0) {
				resetKey(3);
				thirdKeyIcon.setBackgroundResource(com.net.mokeyandroid.R.drawable.key_one_select);
			} else {
				thirdKeyIcon.setBackground(((AppInfo) ThirdKeyClickStartDbHelp.getInstance(this).getChoseApp(this).get(0))
						.getIcon());
			}
			break;
		case 7:
			if (ThirdKeyClickStartSwitchDbHelp.getInstance(this).getChoseApp(this).size() < 2) {
				resetKey(3);
				thirdKeyIcon.setBackgroundResource(com.net.mokeyandroid.R.drawable.key_one_select);
			} else {
				thirdKeyIcon.setBackgroundResource(com.net.mokeyandroid.R.drawable.main_fast_switch);
			}
			break;
		case 8:
			if (ThirdKeyClickCommonuseDbHelp.getInstance(this).getChoseApp(this).size() == 0) {
				resetKey(3);
				thirdKeyIcon.setBackgroundResource(com.net.mokeyandroid.R.drawable.key_one_select);
			} else {
				thirdKeyIcon.setBackgroundResource(com.net.mokeyandroid.R.drawable.main_common_app);
			}
			break;
		case 30:
			resetKey(3);
			thirdKeyIcon.setBackgroundResource(com.net.mokeyandroid.R.drawable.key_one_select);
			break;
		case 40:
			resetKey(3);
			thirdKeyIcon.setBackgroundResource(com.net.mokeyandroid.R.drawable.key_one_select);
			break;
		case 50:
			resetKey(3);
			thirdKeyIcon.setBackgroundResource(com.net.mokeyandroid.R.drawable.key_one_select);
			break;
		}
		prefs = PreferenceHelper.getInstance();
		// Key four uses codes 3, 4 and 5 for quick start, fast switch and common use. 0, 1, 2 and
		// 6 (6 is written by the sure button) reset to -1 with the unassigned icon.
		switch (prefs.getInt("fourthKeyClickSelect", -1)) {
		case -1:
			fourthKeyIcon.setBackgroundResource(com.net.mokeyandroid.R.drawable.key_one_select);
			break;
		case 0:
			resetKey(4);
			fourthKeyIcon.setBackgroundResource(com.net.mokeyandroid.R.drawable.key_one_select);
			break;
		case 1:
			resetKey(4);
			fourthKeyIcon.setBackgroundResource(com.net.mokeyandroid.R.drawable.key_one_select);
			break;
		case 2:
			resetKey(4);
			fourthKeyIcon.setBackgroundResource(com.net.mokeyandroid.R.drawable.key_one_select);
			break;
		case 3:
			if (FourthKeyClickStartDbHelp.getInstance(this).getChoseApp(this).size() == 0) {
				resetKey(4);
				fourthKeyIcon.setBackgroundResource(com.net.mokeyandroid.R.drawable.key_one_select);
			} else {
				fourthKeyIcon.setBackground(((AppInfo) FourthKeyClickStartDbHelp.getInstance(this).getChoseApp(this).get(0))
						.getIcon());
			}
			break;
		case 4:
			if (FourthKeyClickStartSwitchDbHelp.getInstance(this).getChoseApp(this).size() < 2) {
				resetKey(4);
				fourthKeyIcon.setBackgroundResource(com.net.mokeyandroid.R.drawable.key_one_select);
			} else {
				fourthKeyIcon.setBackgroundResource(com.net.mokeyandroid.R.drawable.main_fast_switch);
			}
			break;
		case 5:
			if (FourthKeyClickCommonuseDbHelp.getInstance(this).getChoseApp(this).size() == 0) {
				resetKey(4);
				fourthKeyIcon.setBackgroundResource(com.net.mokeyandroid.R.drawable.key_one_select);
			} else {
				fourthKeyIcon.setBackgroundResource(com.net.mokeyandroid.R.drawable.main_common_app);
			}
			break;
		case 6:
			resetKey(4);
			fourthKeyIcon.setBackgroundResource(com.net.mokeyandroid.R.drawable.key_one_select);
			break;
		}
	}

	/**
	 * The dialog cannot be dismissed by touching outside it; `ItemClickListener` handles its
	 * button.
	 */
	private void showNetworkErrorDialog() {
		ErrorDialog requestCodeDialog = new ErrorDialog(this, this, getResources()
				.getString(com.net.mokeyandroid.R.string.common_network_error_title), getResources().getString(
				com.net.mokeyandroid.R.string.common_network_error), new ItemClickListener(this));
		requestCodeDialog.setCanceledOnTouchOutside(false);
		requestCodeDialog.show();
	}

	/**
	 * Key icons, the set and click-count entries and the setting layout; these stay active during
	 * the guide.
	 */
	private void enableKeyListeners() {
		firstKeyIcon.setOnClickListener(this);
		secondKeyIcon.setOnClickListener(this);
		thirdKeyIcon.setOnClickListener(this);
		fourthKeyIcon.setOnClickListener(this);
		firstKeyIcon.setOnLongClickListener(this);
		secondKeyIcon.setOnLongClickListener(this);
		thirdKeyIcon.setOnLongClickListener(this);
		fourthKeyIcon.setOnLongClickListener(this);
		mainSetLayout.setOnClickListener(this);
		clickNumLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
	}

	/**
	 * Clears the key and function listeners but sets the quick-start entry to this activity, so
	 * during the key-three guide step only quick start responds.
	 */
	private void disableListeners() {
		firstKeyIcon.setOnClickListener(null);
		secondKeyIcon.setOnClickListener(null);
		thirdKeyIcon.setOnClickListener(null);
		fourthKeyIcon.setOnClickListener(null);
		firstKeyIcon.setOnLongClickListener(null);
		secondKeyIcon.setOnLongClickListener(null);
		thirdKeyIcon.setOnLongClickListener(null);
		fourthKeyIcon.setOnLongClickListener(null);
		mainSetLayout.setOnClickListener(null);
		clickNumLayout.setOnClickListener(null);
		settingLayout.setOnClickListener(null);
		quickStartLayout.setOnClickListener(this);
		fastSwitchLayout.setOnClickListener(null);
		commonAppLayout.setOnClickListener(null);
		sureButton.setOnClickListener(null);
		collapseIcon.setOnClickListener(null);
		expandIcon.setOnClickListener(null);
		functionGrid1.setOnItemLongClickListener(null);
		functionGrid2.setOnItemLongClickListener(null);
		functionGrid1.setOnItemClickListener(null);
		functionGrid2.setOnItemClickListener(null);
		historyGrid.setOnItemClickListener(null);
	}

	/**
	 * Function-area listeners: the setting panel entries, the sure button, the collapse toggles
	 * and all three grids. They are kept off while the first-use mask is shown.
	 */
	private void enableFunctionListeners() {
		quickStartLayout.setOnClickListener(this);
		fastSwitchLayout.setOnClickListener(this);
		commonAppLayout.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		collapseIcon.setOnClickListener(this);
		expandIcon.setOnClickListener(this);
		functionGrid1.setOnItemLongClickListener(new FunctionItemLongClickListener());
		functionGrid2.setOnItemLongClickListener(new SecondGridLongClickListener());
		functionGrid1.setOnItemClickListener(new FunctionItemClickListener());
		functionGrid2.setOnItemClickListener(new SecondGridClickListener());
		historyGrid.setOnItemClickListener(new HistoryClickListener());
	}

	/**
	 * Dispatches every click registered with this activity: key icons, setting panel entries, the
	 * app panel buttons and the popup menu items.
	 */
	@Override
	public void onClick(View v_1) {
		switch (v_1.getId()) {
		// The first tap on this entry, the click-count entry or any key also ends the first-use
		// mask, storing 1 and wiring function listeners.
		case com.net.mokeyandroid.R.id.main_set_ll:
			startActivity(new Intent(this, Problem_Help.class));
			PreferenceHelper prefs_5 = PreferenceHelper.getInstance();
			if (prefs_5.getInt("guid_sign_function", 0) == 0) {
				prefs_5 = PreferenceHelper.getInstance();
				prefs_5.putInt("guid_sign_function", 1);
				guideMask.setVisibility(View.GONE);
				enableFunctionListeners();
			}
			break;
		case com.net.mokeyandroid.R.id.ll_clickNum:
			Intent clickNum = new Intent(this, ClickNumActivity.class);
			startActivity(clickNum);
			PreferenceHelper prefs_4 = PreferenceHelper.getInstance();
			if (prefs_4.getInt("guid_sign_function", 0) == 0) {
				prefs_4 = PreferenceHelper.getInstance();
				prefs_4.putInt("guid_sign_function", 1);
				guideMask.setVisibility(View.GONE);
				enableFunctionListeners();
			}
			break;
		case com.net.mokeyandroid.R.id.iv_keyfirst:
			PreferenceHelper prefs_3 = PreferenceHelper.getInstance();
			if (prefs_3.getInt("guid_sign_function", 0) == 0) {
				prefs_3 = PreferenceHelper.getInstance();
				prefs_3.putInt("guid_sign_function", 1);
				guideMask.setVisibility(View.GONE);
				enableFunctionListeners();
			}
			// Key one always swaps to the lock image and fades out over 300 ms, even when the
			// switch is off.
			firstKeyIcon.setBackgroundResource(com.net.mokeyandroid.R.drawable.firstkey_lock);
			firstKeyIcon.startAnimation(createFadeOutAnimation());
			prefs_3 = PreferenceHelper.getInstance();
			boolean isSwitch = prefs_3.getBoolean("pelrerex_switch", true);
			if (isSwitch) {
				if (!isFloatShown) {
					// Tap timing: the first tap in a new window shows the overlay with count 1,
					// and the second shows it with count 2. The third within 10 s shows it with
					// count 3, which selects the long-press explanation, and then resets to 0.
					if (System.currentTimeMillis() - firstKeyClickTime > 10000L) {
						firstKeyClickTime = System.currentTimeMillis();
						firstKeyClickCount = 1;
						showFloatWindow(this, 1);
					} else {
						firstKeyClickCount++;
						if (firstKeyClickCount < 3) {
							showFloatWindow(this, 1);
						} else {
							showFloatWindow(this, 1);
							firstKeyClickCount = 0;
						}

					}
				}

			}
			break;
		case com.net.mokeyandroid.R.id.iv_keysecond:
			PreferenceHelper prefs_2 = PreferenceHelper.getInstance();
			if (prefs_2.getInt("guid_sign_function", 0) == 0) {
				prefs_2 = PreferenceHelper.getInstance();
				prefs_2.putInt("guid_sign_function", 1);
				guideMask.setVisibility(View.GONE);
				enableFunctionListeners();
			}
			prefs_2 = PreferenceHelper.getInstance();
			isSwitch = prefs_2.getBoolean("pelrerex_switch", true);
			if (isSwitch) {
				// While key two's setting panel is open, a tap closes the panel instead of showing
				// the overlay.
				if (!keyTwoSelected) {
					if (!isFloatShown) {
						if (System.currentTimeMillis() - secondKeyClickTime > 10000L) {
							secondKeyClickTime = System.currentTimeMillis();
							secondKeyClickCount = 1;
							showFloatWindow(this, 2);
						} else {
							secondKeyClickCount++;
							if (secondKeyClickCount < 3) {
								showFloatWindow(this, 2);
							} else {
								showFloatWindow(this, 2);
								secondKeyClickCount = 0;
							}
						}
					}
				} else {
					hideSettingPanel();
					if (guideLayer2.getVisibility() == View.VISIBLE) {
						guideLayer2.setVisibility(View.GONE);
					}
				}
			}
			break;
		case com.net.mokeyandroid.R.id.iv_keythird:
			PreferenceHelper prefs_1 = PreferenceHelper.getInstance();
			if (prefs_1.getInt("guid_sign_function", 0) == 0) {
				prefs_1 = PreferenceHelper.getInstance();
				prefs_1.putInt("guid_sign_function", 1);
				guideMask.setVisibility(View.GONE);
				enableFunctionListeners();
			}
			prefs_1 = PreferenceHelper.getInstance();
			isSwitch = prefs_1.getBoolean("pelrerex_switch", true);
			if (isSwitch) {
				if (!keyThreeSelected) {
					prefs_1 = PreferenceHelper.getInstance();
					int keyThird = prefs_1.getInt("thirdKeyClickSelect", -1);
					// An unassigned key three (-1) always shows the long-press explanation by
					// setting the count to 3 around the call, without using the ten-second window.
					if (keyThird == -1) {
						thirdKeyClickCount = 3;
						showFloatWindow(this, 3);
						thirdKeyClickCount = 0;
					} else {
						if (!isFloatShown) {
							if (System.currentTimeMillis() - thirdKeyClickTime > 10000L) {
								thirdKeyClickTime = System.currentTimeMillis();
								thirdKeyClickCount = 1;
								showFloatWindow(this, 3);
							} else {
								thirdKeyClickCount++;
								if (thirdKeyClickCount < 3) {
									showFloatWindow(this, 3);
								} else {
									showFloatWindow(this, 3);
									thirdKeyClickCount = 0;
								}
							}
						}
					}
				} else {
					hideSettingPanel();
					if (guideLayer2.getVisibility() == View.VISIBLE) {
						guideLayer2.setVisibility(View.GONE);
					}
				}
			}
			break;
		case com.net.mokeyandroid.R.id.iv_keyfourth:
			PreferenceHelper prefs_0 = PreferenceHelper.getInstance();
			if (prefs_0.getInt("guid_sign_function", 0) == 0) {
				prefs_0 = PreferenceHelper.getInstance();
				prefs_0.putInt("guid_sign_function", 1);
				guideMask.setVisibility(View.GONE);
				enableFunctionListeners();
			}
			prefs_0 = PreferenceHelper.getInstance();
			isSwitch = prefs_0.getBoolean("pelrerex_switch", true);
			if (isSwitch) {
				if (!keyFourSelected) {
					prefs_0 = PreferenceHelper.getInstance();
					int keyFourth = prefs_0.getInt("fourthKeyClickSelect", -1);

					// Key four follows the same rules as key three, using its own preference,
					// timer and counter.
					if (keyFourth == -1) {
						fourthKeyClickCount = 3;
						showFloatWindow(this, 4);
						fourthKeyClickCount = 0;
					} else {
						if (!isFloatShown) {
							if (System.currentTimeMillis() - fourthKeyClickTime > 10000L) {
								fourthKeyClickTime = System.currentTimeMillis();
								fourthKeyClickCount = 1;
								showFloatWindow(this, 4);
							} else {
								fourthKeyClickCount++;
								if (fourthKeyClickCount < 3) {
									showFloatWindow(this, 4);
								} else {
									showFloatWindow(this, 4);
									fourthKeyClickCount = 0;
								}
							}
						}
					}
				} else {
					hideSettingPanel();
					if (guideLayer2.getVisibility() == View.VISIBLE) {
						guideLayer2.setVisibility(View.GONE);
					}
				}
			}
			break;
		// Collapsing the key row also closes any open setting panel.
		case com.net.mokeyandroid.R.id.iv_gong:
			keyLayout.setVisibility(View.GONE);
			collapseIcon.setVisibility(View.GONE);
			expandIcon.setVisibility(View.VISIBLE);
			hideSettingPanel();
			break;
		case com.net.mokeyandroid.R.id.iv_visible:
			keyLayout.setVisibility(View.VISIBLE);
			collapseIcon.setVisibility(View.VISIBLE);
			expandIcon.setVisibility(View.GONE);
			break;

		// Closing through the setting layout restarts the first guide step when "guid_sign_step"
		// is still 0.
		case com.net.mokeyandroid.R.id.ll_setting:
			hideSettingPanel();
			PreferenceHelper setingPrefer = PreferenceHelper.getInstance();
			if (setingPrefer.getInt("guid_sign_step", 0) == 0) {
				if (guideLayer2.getVisibility() == View.VISIBLE) {
					guideLayer2.setVisibility(View.GONE);
				}
				guideLayer1.setVisibility(View.VISIBLE);
				ViewAnimations.blinkView(guideHand1);
				settingKeyLayout.setVisibility(View.GONE);
				keyThreeSelected = false;
				enableKeyListeners();
			}
			break;
		case com.net.mokeyandroid.R.id.ll_quick_start:
			PreferenceHelper prefs = PreferenceHelper.getInstance();
			// Leaving the second guide layer when quick start is chosen during the guide; the
			// panel is hidden before the chooser starts.
			if (prefs.getInt("guid_sign_step", 0) == 0) {
				guideLayer2.setVisibility(View.GONE);
				ViewAnimations.clearViewAnimation(guideHand2);
			}
			if (appPanel.getVisibility() == View.VISIBLE) {
				appPanel.setVisibility(View.GONE);
			}
			Intent quickStart = new Intent(this, StartAppActivity.class);
			// The chooser gets the key being configured and a function index: 0 quick start, 1
			// fast switch, 2 common use. It returns through `REQUEST_SELECT`.
			quickStart.putExtra("key", currentKey);
			quickStart.putExtra("function", 0);

			startActivityForResult(quickStart, REQUEST_SELECT);
			break;
		case com.net.mokeyandroid.R.id.ll_fast_switch:
			if (appPanel.getVisibility() == View.VISIBLE) {
				appPanel.setVisibility(View.GONE);
			}
			Intent fastSwitch = new Intent(this, StartSwitchActivity.class);
			fastSwitch.putExtra("key", currentKey);
			fastSwitch.putExtra("function", 1);
			startActivityForResult(fastSwitch, REQUEST_SELECT);
			break;
		case com.net.mokeyandroid.R.id.ll_common_app:
			if (appPanel.getVisibility() == View.VISIBLE) {
				appPanel.setVisibility(View.GONE);
			}
			Intent commonApp = new Intent(this, CommonlUseActivity.class);
			commonApp.putExtra("key", currentKey);
			commonApp.putExtra("function", 2);
			startActivityForResult(commonApp, REQUEST_SELECT);
			break;
		case com.net.mokeyandroid.R.id.btn_close:
			// Both selection indexes are cleared so no row is drawn checked when the panel
			// reopens.
			selectedIndex1 = -1;
			selectedIndex2 = -1;
			hideAppPanel();
			break;
		case com.net.mokeyandroid.R.id.btn_sure:
			// Only keys one and four store an app here; other keys fall through. Key one stores 6
			// and inserts the app without deleting earlier rows. Key four deletes all earlier rows
			// first, so its table holds one app. Both report the choice with the fixed arguments
			// shown.
			if (isSelectionValid) {
				List<AppInfo> infoList = new ArrayList<AppInfo>();
				switch (currentKey) {
				case 1:
					hideSettingPanel();
					firstKeyIcon.setBackgroundResource(com.net.mokeyandroid.R.drawable.main_free_phone);
					PreferenceHelper prefs1 = PreferenceHelper.getInstance();
					prefs1.putInt("firstKeyClickSelect", 6);
					firstKeySelectDao.insert(selectedApp.getPackageName(), selectedApp.getIcon(), selectedApp.getName());
					infoList.add(selectedApp);
					StatisticsReporter.getInstance().reportClick(this, infoList, "0", String.valueOf(1), "9999");
					PreferenceHelper prefFirst = PreferenceHelper.getInstance();
					// A preference still equal to its default (10 for key one, 40 for key four)
					// means that key's guide screen has not been marked as seen, so it is opened.
					if (prefFirst.getInt("guideHelp1", 10) == 10) {
						Intent intent = new Intent(this, GuideHelpActivity.class);
						intent.putExtra("key", currentKey);
						startActivity(intent);
					}
					break;
				case 4:
					hideAppPanel();
					PreferenceHelper prefs2 = PreferenceHelper.getInstance();
					prefs2.putInt("fourthKeyClickSelect", 6);
					List<Integer> appsFourth = fourthKeySelectDao.getApps();
					for (int i = 0; i < appsFourth.size(); i++) {
						fourthKeySelectDao.delete(Integer.toString(appsFourth.get(i)));
					}
					fourthKeySelectDao.insert(selectedApp.getPackageName(), selectedApp.getIcon(), selectedApp.getName());
					fourthKeyIcon.setBackground(selectedApp.getIcon());
					infoList.add(selectedApp);
					StatisticsReporter.getInstance().reportClick(this, infoList, "0", String.valueOf(4), "9999");

					PreferenceHelper prefForth = PreferenceHelper.getInstance();
					if (prefForth.getInt("guideHelp4", 40) == 40) {
						Intent intent = new Intent(this, GuideHelpActivity.class);
						intent.putExtra("key", currentKey);
						startActivity(intent);
					}
					break;
				}
			} else {
				loadKeyApps();
			}
			break;
		case com.net.mokeyandroid.R.id.tv_main_setting:
			startActivity(new Intent(this, SettingActivity.class));
			break;
		case com.net.mokeyandroid.R.id.tv_main_helpandfeedback:
			startActivity(new Intent(this, FeedBackActivity.class));
			break;
		case com.net.mokeyandroid.R.id.tv_main_about:
			startActivity(new Intent(this, AboutActivity.class));
			break;
		case com.net.mokeyandroid.R.id.btn_refresh:
			loadKeyApps();
			break;
		case com.net.mokeyandroid.R.id.tv_main_updatecheck:
			// A manual update check runs only with a connection; otherwise the non-cancelable
			// error dialog is shown.
			boolean isNetAvild = SystemUtils.getInstance().isNetworkConnected(this);
			if (!isNetAvild) {
				showNetworkErrorDialog();
			} else {
				UpdateChecker.checkUpdate(this, true, true, 1);
				StatisticsReporter.getInstance().reportCommonUse(this, "2");
			}
			break;
		}
	}

	/**
	 * A 300 ms fade from opaque to transparent; `FadeOutListener` receives the animation
	 * callbacks.
	 */
	private AnimationSet createFadeOutAnimation() {
		AnimationSet set = new AnimationSet(true);
		AlphaAnimation animation = new AlphaAnimation(1f, 0f);
		animation.setDuration(300L);
		animation.setAnimationListener(new FadeOutListener(this));
		set.addAnimation(animation);
		return set;
	}

	/**
	 * Always returns true, so the long press consumes the gesture and `onClick` does not also
	 * fire.
	 */
	@Override
	public boolean onLongClick(View v_1) {
		PreferenceHelper prefs_3 = null;
		switch (v_1.getId()) {
		case com.net.mokeyandroid.R.id.iv_keyfirst:
			prefs_3 = PreferenceHelper.getInstance();
			if (prefs_3.getInt("guid_sign_function", 0) == 0) {
				prefs_3 = PreferenceHelper.getInstance();
				prefs_3.putInt("guid_sign_function", 1);
				guideMask.setVisibility(View.GONE);
				enableFunctionListeners();
			}
			// A long press on key one shows the long-press explanation by holding the counter at 3
			// during the call.
			firstKeyClickCount = 3;
			if (!isFloatShown) {
				showFloatWindow(this, 1);
			}
			firstKeyClickCount = 0;
			break;
		case com.net.mokeyandroid.R.id.iv_keysecond:
			prefs_3 = PreferenceHelper.getInstance();
			if (prefs_3.getInt("guid_sign_function", 0) == 0) {
				prefs_3 = PreferenceHelper.getInstance();
				prefs_3.putInt("guid_sign_function", 1);
				guideMask.setVisibility(View.GONE);
				enableFunctionListeners();
			}
			if (!keyTwoSelected) {
				prefs_3 = PreferenceHelper.getInstance();
				if (prefs_3.getInt("guid_sign_step", 0) == 0) {
					quickStartLayout.setOnClickListener(this);
					fastSwitchLayout.setOnClickListener(this);
					commonAppLayout.setOnClickListener(this);
				}
				currentKey = 2;
				settingLayout.setVisibility(View.VISIBLE);
				appPanel.setVisibility(View.GONE);
				// The pivot fraction is the centre of the key's quarter of the width, (2k-1)/8:
				// key two 0.375, key three 0.625, key four 0.875.
				showSettingPanel(0.375f, 2);
			} else {
				hideSettingPanel();
				if (guideLayer2.getVisibility() == View.VISIBLE) {
					guideLayer2.setVisibility(View.GONE);
				}
			}
			break;
		case com.net.mokeyandroid.R.id.iv_keythird:
			prefs_3 = PreferenceHelper.getInstance();
			if (prefs_3.getInt("guid_sign_function", 0) == 0) {
				prefs_3 = PreferenceHelper.getInstance();
				prefs_3.putInt("guid_sign_function", 1);
				guideMask.setVisibility(View.GONE);
				enableFunctionListeners();
			}
			// During the guide, a long press on key three hides the first layer and leaves only
			// quick start active; `showSettingPanel` then shows the second guide layer.
			if (!keyThreeSelected) {
				prefs_3 = PreferenceHelper.getInstance();
				if (prefs_3.getInt("guid_sign_step", 0) == 0) {
					quickStartLayout.setOnClickListener(this);
					fastSwitchLayout.setOnClickListener(null);
					commonAppLayout.setOnClickListener(null);
					guideLayer1.setVisibility(View.GONE);
					disableListeners();
				}
				currentKey = 3;
				settingLayout.setVisibility(View.VISIBLE);
				appPanel.setVisibility(View.GONE);
				showSettingPanel(0.625f, 3);
			} else {
				hideSettingPanel();
				if (guideLayer2.getVisibility() == View.VISIBLE) {
					guideLayer2.setVisibility(View.GONE);
				}
			}
			break;
		case com.net.mokeyandroid.R.id.iv_keyfourth:
			prefs_3 = PreferenceHelper.getInstance();
			if (prefs_3.getInt("guid_sign_function", 0) == 0) {
				prefs_3 = PreferenceHelper.getInstance();
				prefs_3.putInt("guid_sign_function", 1);
				guideMask.setVisibility(View.GONE);
				enableFunctionListeners();
			}
			if (!keyFourSelected) {
				prefs_3 = PreferenceHelper.getInstance();
				if (prefs_3.getInt("guid_sign_step", 0) == 0) {
					quickStartLayout.setOnClickListener(this);
					fastSwitchLayout.setOnClickListener(this);
					commonAppLayout.setOnClickListener(this);
				}
				currentKey = 4;
				settingLayout.setVisibility(View.VISIBLE);
				appPanel.setVisibility(View.GONE);
				showSettingPanel(0.875f, 4);
			} else {
				hideSettingPanel();
				if (guideLayer2.getVisibility() == View.VISIBLE) {
					guideLayer2.setVisibility(View.GONE);
				}
			}
			break;
		}
		return true;
	}

	/**
	 * Opens the common-use screen without expecting a result; "num" and "choseType" are passed
	 * through.
	 */
	public void showCommonUseActivity(int num, boolean choseType) {
		Intent intent = new Intent(this, CommonlUseActivity.class);
		intent.putExtra("num", num);
		intent.putExtra("choseType", choseType);
		startActivity(intent);
	}

	/**
	 * Resets the static `editMode` so a new instance starts in normal mode, and removes an
	 * attached overlay.
	 */
	@Override
	protected void onDestroy() {
		PelreRexApplication.getInstance().setMainActive(false);
		isActive = true;
		editMode = 0;
		super.onDestroy();
		dismissFloatView();
	}

	/**
	 * Builds the menu popup: its four items route to `onClick`, a fixed width comes from a
	 * dimension resource, and focus plus outside-touch are on so touches outside close it. The
	 * touch and back-key listeners handle dismissal from inside.
	 */
	private void initMenuPopup() {
		View contentView = LayoutInflater.from(this).inflate(com.net.mokeyandroid.R.layout.main_popupmenuview, null, false);
		TextView setting = (TextView) contentView.findViewById(com.net.mokeyandroid.R.id.tv_main_setting);
		TextView updateCheck = (TextView) contentView.findViewById(com.net.mokeyandroid.R.id.tv_main_updatecheck);
		TextView help = (TextView) contentView.findViewById(com.net.mokeyandroid.R.id.tv_main_helpandfeedback);
		TextView aboutUs = (TextView) contentView.findViewById(com.net.mokeyandroid.R.id.tv_main_about);
		aboutUs.setOnClickListener(this);
		help.setOnClickListener(this);
		updateCheck.setOnClickListener(this);
		setting.setOnClickListener(this);
		menuPopup = new PopupWindow(contentView);
		menuPopup.setWidth(((int) this.getResources().getDimension(com.net.mokeyandroid.R.dimen.size_136)));
		menuPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		menuPopup.setTouchable(true);
		menuPopup.setFocusable(true);
		menuPopup.setOutsideTouchable(true);
		contentView.setOnTouchListener(new PopupOutsideTouchListener(this, contentView));
		contentView.setFocusable(true);
		contentView.setFocusableInTouchMode(true);
		contentView.setOnKeyListener(new PopupBackKeyListener(this));
	}

	/**
	 * Mirrors `onResume`: both receivers are unregistered. Unregistering one that is not
	 * registered throws, so the pairing must hold.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(updateReceiver);
		unregisterReceiver(downloadReceiver);
		menuPopup.dismiss();
		overridePendingTransition(com.net.mokeyandroid.R.anim.alpha_action_in, com.net.mokeyandroid.R.anim.alpha_action_out);
		bannerView.stopTurning();
		// Edit mode is left on pause; `removeFunction("")` only redraws, because an empty id sends
		// no delete and shows no toast.
		if (editMode == 1) {
			editMode = 0;
			removeFunction("");
		}
	}

	/**
	 * Opens the guide screen for a key while its preference still holds that key's default (10,
	 * 20, 30 or 40).
	 */
	public void showGuideHelp(int key) {
		PreferenceHelper prefs = null;
		switch (key) {
		case 1:
			prefs = PreferenceHelper.getInstance();
			if (prefs.getInt("guideHelp1", 10) == 10) {
				Intent intent = new Intent(this, GuideHelpActivity.class);
				intent.putExtra("key", key);
				startActivity(intent);
			}
			break;
		case 2:
			prefs = PreferenceHelper.getInstance();
			if (prefs.getInt("guideHelp2", 20) == 20) {
				Intent intent = new Intent(this, GuideHelpActivity.class);
				intent.putExtra("key", key);
				startActivity(intent);
			}
			break;
		case 3:
			prefs = PreferenceHelper.getInstance();
			if (prefs.getInt("guideHelp3", 30) == 30) {
				Intent intent = new Intent(this, GuideHelpActivity.class);
				intent.putExtra("key", key);
				startActivity(intent);
			}
			break;
		case 4:
			prefs = PreferenceHelper.getInstance();
			if (prefs.getInt("guideHelp4", 40) == 40) {
				Intent intent = new Intent(this, GuideHelpActivity.class);
				intent.putExtra("key", key);
				startActivity(intent);
			}
			break;
		}
	}

	/**
	 * Scales from a 360-unit design width: on a 1080 px wide screen, 90 gives 1080 × 0.25 = 270
	 * px.
	 */
	public int scaleWidth(float dp) {
		DisplayMetrics rectgle = getResources().getDisplayMetrics();
		int w = rectgle.widthPixels;
		return (int) (w * (dp / 360.0f));
	}

	/**
	 * Same idea against a 640-unit design height: on 1920 px, 160 gives 480 px.
	 */
	public int scaleHeight(float dp) {
		DisplayMetrics rectgle = getResources().getDisplayMetrics();
		int w = rectgle.heightPixels;
		return (int) (w * (dp / 640.0f));
	}

	@Override
	public void onLoadStart() {
	}

	@Override
	public void onLoadEnd() {
		finish();
	}

	@Override
	public void onLoadResult(String result) {
	}

	/**
	 * Substring match of the device model against each entry of the model string-array resource;
	 * the first hit returns true.
	 */
	public boolean isSamsungModel(String model, Context context) {
		boolean isIt = false;
		String[] sangSugModels = context.getResources().getStringArray(com.net.mokeyandroid.R.array.sangsung_model);
		for (int i = 0; i < sangSugModels.length; i++) {
			if (model.contains(sangSugModels[i])) {
				isIt = true;
				break;
			}
		}
		return isIt;
	}

	/**
	 * Only `RESULT_OK` replies are handled.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_UPDATE:
				Intent i = getIntent();
				int runStatus = i.getIntExtra("update", -1);
				if (runStatus == 1 && !hasUpdated) {
					hasUpdated = true;
					UpdateChecker.checkUpdate(this, true, true, 1);
				} else {
					UpdateChecker.checkUpdate(this, false, false, 0);
				}
				break;
			case REQUEST_MODIFY:
				data.getIntExtra("isModify", 0);
				break;
			case REQUEST_SELECT:
				// An "isSetting" extra of 1 closes the setting state and then blinks or clears the
				// set entry. It clears only when both stored flags are true, and runs when either
				// state read returns something other than -1.
				int isSetting = data.getIntExtra("isSetting", 0);
				if (isSetting == 1) {
					keyOneSelected = false;
					keyTwoSelected = false;
					keyThreeSelected = false;
					keyFourSelected = false;
					settingKeyLayout.setVisibility(View.GONE);
					if (InitSettingActivity.readSelfStartingState(this.getApplicationContext()) != -1
							|| InitSettingActivity.readWhitelistState(this.getApplicationContext()) != -1) {
						PreferenceHelper prefs = PreferenceHelper.getInstance();
						if (prefs.getBoolean("IsSelfstarting", false)
								&& PreferenceHelper.getInstance().getBoolean("IsWhitelist", false)) {
							ViewAnimations.clearViewAnimation(mainSetLayout);
						} else {
							ViewAnimations.blinkView(mainSetLayout);
						}
					}
				}
				break;
			}
		}
	}

	/**
	 * In edit mode any tap leaves edit mode and redraws. Otherwise, with a network, "00" opens the
	 * more-functions screen with the current count. Blank padding ids do nothing. Other ids
	 * dispatch on `C_TYPE`, which must parse as an int: 0 and 6 open the web detail, 1 the guide,
	 * 2 the buy screen with `supCode`, and 5 the introduction; other types do nothing.
	 */
	private class FunctionItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (editMode == 1) {
				editMode = 0;
				removeFunction("");
			} else {
				String functionId = functionAdapter1.getFunction(position).getC_ID();
				if (isNetworkAvailable()) {
					if (TextUtils.equals(functionId, "00")) {
						Intent intent = new Intent(MainActivity.this, MoreFunctionActivity.class);
						intent.putExtra("current_count", functionList.size());
						startActivityForResult(intent, REQUEST_MODIFY);
					} else if (!TextUtils.isEmpty(functionId) && !TextUtils.equals(functionId, "00")) {
						int type = Integer.parseInt(functionAdapter1.getFunction(position).getC_TYPE());
						switch (type) {
						case 0:
							Intent intent = new Intent(MainActivity.this, WebDetailActivity.class);
							intent.putExtra("info", functionAdapter1.getFunction(position));
							startActivity(intent);
							break;
						case 1:
							Intent techinfoIntent = new Intent(MainActivity.this, MacroApp_Guide.class);
							startActivity(techinfoIntent);
							break;
						case 2:
							Intent buyIntent = new Intent(MainActivity.this, BuyFragmentActivity.class);
							buyIntent.putExtra("url", supCode);
							buyIntent.putExtra("from", 0);
							startActivity(buyIntent);
							break;
						case 5:
							Intent infoIntent = new Intent(MainActivity.this, FreeOfFilmIntroductionActivity.class);
							startActivity(infoIntent);
							break;
						case 6:
							Intent buyAppIntent = new Intent(MainActivity.this, WebDetailActivity.class);
							buyAppIntent.putExtra("info", functionAdapter1.getFunction(position));
							startActivity(buyAppIntent);
							break;
						}
					}
				} else {
					ToastUtil.makeText(
							MainActivity.this,
							MainActivity.this.getResources().getString(com.net.mokeyandroid.R.string.common_network_error), null, 0)
							.show();
				}
			}
		}
	}

	/**
	 * Enters edit mode only for a real function when there are at least twelve functions;
	 * returning false otherwise leaves the long press unconsumed.
	 */
	private class FunctionItemLongClickListener implements AdapterView.OnItemLongClickListener {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			boolean hasDelete = true;
			String functionId = functionAdapter1.getFunction(position).getC_ID();
			if (functionList.size() > 11) {
				if (!TextUtils.equals(functionId, "00") && !TextUtils.isEmpty(functionId)) {
					editMode = 1;
					functionAdapter1.notifyDataSetChanged();
					functionAdapter2.notifyDataSetChanged();
				} else {
					hasDelete = false;
				}
			} else {
				hasDelete = false;
			}
			return hasDelete;
		}
	}

	/**
	 * Same dispatch as the first grid, reading items from the second-page adapter.
	 */
	private class SecondGridClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (editMode == 1) {
				editMode = 0;
				removeFunction("");
			} else {
				String functionId = functionAdapter2.getFunction(position).getC_ID();
				if (isNetworkAvailable()) {
					if (TextUtils.equals(functionId, "00")) {
						Intent intent = new Intent(MainActivity.this, MoreFunctionActivity.class);
						intent.putExtra("current_count", functionList.size());
						startActivityForResult(intent, REQUEST_MODIFY);
					} else if (!TextUtils.isEmpty(functionId) && !TextUtils.equals(functionId, "00")) {
						int type = Integer.parseInt(functionAdapter2.getFunction(position).getC_TYPE());
						switch (type) {
						case 0:
							Intent intent = new Intent(MainActivity.this, WebDetailActivity.class);
							intent.putExtra("info", functionAdapter2.getFunction(position));
							startActivity(intent);
							break;
						case 1:
							Intent techinfoIntent = new Intent(MainActivity.this, MacroApp_Guide.class);
							startActivity(techinfoIntent);
							break;
						case 2:
							Intent buyIntent = new Intent(MainActivity.this, BuyFragmentActivity.class);
							buyIntent.putExtra("url", supCode);
							buyIntent.putExtra("from", 0);
							startActivity(buyIntent);
							break;
						case 5:
							Intent infoIntent = new Intent(MainActivity.this, FreeOfFilmIntroductionActivity.class);
							startActivity(infoIntent);
							break;
						case 6:
							Intent buyAppIntent = new Intent(MainActivity.this, WebDetailActivity.class);
							buyAppIntent.putExtra("info", functionAdapter2.getFunction(position));
							startActivity(buyAppIntent);
							break;
						}
					}
				} else {
					ToastUtil.makeText(
							MainActivity.this,
							MainActivity.this.getResources().getString(com.net.mokeyandroid.R.string.common_network_error), null, 0)
							.show();
				}
			}
		}
	}

	/**
	 * History entries dispatch like function entries; blank padding ids are ignored, and there is
	 * no manage entry or edit mode here.
	 */
	private class HistoryClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			String functionId = historyAdapter.getFunction(position).getC_ID();
			if (isNetworkAvailable()) {
				if (!TextUtils.isEmpty(functionId)) {
					int type = Integer.parseInt(historyAdapter.getFunction(position).getC_TYPE());
					switch (type) {
					case 0:
						Intent intent = new Intent(MainActivity.this, WebDetailActivity.class);
						intent.putExtra("info", historyAdapter.getFunction(position));
						startActivity(intent);
						break;
					case 1:
						Intent techinfoIntent = new Intent(MainActivity.this, MacroApp_Guide.class);
						startActivity(techinfoIntent);
						break;
					case 2:
						Intent buyIntent = new Intent(MainActivity.this, BuyFragmentActivity.class);
						buyIntent.putExtra("url", supCode);
						buyIntent.putExtra("from", 0);
						startActivity(buyIntent);
						break;
					case 5:
						Intent infoIntent = new Intent(MainActivity.this, FreeOfFilmIntroductionActivity.class);
						startActivity(infoIntent);
						break;
					case 6:
						Intent buyAppIntent = new Intent(MainActivity.this, WebDetailActivity.class);
						buyAppIntent.putExtra("info", historyAdapter.getFunction(position));
						startActivity(buyAppIntent);
						break;
					}
				}
			} else {
				ToastUtil.makeText(MainActivity.this,
						MainActivity.this.getResources().getString(com.net.mokeyandroid.R.string.common_network_error), null, 0).show();
			}
		}
	}

	/**
	 * Same rule as the first grid's long press, for second-page items.
	 */
	private class SecondGridLongClickListener implements AdapterView.OnItemLongClickListener {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			boolean hasDelete = true;
			String functionId = functionAdapter2.getFunction(position).getC_ID();
			if (functionList.size() > 11) {
				if (!TextUtils.equals(functionId, "00") && !TextUtils.isEmpty(functionId)) {
					editMode = 1;
					functionAdapter1.notifyDataSetChanged();
					functionAdapter2.notifyDataSetChanged();
				} else {
					hasDelete = false;
				}
			} else {
				hasDelete = false;
			}
			return hasDelete;
		}

	}

	/**
	 * Banner page holder: one `ImageView` per holder, reset to the placeholder before each load so
	 * a recycled page never shows a stale image.
	 */
	class BannerViewFactory implements PageHolder<FunctionBean> {

		final MainActivity mainActivity = MainActivity.this;

		private ImageView bannerImage;

		@Override
		public View createView(Context context) {
			bannerImage = new ImageView(context);
			bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
			return bannerImage;
		}

		@Override
		public void updateView(Context context, int position, FunctionBean data) {
			bannerImage.setImageResource(com.net.mokeyandroid.R.drawable.game_banner);
			imageLoader.displayImage(data.getC_IMG(), bannerImage, bannerOptions);
			bannerImage.setOnClickListener(new FunctionClickListener(this, data));
		}

	}

	/**
	 * A "promptUpdate" broadcast forces an update check with the same arguments as the menu item;
	 * registered in `onResume` and unregistered in `onPause`.
	 */
	private class PromptUpdateReceiver extends BroadcastReceiver {

		public void register() {
			IntentFilter filter = new IntentFilter();
			filter.addAction("promptUpdate");
			// 优先级
			filter.setPriority(1000);
			registerReceiver(this, filter);
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("promptUpdate")) {
				UpdateChecker.checkUpdate(MainActivity.this, true, true, 1);
			}
		}
	}

	/**
	 * App list adapter. Its `getView` recomputes each row's download, install and checkbox state
	 * from `DownloadService`, `DownloadFlags`, `downloadDao` and the files on disk.
	 */
	class AppListAdapter extends BaseAdapter {

		final MainActivity mainActivity = MainActivity.this;

		List<MainAppInfoBean> appData;

		private AppListAdapter() {
		}

		/**
		 * A null list is ignored and the previous data kept.
		 */
		public void setData(List<MainAppInfoBean> tempData) {
			if (tempData != null) {
				appData = tempData;
				notifyDataSetChanged();
			}
		}

		/**
		 * Clears the list in place; since both adapters hold `appList`, this empties the other
		 * adapter's data too.
		 */
		public void clearData() {
			if (appData != null) {
				appData.clear();
			}
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return appData.size();
		}

		@Override
		public Object getItem(int arg0) {
			return getAppInfo(arg0);
		}

		public MainAppInfoBean getAppInfo(int arg0) {
			return appData.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		/**
		 * Text after the last '/'; a URL with no '/' gives the whole string.
		 */
		public String getFileName(String url) {
			String filename = url.substring(url.lastIndexOf("/") + 1);
			if (filename == null)
				return null;
			else
				return filename;
		}

		public boolean isInstalled(String pkgname) {
			AppManager appManager = AppManager.getInstance();
			boolean isInstal = appManager.isPackageInstalled(MainActivity.this, pkgname);
			return isInstal;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MainAppInfoBean appInfo = appData.get(position);
			ViewHolder appHolder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(MainActivity.this).inflate(com.net.mokeyandroid.R.layout.main_app_item_layout,
						parent, false);
				appHolder = new ViewHolder();
				appHolder.infoLayout = (RelativeLayout) convertView.findViewById(com.net.mokeyandroid.R.id.rl_info);
				appHolder.logoView = (ImageView) convertView.findViewById(com.net.mokeyandroid.R.id.iv_app_logo);
				appHolder.nameText = (TextView) convertView.findViewById(com.net.mokeyandroid.R.id.tv_app_name);
				appHolder.sizeText = (TextView) convertView.findViewById(com.net.mokeyandroid.R.id.tv_app_size);
				appHolder.updateTimeText = (TextView) convertView.findViewById(com.net.mokeyandroid.R.id.tv_app_updatetime);
				appHolder.checkBox = (CheckBox) convertView.findViewById(com.net.mokeyandroid.R.id.cb_app);
				appHolder.actionButton = (Button) convertView.findViewById(com.net.mokeyandroid.R.id.btn_download);
				appHolder.downloadLayout = (RelativeLayout) convertView.findViewById(com.net.mokeyandroid.R.id.rl_download);
				appHolder.progressBar = (ProgressBar) convertView.findViewById(com.net.mokeyandroid.R.id.progressbar);
				appHolder.speedText = (TextView) convertView.findViewById(com.net.mokeyandroid.R.id.tv_download_speed);
				appHolder.downloadedSizeText = (TextView) convertView.findViewById(com.net.mokeyandroid.R.id.tv_already_download_size);
				appHolder.percentText = (TextView) convertView.findViewById(com.net.mokeyandroid.R.id.tv_percentage);
				convertView.setTag(appHolder);
			} else {
				appHolder = (ViewHolder) convertView.getTag();
			}
			String fileName = getFileName(appInfo.C_APPURL);
			String url = appInfo.C_APPURL;
			boolean completedFlag = FileUtils.hasApkFile(fileName);
			boolean tempFlag = FileUtils.hasApkFile(fileName + ".download");
			HttpHandler handler = DownloadService.downloadHandlers.get(url);
			urlList = downloadDao.url();
			boolean flag = false;
			if (urlList.size() != 0 && urlList != null) {
				flag = urlList.contains(appInfo.C_APPURL);
			}
			if (handler != null) {
				// The flag key is the file name plus ".download", the same key
				// `DownloadProgressReceiver` uses.
				int state = DownloadFlags.downloadingFlags.get(fileName + ".download");
				DownloadInfo infos = downloadDao.getInfos(url);
				if (state == 1) {
					appHolder.downloadLayout.setVisibility(View.VISIBLE);
					appHolder.actionButton.setText(getResources().getString(com.net.mokeyandroid.R.string.main_pause));
					setButtonStyle(appHolder.actionButton, 1);
					appHolder.speedText.setText("0B/s");
					appHolder.progressBar.setProgress(infos.getCompeleteSize());
				} else if (state == 2) {
					appHolder.downloadLayout.setVisibility(View.VISIBLE);
					appHolder.actionButton.setText(getResources().getString(com.net.mokeyandroid.R.string.main_continue));
					setButtonStyle(appHolder.actionButton, 0);
					appHolder.speedText.setText(getResources().getString(com.net.mokeyandroid.R.string.main_suspended));
					appHolder.progressBar.setProgress(infos.getCompeleteSize());
					appHolder.percentText.setText(infos.getCompeleteSize() + "%");
				}
			} else if (!isInstalled(appInfo.C_JAR)) {
				if (flag) {
					DownloadInfo infos = downloadDao.getInfos(url);
					if (tempFlag) {
						appHolder.downloadLayout.setVisibility(View.VISIBLE);
						appHolder.actionButton.setText(getResources().getString(com.net.mokeyandroid.R.string.main_continue));
						setButtonStyle(appHolder.actionButton, 0);
						appHolder.speedText.setText(getResources().getString(com.net.mokeyandroid.R.string.main_suspended));
						appHolder.progressBar.setProgress(infos.getCompeleteSize());
					} else {
						// A record whose temp file is gone is dropped from the database here, so
						// the next bind falls to the finished-file or download branch.
						appHolder.downloadLayout.setVisibility(View.GONE);
						downloadDao.delete(url);
						appHolder.actionButton.setText(getResources().getString(com.net.mokeyandroid.R.string.main_download));
						setButtonStyle(appHolder.actionButton, 0);
					}
				} else if (completedFlag) {
					appHolder.downloadLayout.setVisibility(View.VISIBLE);
					appHolder.progressBar.setProgress(100);
					appHolder.percentText.setText("100%");
					appHolder.actionButton.setText(getResources().getString(com.net.mokeyandroid.R.string.main_install));
					setButtonStyle(appHolder.actionButton, 0);
				} else {
					appHolder.actionButton.setText(getResources().getString(com.net.mokeyandroid.R.string.game_download));
					appHolder.downloadLayout.setVisibility(View.GONE);
				}
			} else {
				appHolder.downloadLayout.setVisibility(View.GONE);
				appHolder.actionButton.setText(getResources().getString(com.net.mokeyandroid.R.string.main_open));
				setButtonStyle(appHolder.actionButton, 0);
			}
			// Listeners are recreated on every bind so a recycled row acts on the app it now
			// shows.
			appHolder.infoLayout.setOnClickListener(new AppCheckClickListener(this, appInfo, appHolder, position, fileName, url));
			appHolder.actionButton.setOnClickListener(new AppActionClickListener(this, appHolder, fileName, url, appInfo));
			// Key four tracks its check in `selectedIndex2`, other keys in `selectedIndex1`. The
			// checked row, whether or not marked `c_SELECTED`, fills `selectedApp` and turns the
			// sure button green when installed, and turns it grey and unclickable when not.
			if (currentKey == 4) {
				boolean installed = AppManager.getInstance().isPackageInstalled(MainActivity.this, appInfo.C_JAR);
				if (appInfo.c_SELECTED == 1 && selectedIndex2 == position) {
					appHolder.checkBox.setChecked(true);
					if (installed) {
						selectedApp.setName(appInfo.C_NAME);
						selectedApp.setPackageName(appInfo.C_JAR);
						Drawable icon = ApkScanner.getAppIcon(MainActivity.this, appInfo.C_JAR);
						selectedApp.setIcon(icon);
						sureButton.setClickable(true);
						sureButton.setBackgroundResource(com.net.mokeyandroid.R.drawable.btn_green_selector);
					} else {
						sureButton.setClickable(false);
						sureButton.setBackgroundResource(com.net.mokeyandroid.R.drawable.btn_grey_selector);
					}
				} else if (selectedIndex2 == position) {
					appHolder.checkBox.setChecked(true);
					if (installed) {
						selectedApp.setName(appInfo.C_NAME);
						selectedApp.setPackageName(appInfo.C_JAR);
						Drawable icon = ApkScanner.getAppIcon(MainActivity.this, appInfo.C_JAR);
						selectedApp.setIcon(icon);
						sureButton.setClickable(true);
						sureButton.setBackgroundResource(com.net.mokeyandroid.R.drawable.btn_green_selector);
					} else {
						sureButton.setClickable(false);
						sureButton.setBackgroundResource(com.net.mokeyandroid.R.drawable.btn_grey_selector);
					}
				} else if (selectedIndex2 != position) {
					appHolder.checkBox.setChecked(false);
				}
			} else {
				boolean installed = AppManager.getInstance().isPackageInstalled(MainActivity.this, appInfo.C_JAR);
				if (appInfo.c_SELECTED == 1 && selectedIndex1 == position) {
					appHolder.checkBox.setChecked(true);
					if (installed) {
						selectedApp.setName(appInfo.C_NAME);
						selectedApp.setPackageName(appInfo.C_JAR);
						Drawable icon = ApkScanner.getAppIcon(MainActivity.this, appInfo.C_JAR);
						selectedApp.setIcon(icon);
						sureButton.setClickable(true);
						sureButton.setBackgroundResource(com.net.mokeyandroid.R.drawable.btn_green_selector);
					} else {
						sureButton.setClickable(false);
						sureButton.setBackgroundResource(com.net.mokeyandroid.R.drawable.btn_grey_selector);
					}
				} else if (selectedIndex1 == position) {
					appHolder.checkBox.setChecked(true);
					if (installed) {
						selectedApp.setName(appInfo.C_NAME);
						selectedApp.setPackageName(appInfo.C_JAR);
						Drawable icon = ApkScanner.getAppIcon(MainActivity.this, appInfo.C_JAR);
						selectedApp.setIcon(icon);
						sureButton.setClickable(true);
						sureButton.setBackgroundResource(com.net.mokeyandroid.R.drawable.btn_green_selector);
					} else {
						sureButton.setClickable(false);
						sureButton.setBackgroundResource(com.net.mokeyandroid.R.drawable.btn_grey_selector);
					}
				} else {
					appHolder.checkBox.setChecked(false);
				}
			}
			bitmapUtils.display(appHolder.logoView, appInfo.C_LOGO, bitmapConfig);
			appHolder.nameText.setText(appInfo.C_NAME);
			// `C_SIZE` is parsed as an int number of bytes and shown in MB with two decimals:
			// 5242880 gives "5.00M". When the formatted value is below 1, an extra "0" is put
			// before it.
			Float floateSize = Integer.parseInt(appInfo.C_SIZE) / 1024f / 1024f;
			DecimalFormat df = new DecimalFormat("0.00");
			if ((int) Float.parseFloat(df.format(floateSize)) == 0) {
				appHolder.sizeText.setText("大小：0" + df.format(floateSize) + "M");
			} else {
				appHolder.sizeText.setText("大小：" + df.format(floateSize) + "M");
			}
			// The first ten characters of a non-empty update date are shown, so the field must
			// hold at least ten characters.
			if (!TextUtils.isEmpty(appInfo.C_EDATE)) {
				String date = appInfo.C_EDATE.substring(0, 10);
				appHolder.updateTimeText.setText("更新时间：" + date);
			}

			return convertView;
		}

		class ViewHolder {
			RelativeLayout infoLayout;
			ImageView logoView;
			TextView nameText;
			TextView sizeText;
			TextView updateTimeText;
			CheckBox checkBox;
			RelativeLayout downloadLayout;
			ProgressBar progressBar;
			TextView speedText;
			TextView downloadedSizeText;
			TextView percentText;
			Button actionButton;

			private ViewHolder() {
			}
		}

		/** 0: download style, otherwise pause style **/
		final void setButtonStyle(Button button, int state_1) {
			// The padding is cleared because setting a background resource can apply the
			// drawable's own padding to the button.
			if (state_1 == 0) {
				button.setBackgroundResource(com.net.mokeyandroid.R.drawable.app_download);
			} else {
				button.setBackgroundResource(com.net.mokeyandroid.R.drawable.app_pause);
			}
			button.setPadding(0, 0, 0, 0);
		}
	}

	final boolean isNetworkAvailable() {
		return SystemUtils.getInstance().isNetworkConnected(this);
	}

	/**
	 * Called through `PackageReceiver` when a package is installed. The last downloaded file is
	 * deleted when the "deleteApk" preference is true. The row for `downloadedUrl` becomes "open"
	 * and is selected for the current key, with the row's logo as the icon, and the sure button is
	 * enabled.
	 */
	@Override
	public void onPackageAdded() {
		PreferenceHelper prefs = PreferenceHelper.getInstance();
		if (prefs.getBoolean("deleteApk", false) && apkPath != null) {
			File file = new File(apkPath);
			fileHelper.deleteApkFile(file);
		}
		for (int i = 0; i < appList.size(); i++) {
			MainAppInfoBean info = appList.get(i);
			if (info.C_APPURL.equals(downloadedUrl)) {
				View view = getListItemView(i, appListView);
				CheckBox checkBox = (CheckBox) view.findViewById(com.net.mokeyandroid.R.id.cb_app);
				ImageView logoView = (ImageView) view.findViewById(com.net.mokeyandroid.R.id.iv_app_logo);
				Button actionButton = (Button) view.findViewById(com.net.mokeyandroid.R.id.btn_download);
				RelativeLayout downloadLayout = (RelativeLayout) view.findViewById(com.net.mokeyandroid.R.id.rl_download);
				selectedApp.setName(info.C_NAME);
				selectedApp.setPackageName(info.C_JAR);
				Drawable icon = logoView.getDrawable();
				selectedApp.setIcon(icon);
				actionButton.setText(getResources().getString(com.net.mokeyandroid.R.string.main_open));
				downloadLayout.setVisibility(View.GONE);
				if (currentKey == 4) {
					selectedIndex2 = i;
					selectedAppAdapter.notifyDataSetChanged();
				} else {
					selectedIndex1 = i;
					appAdapter.notifyDataSetChanged();
				}
				checkBox.setChecked(true);
				sureButton.setClickable(true);
				sureButton.setBackgroundResource(com.net.mokeyandroid.R.drawable.btn_green_selector);
			}
		}
	}

	@Override
	public void onPackageRemoved() {
	}

	/**
	 * Sends the count of locally stored selected functions; `FunctionListCallback` handles the
	 * reply.
	 */
	private void checkFunctionList() {
		List<FunctionBean> currentList = functionSelectedDao.getFunctionList();
		httpClient = new SignedRequest(this, null, false);
		RequestParams params = new RequestParams();
		params.put("count", new StringBuilder(String.valueOf(currentList.size())).toString());
		httpClient.requestPost("http://www.app-service.example/AppService/index/getAllAppOrNot.action", params,
				new FunctionListCallback(this));
	}

	/**
	 * Back finishes the activity; every key event reaching this method is reported as handled.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return true;
	}

	private WindowManager getWindowManager(Context context) {
		if (windowManager == null) {
			windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		}
		return windowManager;
	}

	/**
	 * Removing a view that is not attached throws, so the flag and a non-null view are both
	 * required before removal.
	 */
	public void dismissFloatView() {
		if (isFloatShown && floatView != null) {
			isFloatShown = false;
			windowManager.removeView(floatView);
		}
	}

	/**
	 * Positions the dots and starts their pulse for the pressed key. Then any counter equal to 3
	 * replaces the explanation with that key's long-press image and hides both dots.
	 */
	private void showFloatGuide(int key) {
		ImageView dotImage = (ImageView) floatView.findViewById(com.net.mokeyandroid.R.id.iv_dot_up);
		ImageView increaseImage = (ImageView) floatView.findViewById(com.net.mokeyandroid.R.id.iv_dot_increase);
		ImageView explainImage = (ImageView) floatView.findViewById(com.net.mokeyandroid.R.id.iv_keyexplain);
		layoutDots(key, dotImage, increaseImage, explainImage);
		startDotAnimation(increaseImage);
		if (firstKeyClickCount == 3) {
			explainImage.setBackgroundResource(com.net.mokeyandroid.R.drawable.firstkey_longclick_explain);
			dotImage.setVisibility(View.GONE);
			increaseImage.setVisibility(View.GONE);
		}
		if (secondKeyClickCount == 3) {
			explainImage.setBackgroundResource(com.net.mokeyandroid.R.drawable.secondkey_longclick_explain);
			dotImage.setVisibility(View.GONE);
			increaseImage.setVisibility(View.GONE);
		}
		if (thirdKeyClickCount == 3) {
			explainImage.setBackgroundResource(com.net.mokeyandroid.R.drawable.thirdkey_longclick_explain);
			dotImage.setVisibility(View.GONE);
			increaseImage.setVisibility(View.GONE);
		}
		if (fourthKeyClickCount == 3) {
			explainImage.setBackgroundResource(com.net.mokeyandroid.R.drawable.fourthkey_longclick_explain);
			dotImage.setVisibility(View.GONE);
			increaseImage.setVisibility(View.GONE);
		}

	}

	/**
	 * The pulse scales from 0 to 1 on both axes for 800 ms, with the fade from 1 to 0 ordered
	 * after the X scale. Each animator repeats forever with restart mode.
	 */
	private void startDotAnimation(ImageView image) {
		AnimatorSet scaleAnimatorSet = new AnimatorSet();
		scaleAnimatorSet.setInterpolator(new DecelerateInterpolator());
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(image, "scaleX", 0f, 1f);
		scaleX.setDuration(800);
		scaleX.setRepeatCount(-1);
		scaleX.setRepeatMode(1);
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(image, "scaleY", 0f, 1f);
		scaleY.setDuration(800);
		scaleY.setRepeatCount(-1);
		scaleY.setRepeatMode(1);
		ObjectAnimator alpha = ObjectAnimator.ofFloat(image, "Alpha", 1f, 0f);
		alpha.setDuration(800);
		alpha.setRepeatCount(-1);
		alpha.setRepeatMode(1);
		scaleAnimatorSet.play(scaleX).with(scaleY);
		scaleAnimatorSet.play(alpha).after(scaleX);
		scaleAnimatorSet.start();
	}

	/**
	 * Places both dot images over the pressed key. Each bitmap is decoded only to read its width,
	 * and `screenSize[1]` is used as the full screen size, as `showFloatWindow` also uses it for
	 * the width.
	 */
	private void layoutDots(int key, ImageView dotImage, ImageView increaseImage, ImageView explainImage) {
		dotImage.setVisibility(View.VISIBLE);
		increaseImage.setVisibility(View.VISIBLE);
		int romType = DeviceConfig.findDeviceModelIndex(this);
		double imageMargin = DeviceConfig.getMarginEdge(this, romType);
		double imageSpace = DeviceConfig.getScreenWidth(this, romType);
		int upImageWidth = BitmapFactory.decodeResource(MainActivity.this.getResources(), com.net.mokeyandroid.R.drawable.dot_up)
				.getWidth();
		int increaseImageWidth = BitmapFactory.decodeResource(MainActivity.this.getResources(),
				com.net.mokeyandroid.R.drawable.dot_increase).getWidth();
		int[] screenSize = DisplayUtils.getInstance().getScreenSize();
		switch (key) {
		case 1:
			explainImage.setBackgroundResource(com.net.mokeyandroid.R.drawable.firstkey_keyexplain);
			RelativeLayout.LayoutParams oneParams = (RelativeLayout.LayoutParams) dotImage.getLayoutParams();
			double oneMargin = computeFirstKeyMargin(imageMargin, upImageWidth, imageSpace, screenSize[1]);
			oneParams.leftMargin = (int) oneMargin;
			dotImage.setLayoutParams(oneParams);

			RelativeLayout.LayoutParams oneParams1 = (RelativeLayout.LayoutParams) increaseImage.getLayoutParams();
			oneParams1.leftMargin = (int) computeFirstKeyMargin(imageMargin, increaseImageWidth, imageSpace, screenSize[1]);
			increaseImage.setLayoutParams(oneParams1);
			break;
		case 2:
			explainImage.setBackgroundResource(com.net.mokeyandroid.R.drawable.secondkey_keyexplain);
			RelativeLayout.LayoutParams twoParams = (RelativeLayout.LayoutParams) dotImage.getLayoutParams();
			double twoMargin = computeSecondKeyMargin(imageMargin, upImageWidth, imageSpace, screenSize[1]);
			twoParams.leftMargin = (int) twoMargin;
			dotImage.setLayoutParams(twoParams);
			RelativeLayout.LayoutParams twoParams1 = (RelativeLayout.LayoutParams) increaseImage.getLayoutParams();
			twoParams1.leftMargin = (int) computeSecondKeyMargin(imageMargin, increaseImageWidth, imageSpace, screenSize[1]);
			Log.e("TAG", "twoMargin:" + twoParams.leftMargin);
			increaseImage.setLayoutParams(twoParams1);
			break;
		case 3:
			explainImage.setBackgroundResource(com.net.mokeyandroid.R.drawable.thirdkey_keyexplain);
			RelativeLayout.LayoutParams threeParams = (RelativeLayout.LayoutParams) dotImage.getLayoutParams();
			double threeMargin = computeThirdKeyMargin(imageMargin, upImageWidth, imageSpace, screenSize[1]);
			threeParams.leftMargin = (int) threeMargin;
			dotImage.setLayoutParams(threeParams);
			RelativeLayout.LayoutParams threeParams1 = (RelativeLayout.LayoutParams) increaseImage.getLayoutParams();
			threeParams1.leftMargin = (int) computeThirdKeyMargin(imageMargin, increaseImageWidth, imageSpace, screenSize[1]);
			increaseImage.setLayoutParams(threeParams1);
			break;
		case 4:
			explainImage.setBackgroundResource(com.net.mokeyandroid.R.drawable.fourthkey_keyexplain);
			RelativeLayout.LayoutParams forthParams = (RelativeLayout.LayoutParams) dotImage.getLayoutParams();
			double fourthMargin = computeFourthKeyMargin(imageMargin, upImageWidth, imageSpace, screenSize[1]);
			forthParams.leftMargin = (int) fourthMargin;
			dotImage.setLayoutParams(forthParams);
			RelativeLayout.LayoutParams forthParams1 = (RelativeLayout.LayoutParams) increaseImage.getLayoutParams();
			forthParams1.leftMargin = (int) computeFourthKeyMargin(imageMargin, increaseImageWidth, imageSpace, screenSize[1]);
			increaseImage.setLayoutParams(forthParams1);
			break;
		}
	}

	/**
	 * Converts a position in the `DeviceConfig` units (`imageSpace` wide) to pixels and centres
	 * the image on it. With margin 10, space 100, screen 1080 and width 40: 1080/100 × 10 − 20 =
	 * 88.
	 */
	public double computeFirstKeyMargin(double firstkeyMargin, double upImageWidth, double imageSpace, double allScreenHeight) {
		double oneMargin = allScreenHeight / imageSpace * firstkeyMargin - upImageWidth / 2;
		return oneMargin;
	}

	/**
	 * Keys sit evenly between the two edge margins, with key two one third of the way: (100 −
	 * 20)/3 + 10 ≈ 36.67, times 10.8 gives 396, minus 20 gives 376.
	 */
	public double computeSecondKeyMargin(double firstkeyMargin, double upImageWidth, double imageSpace, double allScreenHeight) {
		double twoMargin = (imageSpace - firstkeyMargin * 2) / 3 + firstkeyMargin;
		twoMargin = twoMargin * (allScreenHeight / imageSpace) - upImageWidth / 2;
		return twoMargin;
	}

	/**
	 * Two thirds of the way between the margins: 160/3 + 10 ≈ 63.33, times 10.8 gives 684, minus
	 * 20 gives 664.
	 */
	public double computeThirdKeyMargin(double firstkeyMargin, double upImageWidth, double imageSpace, double allScreenHeight) {
		double threeMargin = (imageSpace - firstkeyMargin * 2) * 2 / 3 + firstkeyMargin;
		threeMargin = threeMargin * (allScreenHeight / imageSpace) - 1 * upImageWidth / 2;
		return threeMargin;
	}

	/**
	 * Key four sits at the far margin: 100 − 10 = 90, times 10.8 gives 972, minus 20 gives 952.
	 */
	public double computeFourthKeyMargin(double firstkeyMargin, double upImageWidth, double imageSpace, double allScreenHeight) {
		double forthMargin = imageSpace - firstkeyMargin;
		forthMargin = forthMargin * (allScreenHeight / imageSpace) - 1 * upImageWidth / 2;
		return forthMargin;
	}

	/**
	 * Adds `floatView` as a full-width overlay of fixed pixel height at the top left. It is not
	 * focusable and not touch-modal, so touches outside it reach the windows beneath. Adding this
	 * window type needs the overlay permission that `onResume` checks for.
	 */
	@SuppressWarnings("deprecation")
	public void showFloatWindow(Context context, int key) {
		int[] screenSize = DisplayUtils.getInstance().getScreenSize();
		int width = screenSize[1];
		int height = screenSize[0];
		if (width == 0) {
			width = new DisplayMetrics().widthPixels;
		}
		if (height == 0) {
			height = new DisplayMetrics().heightPixels;
		}
		int statusbarHeight = DisplayUtils.getInstance().getStatusBarHeight(context);
		// When `DisplayUtils` reports no status-bar height, the platform's internal dimension is
		// read by reflection; any failure is printed and leaves 0.
		if (statusbarHeight == 0) {
			try {
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object o = c.newInstance();
				int x = Integer.parseInt(c.getField("status_bar_height").get(o).toString());
				statusbarHeight = context.getResources().getDimensionPixelSize(x);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		int left = (int) (statusbarHeight * 0.66);
		floatLayoutParams = new WindowManager.LayoutParams();
		floatLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
		floatLayoutParams.format = 1;
		floatLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		floatLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN;
		floatLayoutParams.x = 0;
		floatLayoutParams.y = 0;
		floatLayoutParams.width = width;
		floatLayoutParams.height = 627;
		floatView.invalidate();
		windowManager.addView(floatView, floatLayoutParams);
		showFloatGuide(key);
		PelreRexApplication.getInstance().startNotificationService();
		// The flag is set only after `addView` succeeds, so `dismissFloatView` never removes an
		// unattached view.
		isFloatShown = true;
		new Thread(new SplashDelayRunnable(this)).start();
	}

	/**
	 * Only after the setting guide is done, the set entry blinks while a needed setting is off and
	 * stops blinking once it is on. When both states can be read, both flags must be true;
	 * otherwise only the readable state is checked. When neither can be read, the animation is
	 * left unchanged.
	 */
	private void updateSettingPrompt() {
		PreferenceHelper prefs = PreferenceHelper.getInstance();

		if (prefs.getInt("guid_sign_step", 0) != 0) {
			if (InitSettingActivity.readSelfStartingState(this.getApplicationContext()) != -1
					&& InitSettingActivity.readWhitelistState(this.getApplicationContext()) != -1) {
				prefs = PreferenceHelper.getInstance();
				if (prefs.getBoolean("IsSelfstarting", false)
						&& PreferenceHelper.getInstance().getBoolean("IsWhitelist", false)) {
					ViewAnimations.clearViewAnimation(mainSetLayout);
				} else {
					ViewAnimations.blinkView(mainSetLayout);
				}
			} else if (InitSettingActivity.readSelfStartingState(this.getApplicationContext()) != -1) {
				prefs = PreferenceHelper.getInstance();
				if (!prefs.getBoolean("IsSelfstarting", false)) {
					ViewAnimations.blinkView(mainSetLayout);
				} else {
					ViewAnimations.clearViewAnimation(mainSetLayout);
				}
			} else if (InitSettingActivity.readWhitelistState(this.getApplicationContext()) != -1) {
				prefs = PreferenceHelper.getInstance();
				if (!prefs.getBoolean("IsWhitelist", false)) {
					ViewAnimations.blinkView(mainSetLayout);
				} else {
					ViewAnimations.clearViewAnimation(mainSetLayout);
				}
			}
		}
	}

	/**
	 * Pages come from `PagerItemFactory`; the indicator uses a gray dot for other pages and a blue
	 * dot for the current one.
	 */
	void setupBanner(List<FunctionBean> advertList) {
		bannerView.setPages(new PagerItemFactory(this), advertList).setPageIndicator(new int[] { com.net.mokeyandroid.R.drawable.dot_gray,com.net.mokeyandroid.R.drawable.dot_blue});
	}

	/**
	 * With a real id, the server or local delete is sent, matching entries are dropped, and a
	 * toast reports whether fewer than twelve remain. With "" it only redraws the pages.
	 */
	public void removeFunction(String functionId) {
		deleteFunctionRecord(functionId);

		for (int i = 0; i < functionList.size(); i++) {
			if (TextUtils.equals(functionList.get(i).getC_ID(), functionId)) {
				functionList.remove(i);
			}
		}
		if (!TextUtils.isEmpty(functionId)) {
			if (functionList.size() < 12) {
				ToastUtil.makeText(this, MainActivity.this.getResources().getString(com.net.mokeyandroid.R.string.can_not_delete), null, 0)
						.show();
			} else {
				ToastUtil.makeText(this, MainActivity.this.getResources().getString(com.net.mokeyandroid.R.string.allready_moved_more), null, 0)
						.show();
			}
		}
		refreshFunctionList();
	}

	/** 获取function列表 **/
	private void loadFunctionList() {
		// Offline only adds a toast. The cached response stored under the request URL is drawn
		// first, and the request is still posted; `AppsResponseHandler` handles the reply.
		if (!isNetworkAvailable()) {
			ToastUtil.makeText(this, this.getResources().getString(com.net.mokeyandroid.R.string.common_network_error), null, 0).show();
		}
		// 首先获取本地缓存的数据,
		String url = "http://www.app-service.example/AppService/index/indexAppLayout.action";
		String result = cacheJsonDao.getCacheData(url);
		JSONObject jsonObject;
		try {
			if (!TextUtils.isEmpty(result)) {
				jsonObject = new JSONObject(result);
				String status = jsonObject.getString("status");
				if (TextUtils.equals(status, "Y")) {
					// `functionList` is replaced by a new list, which the adapters never hold
					// directly, so `refreshFunctionList` must run after it.
					functionList = JSON.parseArray(jsonObject.getString("apps"), FunctionBean.class);
					refreshFunctionList();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		refreshFunctionList();
		httpClient = new SignedRequest(this, null, false);
		RequestParams params = new RequestParams();
		// "uid" is sent only while logged in; "supCode" is always sent, possibly empty.
		if (!userInfoDao.isLoggedOut()) {
			params.put("uid", userInfoDao.getuid());
		}
		params.put("supCode", supCode);
		httpClient.requestPost("http://www.app-service.example/AppService/index/indexAppLayout.action", params,
				new AppsResponseHandler(this));
	}

	/** 获取广告 **/
	private void loadAdverts() {
		// Offline, the banner comes only from the cached advert response, and any parse failure,
		// including a missing cache, is ignored. Online, only the request is sent and
		// `AdvertResponseHandler` handles it.
		if (!isNetworkAvailable()) {
			String url = "http://www.app-service.example/AppService/index/advertInfo.action";
			String result = cacheJsonDao.getCacheData(url);
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(result);
				String status = jsonObject.getString("status");
				if (TextUtils.equals(status, "Y")) {
					List<FunctionBean> advertList = JSON.parseArray(jsonObject.getString("advert"), FunctionBean.class);
					setupBanner(advertList);
				}
			} catch (Exception e) {
			}
		} else {
			httpClient = new SignedRequest(this, null, false);
			RequestParams params = new RequestParams();
			httpClient.requestPost("http://www.app-service.example/AppService/index/advertInfo.action", params,
					new AdvertResponseHandler(this));
		}

	}

	/** 渲染历史横滑 **/
	private void loadHistory() {
		// Offline, the cached history is drawn and padded with blank entries to at least four: one
		// cached entry gets three blanks. Online, the request carries "uid" when logged in and
		// otherwise the device id.
		if (!isNetworkAvailable()) {
			String historyUrl = "http://www.app-service.example/AppService/index/appUsingHis.action";
			String historyResult = cacheJsonDao.getCacheData(historyUrl);
			JSONObject object;
			try {
				object = new JSONObject(historyResult);
				String historyStatus = object.getString("status");
				if (TextUtils.equals(historyStatus, "Y")) {
					historyList = JSON.parseArray(object.getString("history"), FunctionBean.class);
					int size = historyList.size();
					if (size < 4) {
						for (int i = 0; i < (4 - size); i++) {
							FunctionBean bean = new FunctionBean();
							bean.setC_ID("");
							historyList.add(bean);
						}
					}
					historyAdapter.setFunctions(historyList);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// 加载最近使用
			httpClient = new SignedRequest(this, null, false);
			RequestParams params = new RequestParams();
			if (!userInfoDao.isLoggedOut()) {
				params.put("uid", userInfoDao.getuid());
			} else {
				params.put("imei", imei);
			}
			httpClient.requestPost("http://www.app-service.example/AppService/index/appUsingHis.action", params,
					new HistoryResponseHandler(this));
		}
	}

	/** 删除已经安装的功能 **/
	private void deleteFunctionRecord(String functionId) {
		// Empty ids are ignored. Offline, the user's function row is deleted from the local
		// database and the deletion is recorded; online, a request with "op" 0 is posted and
		// `DeleteAppCallback` handles it.
		if (!TextUtils.isEmpty(functionId)) {
			if (!isNetworkAvailable()) {
				try {
					functionSelectedDao.deleteUserFunctionData(userInfoDao.getuid(), functionId);
					functionSelectedDao.insertUserDeleteData(userInfoDao.getuid(), functionId);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				httpClient = new SignedRequest(this, null, false);
				RequestParams params = new RequestParams();
				params.put("uid", userInfoDao.getuid());
				params.put("aid", functionId);
				params.put("op", "0");
				httpClient.requestPost("http://www.app-service.example/AppService/index/customHis.action", params,
						new DeleteAppCallback(this));
			}
		}
	}

	/**
	 * Sets exactly one key flag and that key's panel background, then scales the panel in over 200
	 * ms from the given horizontal pivot at its top edge. For key three during the guide, the
	 * second guide layer replaces the first hand's blinking.
	 */
	private void showSettingPanel(float margin, int step) {
		switch (step) {
		case 1:
			keyOneSelected = true;
			keyTwoSelected = false;
			keyThreeSelected = false;
			keyFourSelected = false;
			settingKeyLayout.setBackgroundResource(com.net.mokeyandroid.R.drawable.select_function_first_bg);
			break;
		case 2:
			keyOneSelected = false;
			keyTwoSelected = true;
			keyThreeSelected = false;
			keyFourSelected = false;
			settingKeyLayout.setBackgroundResource(com.net.mokeyandroid.R.drawable.select_function_second_bg);
			break;
		case 3:
			PreferenceHelper prefs = PreferenceHelper.getInstance();
			if (prefs.getInt("guid_sign_step", 0) == 0) {
				guideLayer2.setVisibility(View.VISIBLE);
				ViewAnimations.clearViewAnimation(guideHand1);
				ViewAnimations.blinkView(guideHand2);
			}
			keyOneSelected = false;
			keyTwoSelected = false;
			keyThreeSelected = true;
			keyFourSelected = false;
			settingKeyLayout.setBackgroundResource(com.net.mokeyandroid.R.drawable.select_function_third_bg);
			break;
		case 4:
			keyOneSelected = false;
			keyTwoSelected = false;
			keyThreeSelected = false;
			keyFourSelected = true;
			settingKeyLayout.setBackgroundResource(com.net.mokeyandroid.R.drawable.select_function_fourth_bg);
			break;
		}
		AnimationSet set = new AnimationSet(true);
		ScaleAnimation animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, margin,
				Animation.RELATIVE_TO_SELF, 0);
		// 设置动画持续时间
		animation.setDuration(200);
		set.addAnimation(animation);
		settingKeyLayout.startAnimation(set);
		settingKeyLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Scales the panel out toward the open key's pivot (0.125 to 0.875, or 0 when none is open),
	 * re-wires all key and function listeners, which also ends the guide's restricted state, and
	 * clears every key flag.
	 */
	private void hideSettingPanel() {
		appPanel.setVisibility(View.GONE);
		// 设置动画
		AnimationSet set = new AnimationSet(true);
		float margin = 0;
		if (keyOneSelected) {
			margin = 0.125f;
		} else if (keyTwoSelected) {
			margin = 0.375f;
		} else if (keyThreeSelected) {
			margin = 0.625f;
		} else if (keyFourSelected) {
			margin = 0.875f;
		}
		enableKeyListeners();
		enableFunctionListeners();
		ScaleAnimation animation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, margin,
				Animation.RELATIVE_TO_SELF, 0);
		animation.setDuration(200);
		set.addAnimation(animation);
		settingKeyLayout.startAnimation(set);
		settingKeyLayout.setVisibility(View.GONE);
		settingLayout.setVisibility(View.GONE);
		keyOneSelected = false;
		keyTwoSelected = false;
		keyThreeSelected = false;
		keyFourSelected = false;
	}

	/**
	 * Key one gets a plain color background and key four the fourth-key drawable; the panel slides
	 * down from one own-height above its place over 200 ms.
	 */
	private void showAppPanel() {
		switch (currentKey) {
		case 1:
			appPanel.setBackgroundColor(getResources().getColor(com.net.mokeyandroid.R.color.fload_bg));
			break;
		case 4:
			appPanel.setBackgroundResource(com.net.mokeyandroid.R.drawable.select_function_fourth_bg);
			break;
		}
		AnimationSet set = new AnimationSet(true);
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(200);
		set.addAnimation(animation);
		appPanel.startAnimation(set);
		appPanel.setVisibility(View.VISIBLE);
	}

	/**
	 * Slides the panel up by its own height over 200 ms; closing it for key four also clears that
	 * key's selected flag.
	 */
	private void hideAppPanel() {
		AnimationSet set = new AnimationSet(true);
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
		animation.setDuration(200);
		set.addAnimation(animation);
		appPanel.startAnimation(set);
		appPanel.setVisibility(View.GONE);

		if (currentKey == 4) {
			keyFourSelected = false;
		}
	}

	/**
	 * The stored app for key one or key four is used only when its preference is 6 and its table
	 * is non-empty. Each row's install state is refreshed, and the matching row is marked selected
	 * with its index stored. When nothing matches, the previous index stays. The list is then
	 * rebound to that key's adapter.
	 */
	public void refreshAppSelection() {
		PreferenceHelper prefs = PreferenceHelper.getInstance();
		int keyOneSign = prefs.getInt("firstKeyClickSelect", -1);
		prefs = PreferenceHelper.getInstance();
		int keyFourSign = prefs.getInt("fourthKeyClickSelect", -1);
		String fourKeyApp = "";
		String oneKeyApp = keyOneSign == 6 && Main_FirstKey_SelectAppDao.getInstance(this).getChoseApp(this).size() != 0
				? ((AppInfo) Main_FirstKey_SelectAppDao.getInstance(this).getChoseApp(this).get(0)).getPackageName() : "";
		if (keyFourSign == 6 && Main_FourthKey_SelectAppDao.getInstance(this).getChoseApp(this).size() != 0) {
			fourKeyApp = ((AppInfo) Main_FourthKey_SelectAppDao.getInstance(this).getChoseApp(this).get(0)).getPackageName();
		}
		for (int i = 0; i < appList.size(); i++) {
			MainAppInfoBean info = appList.get(i);
			info.C_INSTALL = AppManager.getInstance().isPackageInstalled(MainActivity.this, info.C_JAR);
			if (currentKey == 1) {
				if (TextUtils.equals(info.C_JAR, oneKeyApp)) {
					info.c_SELECTED = 1;
					selectedIndex1 = i;
				} else {
					info.c_SELECTED = 0;
				}
			} else {
				if (TextUtils.equals(info.C_JAR, fourKeyApp)) {
					info.c_SELECTED = 1;
					selectedIndex2 = i;
				} else {
					info.c_SELECTED = 0;
				}
			}
		}
		if (currentKey == 1) {
			appAdapter.setData(appList);
			appListView.setAdapter(appAdapter);
		} else {
			selectedAppAdapter.setData(appList);
			appListView.setAdapter(selectedAppAdapter);
		}

	}

	/**
	 * With the first visible position 5 and 4 children, rows 5 to 8 are on screen: row 7 returns
	 * child 2, while row 10 gets a new view from the adapter that is not attached to the list.
	 */
	public View getListItemView(int position, ListView listView) {
		int firstVisible = listView.getFirstVisiblePosition();
		int lastVisible = listView.getChildCount() + firstVisible - 1;
		View itemView;
		if (position >= firstVisible && position <= lastVisible) {
			itemView = listView.getChildAt(position - firstVisible);
		} else {
			itemView = listView.getAdapter().getView(position, null, listView);
		}
		return itemView;
	}

	/**
	 * Empties the shared app list and the pending selection, then asks the server for the current
	 * key's apps, adding "supCode" only for key four; `AppListCallback` fills the list.
	 */
	private void loadKeyApps() {
		appAdapter.clearData();
		selectedAppAdapter.clearData();
		selectedApp = new AppInfo();
		httpClient = new SignedRequest(this, null, false);
		RequestParams params = new RequestParams();
		params.put("key", currentKey + "");
		if (currentKey == 4) {
			params.put("supCode", supCode);
		}
		httpClient.requestPost("http://www.app-service.example/AppService/index/appByKey.action", params,
				new AppListCallback(this));
	}
	
}
