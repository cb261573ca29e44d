/*
 * Shows one game's detail screen: a header, four tabbed fragments (details, comments, packages,
 * strategy) and a bottom button that downloads, installs or opens the game's APK. onCreate reads
 * the game id from the launch intent, builds the views and fragments, reports a view event, then
 * requests the detail and the strategy list, or shows an error dialog when offline. Once
 * gameDetail is set, refreshDownloadState works out the button from
 * DownloadService.downloadHandlers, DownloadFlags.downloadingFlags, the DownloadDao rows and the
 * files in the download folder. DownloadReceiver, registered in onResume and unregistered in
 * onPause, applies progress broadcasts and marks running downloads paused when the network drops.
 */
package com.valmetor.games.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.common.AppConfig;
import com.example.ichujian.common.FileUtils;
import com.example.ichujian.common.PreferenceHelper;
import com.example.ichujian.common.StatisticsReporter;
import com.example.ichujian.common.TabIndicator;
import com.example.ichujian.common.TitleBarHelper;
import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.dialog.ConfirmDialog;
import com.example.ichujian.dialog.LoadingDialog;
import com.example.ichujian.db.DownloadDao;
import com.example.ichujian.db.GameSaveBean;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.download.DownloadFlags;
import com.example.ichujian.download.DownloadInfo;
import com.example.ichujian.download.DownloadService;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.example.ichujian.view.CustomScrollView;
import com.valmetor.games.common.ResultCallback;
import com.valmetor.games.bean.GameAppDetailBean;
import com.valmetor.games.bean.Game_Information_Bean;
import com.valmetor.games.bean.Game_On_EventBean;
import com.valmetor.games.dialog.InternetErrorDialog;
import com.valmetor.games.util.ApkScanner;
import com.valmetor.games.util.ShareHelper;
import com.lidroid.xutils.http.HttpHandler;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.broadcast.PackageReceiver;
import com.net.mokeyandroid.control.activity.ValmetorLoginActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import pelrerex.common.AppManager;
import pelrerex.common.JsonHelper;
import pelrerex.common.SystemUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Also acts as the ResultCallback that PackageReceiver notifies, once onResume has handed it this
 * instance through PackageReceiver.setCallback.
 */
public class GamesAppDetail extends FragmentActivity implements View.OnClickListener,
		CustomScrollView.OnScrollPositionListener, ResultCallback { 
	// fragments
	DetailFragment detailFragment;
	GameCommentFragment commentFragment;
	GamePackagesFragment packagesFragment;
	StrategyFragment strategyFragment;

	FragmentManager fragmentManager;
	CustomScrollView scrollView;
	ImageView divider;
	LinearLayout floatBar;
	RelativeLayout commentLayout;
	RelativeLayout downloadLayout;
	View pageIndicator;
	View pageIndicatorFloat;
	public TextView downloadButton;
	TextView writeCommentButton;
	TextView detailsTab;
	TextView detailsTabFloat;
	TextView commentTab;
	TextView commentTabFloat;
	TextView packagesTab;
	TextView packagesTabFloat;
	TextView strategyTab;
	TextView strategyTabFloat;
	ImageView appLogoView;
	TextView appNameView;
	TextView appParamsView;
	RatingBar gradeBar;
	RelativeLayout downloadingLayout;
	private TextView progressText;
	private ProgressBar progressBar;

	/**
	 * Index 0 to 3 of the visible tab; onClick compares against it so that tapping the tab already
	 * shown does nothing.
	 */
	private int currentTab = 0;
	/**
	 * A quarter of the screen width, set in initViews; it sizes both indicator bars and gives each
	 * tab's x offset, index times tabWidth.
	 */
	int tabWidth; // 顶部tab每个的宽度
	/**
	 * Holds the four fragments in tab order; switchTab uses the fragment fields directly rather
	 * than this list.
	 */
	List<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * Static, so it is shared with other classes and is overwritten by whichever instance ran
	 * initViews last.
	 */
	public static String gameId; // 游戏id
	ConfirmDialog confirmDialog;
	LoadingDialog loadingDialog;

	/**
	 * The x position both indicator bars are currently at; switchTab slides from here to the new
	 * tab's offset and then stores that offset.
	 */
	int scrollOffset = 0; // 滑动条偏移量

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Placeholder, empty-URI and failure images are all app_logo; images are cached on disk but
	 * not in memory, and the rounded displayer is given a radius of 0.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.drawable.app_logo)
			.showImageForEmptyUri(R.drawable.app_logo).showImageOnFail(R.drawable.app_logo).cacheInMemory(false).cacheOnDisc(true)
			.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0)).build();

	private String deviceModel;
	/**
	 * Passed as the type of reportInstalled when the install button is used.
	 */
	private String installStatType;
	private String otherStatType;
	private ApkScanner apkHelper;
	/**
	 * Set whenever the system installer is launched for a downloaded APK, so onPackageAdded knows
	 * which file to delete.
	 */
	String apkPath;
	String gameUrl;

	/**
	 * 根据设置删除已安装的apk文件
	 */
	@Override
	public void onPackageAdded() {
		// Deletes only when an install was launched from this screen and the "deleteApk"
		// preference is on; the preference defaults to false, so nothing is deleted unless it was
		// set.
		if (apkPath != null && PreferenceHelper.getInstance().getBoolean("deleteApk",
				false)) {
			File file=new File(apkPath);
			apkHelper.deleteApkFile(file);
		}
	}

	private List<DownloadInfo> downloadUrlList;


	@Override
	public void onPackageRemoved() {
		
	}


	// 广播接收器
	class DownloadReceiver extends BroadcastReceiver {

		/**
		 * Listens for "updateUI" progress broadcasts and for the connectivity action with priority
		 * 1000. onResume calls this every time and onPause unregisters it, so the two must stay
		 * paired or the receiver is registered twice or unregistered while not registered.
		 */
		public void registerUpdateReceiver() {
			IntentFilter filter = new IntentFilter();
			filter.addAction("updateUI");
			filter.addAction(AppConfig.getInstance().connectivityAction);
			filter.setPriority(1000);
			registerReceiver(this, filter);
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Progress updates are applied only once the detail has loaded and only when the
			// broadcast's "url" equals this game's download URL; broadcasts for other games are
			// ignored.
			if (intent.getAction().equals("updateUI")) {
				if (gameDetail != null) {
					String newUrl = intent.getStringExtra("url");
					// completeSize is used directly as a percentage, which matches the progress
					// bar's maximum of 100 set in initViews.
					int downloadSize = intent
							.getIntExtra("completeSize", 0);
					int state = intent.getIntExtra("state", -1);
					// 取得传递过来的值
					if (gameDetail.getC_APPURL().equals(newUrl)) {
						// State 2 is paused, 1 is downloading, 3 is finished and 4 resets the
						// button to its download label; a missing state reads as -1 and changes
						// nothing.
						if (state == 2) {
							Log.e("tag", "程序已暂停下载");
							setProgressStyle(0);
							progressText.setText(getResources()
									.getString(R.string.game_continue));
							progressBar
									.setProgressDrawable(getResources()
											.getDrawable(
													R.drawable.game_detail_pause_progressbar));
							progressBar.setPadding(0, 0, 0, 0);
						} else if (state == 1) {
							// For example a completeSize of 42 shows "42%" and fills 42 of the
							// bar's 100 steps.
							progressText.setText(downloadSize + "%");
							progressBar.setProgress(downloadSize);
							progressBar.setProgressDrawable(getResources()
									.getDrawable(
											R.drawable.game_detail_downloading_progressbar));
							progressBar.setPadding(0, 0, 0, 0);
						} else if (state == 3) {
							// On finish the progress layout is hidden and the button becomes
							// install before the installer opens, so returning to the screen shows
							// the install label.
							setDownloadVisible(0);
							downloadButton.setText(getResources().getString(
									R.string.game_install));
							downloadButton
									.setBackgroundResource(R.drawable.game_detail_btn_install);
							// The file name is the URL text after the last slash, for example
							// "a/b/game.apk" gives "game.apk", and it is joined to the download
							// folder the same way the install button builds its path.
							String end = newUrl.substring(newUrl
									.lastIndexOf("/") + 1);
							String path = AppConfig.getInstance().downloadPath + end;
							// 打开apk，进行安装
							Intent installIntent = new Intent("android.intent.action.VIEW");
							installIntent.setDataAndType(
									Uri.fromFile(new File(path)),
									"application/vnd.android.package-archive");
							startActivity(installIntent);
							// Recorded after starting the installer so that onPackageAdded can
							// remove this file once a package is added.
							apkPath=path;
						} else if (state == 4) {
							setDownloadVisible(0);
							downloadButton.setText(getResources().getString(
									R.string.game_download));
							downloadButton
									.setBackgroundResource(R.drawable.game_detail_btn_download);
						}

					}
				}
			} else {
				// Acts only when the connectivity broadcast reports no network; each running
				// download is then marked paused so that its state matches a connection that is
				// gone.
				if (TextUtils.equals(intent.getAction(),
						AppConfig.getInstance().connectivityAction)) {
					if (!SystemUtils.getInstance().isNetworkConnected(
							GamesAppDetail.this)) {
						Iterator<Map.Entry<String, HttpHandler>> iterator = DownloadService.downloadHandlers
								.entrySet().iterator();
						while (iterator.hasNext()) {
							Map.Entry<String, HttpHandler> entry = iterator
									.next();
							String appUrl = entry.getKey();
							// Flags are keyed by the file name plus ".download", for example
							// "x/game.apk" gives "game.apk.download", the same key
							// refreshDownloadState reads.
							String flagName = appUrl.substring(appUrl
									.lastIndexOf('/') + 1)
									+ ".download";
							int flag = DownloadFlags.downloadingFlags
									.get(flagName);
							// Flag 1 means running; it is rewritten to 2 (paused), which is the
							// value refreshDownloadState and the progress click treat as
							// resumable.
							if (flag == 1) {

								DownloadFlags.downloadingFlags.put(
										flagName, 2);
								// Removing through the iterator keeps the loop over
								// downloadHandlers valid while it drops the entry from that map.
								iterator.remove();
								// Only the entry for this screen's game changes the visible
								// progress bar; other games are updated only in the shared maps.
								if (gameDetail != null && gameDetail.getC_APPURL().equals(
										appUrl)) {
									setProgressStyle(0);
									progressBar
											.setProgressDrawable(getResources()
													.getDrawable(
															R.drawable.game_detail_pause_progressbar));
									progressBar.setPadding(0, 0, 0, 0);
								}

							}
						}
					}
				}
			}
		}

	}

	private DownloadReceiver downloadReceiver;
	private List<String> downloadUrls = new ArrayList<String>();

	/**
	 * Requires gameDetail to be loaded. The checks run in a fixed order: an active handler shows
	 * progress from its flag and stored size; otherwise an installed package shows open; otherwise
	 * a stored row with a partial file shows a resumable pause; a stored row without the partial
	 * file is deleted and shows download; with no row, a finished APK on disk shows install and
	 * its absence shows download. For example, a row for "game.apk" with "game.apk.download"
	 * present and completeSize 60 shows the continue label over a bar at 60.
	 */
	void refreshDownloadState() {
		String fileName = getFileName(gameDetail.getC_APPURL());
		boolean hasApp = FileUtils.hasApkFile(fileName);
		// The partial file carries the same ".download" suffix as the flag key, so one file name
		// serves both checks.
		boolean isTempFileExist = FileUtils.hasApkFile(fileName+".download");

		// Every URL that has a stored download row; membership below decides whether a partly
		// finished download exists.
		downloadUrls = downloadDao.url();// 所有的url
		// 判断下载状态
		HttpHandler downloadHandler = DownloadService.downloadHandlers
				.get(gameDetail.getC_APPURL());
		if (downloadHandler != null) {
			// With a handler present, flag 1 is shown as running with its percentage and flag 2 as
			// paused with the continue label.
			int flag = DownloadFlags.downloadingFlags.get(fileName+".download");
			DownloadInfo downloadInfo = downloadDao.getInfos(gameDetail.getC_APPURL());
			setDownloadVisible(1);
			if (flag == 1) {
				progressText.setText(downloadInfo.getCompeleteSize() + "%");
				progressBar.setProgress(downloadInfo.getCompeleteSize());
				setProgressStyle(1);

			} else if (flag == 2) {
				progressText
						.setText(getResources().getString(R.string.game_continue));
				progressBar.setProgress(downloadInfo.getCompeleteSize());
				setProgressStyle(0);
			}
		} else {
			if (!AppManager.getInstance().isPackageInstalled(this, gameDetail.getC_JARNAME())) {
				if (downloadUrls.contains(gameDetail.getC_APPURL())) {
					if (isTempFileExist) {
						DownloadInfo downloadInfo = downloadDao.getInfos(gameDetail.getC_APPURL());
						setDownloadVisible(1);
						progressText.setText(getResources().getString(
								R.string.game_continue));
						progressBar.setProgress(downloadInfo.getCompeleteSize());
						setProgressStyle(0);
					} else {
						// Removes a stored row whose partial file is gone, so the next download
						// tap starts a fresh download rather than resuming missing data.
						downloadDao.delete(gameDetail.getC_APPURL());
						setDownloadVisible(0);
						downloadButton.setText(getResources().getString(
								R.string.game_download));
						downloadButton
								.setBackgroundResource(R.drawable.game_detail_btn_download);
					}
				} else {
					setDownloadVisible(0);
					if (hasApp ) {
						downloadButton.setText(getResources().getString(
								R.string.game_install));
						downloadButton
								.setBackgroundResource(R.drawable.game_detail_btn_install);
					} else {
						downloadButton.setText(getResources().getString(
								R.string.game_download));
						downloadButton
								.setBackgroundResource(R.drawable.game_detail_btn_download);
					}
				}
			} else {
				// An installed package wins over any file on disk, so the button reads open even
				// if an APK is still stored.
				setDownloadVisible(0);
				downloadButton.setText(getResources().getString(
						R.string.game_open));
				downloadButton
						.setBackgroundResource(R.drawable.game_detail_btn_download);
			}
		}
	}

	private DownloadDao downloadDao = null;
	Valmetor_UserInfoDao userInfoDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.games_app_detail);
		// Spaces in the device id become hyphens; the result is sent as the device value of
		// reportInstalled.
		deviceModel = SystemUtils.getInstance().getDeviceId(this)
				.replaceAll(" ", "-");
		// 游戏统计操作类型
		this.installStatType = "2";
		// Assigned here alongside installStatType; "3" is also the type of the view report sent
		// below.
		this.otherStatType = "3";
		// 删除安装包
		apkHelper = new ApkScanner(this);
		// 数据
		downloadDao = new DownloadDao(this);
		userInfoDao = new Valmetor_UserInfoDao(this);
		// Only created here; it is registered in onResume and unregistered in onPause.
		downloadReceiver = new DownloadReceiver();// 实例化广播接收者

		TitleBarHelper.adaptIcons(this, true, (RelativeLayout) findViewById(R.id.top_rl),
				(LinearLayout) findViewById(R.id.common_lv_icon),
				(ImageView) findViewById(R.id.common_iv_back),
				(ImageView) findViewById(R.id.common_iv_icon));
		initTitle();
		// Must run before the view report that follows, because initViews is where gameId is read
		// from the intent.
		initViews();

		// 统计游戏详情信息
		StatisticsReporter.getInstance().reportUserBehavior(this,
				userInfoDao.getuid(),
				gameId, null, "3",
				"0");
		// The detail request and the strategy request are both sent only when a connection exists;
		// otherwise only the error dialog is shown.
		if (isNetworkAvailable()) {
			loadDetail(); // 装载游戏详情
			loadComments();
		} else {
			showNetworkError();
		}
	}

	private void initViews() {
		// 加载对话框
		loadingDialog = new LoadingDialog(this);
		// 由详情传过来的游戏id
		gameId = getIntent().getStringExtra("gid");
		// Defaults to 0 when the launching intent carries no "source" extra.
		source = getIntent().getIntExtra("source", 0);

		// 切换分类的view
		fragmentManager = getSupportFragmentManager();
		// shareButton and shareIcon are found by the same view id, so the image set on shareIcon
		// further down is the one that stays visible.
		shareButton = (ImageView) findViewById(R.id.common_iv_icon);
		shareButton.setImageResource(R.drawable.game_detail_share);
		divider = (ImageView) findViewById(R.id.iv_line1);
		downloadLayout = (RelativeLayout) findViewById(R.id.rl_download);
		floatBar = (LinearLayout) findViewById(R.id.ll_float);
		scrollView = (CustomScrollView) findViewById(R.id.sl_detail);
		scrollView.setOnScrollListener(this);
		scrollView.setFocusable(true);
		scrollView.setFocusableInTouchMode(true);
		scrollView.requestFocus();

		appLogoView = (ImageView) findViewById(R.id.iv_app_logo);
		appNameView = (TextView) findViewById(R.id.tv_app_name);
		gradeBar = (RatingBar) findViewById(R.id.rb_game_grade);
		appParamsView = (TextView) findViewById(R.id.tv_app_params);
		detailsTab = (TextView) findViewById(R.id.tv_details);
		detailsTabFloat = (TextView) findViewById(R.id.tv_details_float);
		commentTab = (TextView) findViewById(R.id.tv_comment);
		commentTabFloat = (TextView) findViewById(R.id.tv_comment_float);
		packagesTab = (TextView) findViewById(R.id.tv_packages);
		packagesTabFloat = (TextView) findViewById(R.id.tv_packages_float);
		strategyTab = (TextView) findViewById(R.id.tv_strategy);
		strategyTabFloat = (TextView) findViewById(R.id.tv_strategy_float);

		shareIcon = (ImageView) findViewById(R.id.common_iv_icon);
		shareIcon
				.setImageResource(R.drawable.game_enentdetail_share);

		LinearLayout iconbackLn = (LinearLayout) findViewById(R.id.common_lv_icon);
		// Taps on the title icon container reach the common_lv_icon case of onClick, which starts
		// sharing once shareContent is set.
		iconbackLn.setOnClickListener(this);

		detailsTab.setOnClickListener(this);
		detailsTabFloat.setOnClickListener(this);
		commentTab.setOnClickListener(this);
		commentTabFloat.setOnClickListener(this);
		packagesTab.setOnClickListener(this);
		packagesTabFloat.setOnClickListener(this);
		strategyTab.setOnClickListener(this);
		strategyTabFloat.setOnClickListener(this);
		pageIndicator = (View) findViewById(R.id.v_page);
		pageIndicatorFloat = (View) findViewById(R.id.v_page_float);

		// Created in tab order; switchTab hides the other three of these instances and shows the
		// chosen one.
		detailFragment = new DetailFragment();
		commentFragment = new GameCommentFragment();
		packagesFragment = new GamePackagesFragment();
		strategyFragment = new StrategyFragment();
		fragments.add(detailFragment);
		fragments.add(commentFragment);
		fragments.add(packagesFragment);
		fragments.add(strategyFragment);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		// For example a 1080-pixel-wide screen gives tabWidth 270, and both indicators are made
		// that wide so each covers exactly one tab.
		tabWidth = width / 4;
		ViewGroup.LayoutParams p = pageIndicator.getLayoutParams();
		p.width = tabWidth;
		pageIndicator.setLayoutParams(p);
		// 设置滚动条的宽度
		ViewGroup.LayoutParams pFloat = pageIndicatorFloat.getLayoutParams();
		pFloat.width = tabWidth;// 设置其宽度
		pageIndicatorFloat.setLayoutParams(pFloat);

		downloadButton = (TextView) findViewById(R.id.tv_download);
		downloadButton.setOnClickListener(this);
		writeCommentButton = (TextView) findViewById(R.id.tv_write_comment);
		writeCommentButton.setOnClickListener(this);

		downloadingLayout = (RelativeLayout) findViewById(R.id.rl_downloading);
		commentLayout = (RelativeLayout) findViewById(R.id.rl_comment);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		// A maximum of 100 lets the completeSize percentages from the broadcasts and DownloadDao
		// be set directly as progress.
		progressBar.setMax(100);
		progressText = (TextView) findViewById(R.id.tv_progress);
		progressText.setOnClickListener(this);
		// A tap on the progress text pauses or resumes through onClick; a long press is handled by
		// DownloadLongClickListener.
		progressText
				.setOnLongClickListener(new DownloadLongClickListener(this));

	}

	private void initTitle() {
		TextView titleTextView = (TextView) findViewById(R.id.common_tv_text);
		titleTextView.setText(getResources().getString(R.string.game_detail));

	}

	/**
	 * All three hides and the show are committed in one transaction, so exactly one fragment is
	 * visible afterwards; callers pass the four fragments so that each appears once.
	 */
	public void switchFragment(Fragment hide1, Fragment hide2, Fragment hide3,
			Fragment show) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.hide(hide1);
		transaction.hide(hide2);
		transaction.hide(hide3);
		transaction.show(show).commit();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registration and the PackageReceiver callback are renewed on every resume; the callback
		// setter is static, so the most recently resumed screen receives package events.
		downloadReceiver.registerUpdateReceiver();//广播
		PackageReceiver.setCallback((ResultCallback) this);
		// Before the detail request has filled gameDetail there is no URL to check, so the refresh
		// is skipped.
		if (gameDetail != null) {
			refreshDownloadState();
		}
	}

	/**
	 * 根据传入的索引来切换tab
	 * 
	 * @param index
	 */
	private void switchTab(int index) {
		// Each case shows only the bottom bar that belongs to its tab, shows one fragment, colours
		// both label sets (c37 for the chosen tab, c4 for the rest) and slides both indicators
		// from scrollOffset to index times tabWidth. For example, moving from tab 1 to tab 3 with
		// tabWidth 270 slides from 270 to 810 and stores 810.
		switch (index) {
		case 0:
			// The download bar and the comment bar depend on gameDetail, so neither appears before
			// the detail has loaded.
			if (gameDetail != null) {
				downloadLayout.setVisibility(View.VISIBLE);
			} else {
				downloadLayout.setVisibility(View.GONE);
			}
			commentLayout.setVisibility(View.GONE);
			if (gameDetail != null) {
				// Re-derives the button whenever the details tab is shown, since downloads may
				// have changed while another tab was visible.
				refreshDownloadState();
			}
			switchFragment(commentFragment, packagesFragment, strategyFragment,
					detailFragment);
			detailFragment.onResume();

			detailsTab.setTextColor(getResources().getColor(R.color.c37));
			detailsTabFloat.setTextColor(getResources().getColor(R.color.c37));
			commentTab.setTextColor(getResources().getColor(R.color.c4));
			commentTabFloat.setTextColor(getResources().getColor(R.color.c4));
			packagesTab.setTextColor(getResources().getColor(R.color.c4));
			packagesTabFloat.setTextColor(getResources().getColor(R.color.c4));
			strategyTab.setTextColor(getResources().getColor(R.color.c4));
			strategyTabFloat.setTextColor(getResources().getColor(R.color.c4));

			TabIndicator.slide(pageIndicator, scrollOffset, 0, 0, 0);
			TabIndicator.slide(pageIndicatorFloat, scrollOffset, 0, 0, 0);
			scrollOffset = 0;
			break;
		case 1:
			downloadLayout.setVisibility(View.GONE);
			if (gameDetail != null) {
				commentLayout.setVisibility(View.VISIBLE);
			} else {
				commentLayout.setVisibility(View.GONE);
			}
			switchFragment(detailFragment, packagesFragment, strategyFragment,
					commentFragment);
			commentTab.setTextColor(getResources().getColor(R.color.c37));
			commentTabFloat.setTextColor(getResources().getColor(R.color.c37));
			detailsTab.setTextColor(getResources().getColor(R.color.c4));
			detailsTabFloat.setTextColor(getResources().getColor(R.color.c4));
			packagesTab.setTextColor(getResources().getColor(R.color.c4));
			packagesTabFloat.setTextColor(getResources().getColor(R.color.c4));
			strategyTab.setTextColor(getResources().getColor(R.color.c4));
			strategyTabFloat.setTextColor(getResources().getColor(R.color.c4));

			TabIndicator.slide(pageIndicator, scrollOffset, tabWidth, 0, 0);
			TabIndicator.slide(pageIndicatorFloat, scrollOffset, tabWidth, 0, 0);
			scrollOffset = tabWidth;
			break;
		case 2:
			downloadLayout.setVisibility(View.GONE);
			commentLayout.setVisibility(View.GONE);
			switchFragment(detailFragment, commentFragment, strategyFragment,
					packagesFragment);
			packagesTab.setTextColor(getResources().getColor(R.color.c37));
			packagesTabFloat.setTextColor(getResources().getColor(R.color.c37));
			detailsTab.setTextColor(getResources().getColor(R.color.c4));
			detailsTabFloat.setTextColor(getResources().getColor(R.color.c4));
			commentTab.setTextColor(getResources().getColor(R.color.c4));
			commentTabFloat.setTextColor(getResources().getColor(R.color.c4));
			strategyTab.setTextColor(getResources().getColor(R.color.c4));
			strategyTabFloat.setTextColor(getResources().getColor(R.color.c4));

			TabIndicator.slide(pageIndicator, scrollOffset, tabWidth * 2, 0, 0);
			TabIndicator.slide(pageIndicatorFloat, scrollOffset, tabWidth * 2, 0, 0);
			scrollOffset = tabWidth * 2;
			break;
		case 3:
			downloadLayout.setVisibility(View.GONE);
			commentLayout.setVisibility(View.GONE);
			switchFragment(detailFragment, commentFragment, packagesFragment,
					strategyFragment);
			strategyTab.setTextColor(getResources().getColor(R.color.c37));
			strategyTabFloat.setTextColor(getResources().getColor(R.color.c37));
			detailsTab.setTextColor(getResources().getColor(R.color.c4));
			detailsTabFloat.setTextColor(getResources().getColor(R.color.c4));
			commentTab.setTextColor(getResources().getColor(R.color.c4));
			commentTabFloat.setTextColor(getResources().getColor(R.color.c4));
			packagesTab.setTextColor(getResources().getColor(R.color.c4));
			packagesTabFloat.setTextColor(getResources().getColor(R.color.c4));

			TabIndicator.slide(pageIndicator, scrollOffset, tabWidth * 3, 0, 0);
			TabIndicator.slide(pageIndicatorFloat, scrollOffset, tabWidth * 3, 0, 0);
			scrollOffset = tabWidth * 3;
			break;
		default:
			break;
		}
	}

	/**
	 * 获取攻略
	 */
	private void loadComments() {
		// Asks for the first page of two strategy entries for the current gameId; the response
		// goes to RaidersCallback with this screen.
		ApiUrls request = new SignedRequest(this, "", false);
		RequestParams params = new RequestParams();
		params.put("gid", gameId);
		params.put("pageNumber", "1");
		params.put("pageSize", "2");
		String url = "http://games.example/AppService/ekGame/raiders.action";
		request.requestPost(url, params, new RaidersCallback(this));
	}

	int source = 0;

	/**
	 * 获取应用详情
	 */
	private void loadDetail() {
		// The loading dialog is shown before the request; the response is handled by
		// AppDetailCallback with this screen.
		loadingDialog.show();
		ApiUrls request = new SignedRequest(this, null, false);
		RequestParams params = new RequestParams();
		params.put("gid", gameId);
		request.requestPost("http://games.example/AppService/ekGame/getGameDetailByGameId.action", params,
				new AppDetailCallback(this));
	}

	/**
	 * 0 shows the plain button and hides the progress layout; any other value does the reverse.
	 */
	final void setDownloadVisible(int visible) {
		if (visible == 0) {
			downloadButton.setVisibility(View.VISIBLE);
			downloadingLayout.setVisibility(View.GONE);
		} else {
			downloadButton.setVisibility(View.GONE);
			downloadingLayout.setVisibility(View.VISIBLE);
		}
	}

	int downloadState = 0; // 0-已暂停，1-正在下载

	/**
	 * 设置下载进度条状态
	 * 
	 * @param downloadState
	 */
	void setProgressStyle(int downloadState) {
		// Stores the state so that a tap on the progress text knows whether to pause (1) or resume
		// (0).
		this.downloadState = downloadState;
		if (downloadState == 0) {
			progressBar
					.setProgressDrawable(getResources()
							.getDrawable(
									R.drawable.game_detail_pause_progressbar));
			progressBar.setPadding(0, 0, 0, 0);
		} else {
			progressBar.setProgressDrawable(getResources().getDrawable(
					R.drawable.game_detail_downloading_progressbar));
			progressBar.setPadding(0, 0, 0, 0);
		}
	}

	@Override
	public void onClick(View v) {
		DownloadInfo downloadInfo = null;
		GameSaveBean bean = null;
		int progress = 0;
		String appUrl = null;
		Intent intent = null;
		String path = null;
		switch (v.getId()) {
		case R.id.common_lv_back:
			finish();
			break;
		case R.id.common_lv_icon:
			// Sharing is possible only once shareContent has been set; the same text is passed for
			// all three share arguments.
			if (shareContent != null) {
				ShareHelper.share(GamesAppDetail.this, shareContent,
						shareContent, shareContent);
			}
			break;
		case R.id.tv_details:
			// Each header tab and its floating copy map to the same index, so both rows switch the
			// page identically.
			if (currentTab != 0) {
				switchTab(0);
				currentTab = 0;
			}
			break;
		case R.id.tv_comment:
			if (currentTab != 1) {
				switchTab(1);
				currentTab = 1;
			}
			break;
		case R.id.tv_packages:
			if (currentTab != 2) {
				switchTab(2);
				currentTab = 2;
			}
			break;
		case R.id.tv_strategy:
			if (currentTab != 3) {
				switchTab(3);
				currentTab = 3;
			}
			break;
		case R.id.tv_write_comment:
			// A logged-in user gets the rating dialog seeded with the comment fragment's current
			// text; otherwise the login screen opens with tag "0".
			if (!userInfoDao.isLoggedOut()) {
				String comment = commentFragment.getCommentText();
				commentFragment.showRatingDialog(comment);
			} else {
				// 跳转到登录页面
				intent = new Intent(this, ValmetorLoginActivity.class);
				intent.putExtra("tag", "0");
				startActivity(intent);
			}
			break;
		case R.id.tv_download:
			// isFastClick filters rapid repeated taps so that one tap starts at most one service
			// command.
			if (!ApkScanner.isFastClick()) {
				// The button's label is its state: refreshDownloadState and DownloadReceiver set
				// it, and this chain compares it with the download, open and install strings to
				// decide what a tap does.
				if (downloadButton.getText().toString()
						.equals(getResources().getString(R.string.game_download))) {
					appUrl = gameDetail.getC_APPURL();// 获取下载的url
					try {
						StatisticsReporter.getInstance().reportUserBehavior(this, userInfoDao.getuid(),
								gameId, null, "0", "0");
					} catch (Exception e) {
						e.printStackTrace();
					}

					boolean hasNetWork = SystemUtils
							.getInstance().isNetworkConnected(this);
					if (hasNetWork) {

						// At most three downloads run at once; when starting, the button turns
						// into a 0% progress bar before DownloadService receives the start
						// command.
						if (DownloadService.downloadHandlers.size() < 3) {// 最多允许3个任务
							setDownloadVisible(1);
							progressText.setText(0 + "%");// 设置进度文字
							progressBar.setProgress(0);// 设置进度条
							setProgressStyle(1);// 设置进度条形式
							// 激活Service
							intent = new Intent();
							intent.setClass(GamesAppDetail.this,
									DownloadService.class);
							intent.putExtra("fileName",
									getFileName(gameDetail.getC_APPURL()));
							intent.putExtra("appurl", appUrl);
							intent.putExtra("flag", "startDownload");// 下载标记
							// The game's size is parsed as an int, so it must be a plain decimal
							// number or the tap throws.
							intent.putExtra("filesize",
									Integer.parseInt(gameDetail.getC_SIZE()));// 文件大小
							intent.putExtra("name",
									gameDetail.getC_NAME());
							intent.putExtra("picurl", gameDetail.getC_LOGOURL());
							startService(intent);
						} else {
							ToastUtil.makeText(
									GamesAppDetail.this,
									getResources()
											.getString(
													R.string.common_downloadnum_note),
									null, 3000).show();
						}
					} else {
						ToastUtil.makeText(
								GamesAppDetail.this,
								getResources().getString(
										R.string.common_network_error), null,
								3000).show();
					}
				} else if (downloadButton.getText().equals(getResources().getString(R.string.game_open))) {
					// Reports an open event, stores a recent-game record with the name, the logo
					// as PNG bytes, the package name, state 1 and the game id, then launches the
					// game by its package name.
					StatisticsReporter.getInstance().reportUserBehavior(GamesAppDetail.this,
							userInfoDao.getuid(),
							gameDetail.getC_ID(), null, "2", "0");

					// 存到本地中
					bean = new GameSaveBean();
					bean.setName(gameDetail.getC_NAME());
					byte[] icon = ApkScanner.drawableToPngBytes(appLogoView
							.getDrawable());
					bean.setIcon(icon);
					bean.setPageName(gameDetail.getC_JARNAME());
					bean.setGamestate(1);
					bean.setC_id(gameDetail.getC_ID());
					userInfoDao.updateGameRecently(
							bean);
					AppManager.getInstance().launchApp(GamesAppDetail.this,
							gameDetail.getC_JARNAME());// 启动游戏
				} else if (downloadButton.getText().toString()
						.equals(getResources().getString(R.string.game_install))) {
					// Builds the same download folder path that DownloadReceiver uses when a
					// download finishes.
					String end = getFileName(gameDetail
									.getC_APPURL());
					path = AppConfig.getInstance().downloadPath + end;

					intent = new Intent(
							"android.intent.action.VIEW");
					intent.setDataAndType(Uri.fromFile(new File(path)),
							"application/vnd.android.package-archive");
					startActivity(intent);
					// Kept so the APK can be deleted in onPackageAdded if the delete preference is
					// on.
					this.apkPath=path;
					// 统计设备信息
					try {
						// The game name is mapped to its package name and sent as a JSON array
						// with the device value and install type "2"; any exception is printed and
						// the install still proceeds.
						Map<String, String> map = new HashMap<String, String>();
						map.put(gameDetail.getC_NAME(),
								gameDetail.getC_JARNAME());
						StatisticsReporter.getInstance().reportInstalled(GamesAppDetail.this,this.deviceModel, this.installStatType ,JsonHelper.getInstance().mapToJsonArray(map));

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
			break;
		case R.id.tv_progress:
			if (!ApkScanner.isFastClick()) {
				// downloadState 0 resumes from the stored percentage with the "restartDownload"
				// command, subject to the same network check and three-download limit as starting;
				// downloadState 1 sends "pause".
				switch (downloadState) {
				case 0: // 已暂停
					// 如果文件已下载部分，则继续下载
					downloadInfo = downloadDao.getInfos(gameDetail
							.getC_APPURL());
					// The stored row supplies the percentage reached, so the resumed bar starts
					// where it stopped, for example at 60.
					progress = downloadInfo.getCompeleteSize();
					if (SystemUtils
							.getInstance().isNetworkConnected(this)) {// 有网络时
						if (DownloadService.downloadHandlers.size() < 3) {// 最多允许3个任务
							progressText.setText(progress + "%");// 设置进度文字
							progressBar.setProgress(progress);// 设置进度条
							setProgressStyle(1);// 设置进度条形式
							// 激活Service
							intent = new Intent();
							intent.setClass(GamesAppDetail.this,
									DownloadService.class);
							intent.putExtra("fileName",
									getFileName(gameDetail.getC_APPURL()));
							intent.putExtra("appurl", gameDetail.getC_APPURL());
							intent.putExtra("flag", "restartDownload");// 下载标记
							intent.putExtra("filesize",
									Integer.parseInt(gameDetail.getC_SIZE()));// 文件大小
							intent.putExtra("name",
									gameDetail.getC_NAME());
							intent.putExtra("picurl", gameDetail.getC_LOGOURL());
							startService(intent);
						} else {
							ToastUtil.makeText(
									GamesAppDetail.this,
									getResources()
											.getString(
													R.string.common_downloadnum_note),
									null, 3000).show();
						}
					} else {
						ToastUtil.makeText(
								GamesAppDetail.this,
								getResources().getString(
										R.string.common_network_error), null,
								3000).show();
					}
					break;
				case 1: // 正在下载
					// The view switches to paused before the service acts, so the next tap on the
					// progress text sends a resume.
					progressText
							.setText(getResources().getString(R.string.game_continue));
					setProgressStyle(0);
					intent = new Intent();
					intent.setClass(GamesAppDetail.this,
							DownloadService.class);
					intent.putExtra("fileName",
							getFileName(gameDetail.getC_APPURL()));
					intent.putExtra("appurl", gameDetail.getC_APPURL());
					intent.putExtra("flag", "pause");// 下载标记
					intent.putExtra("filesize",
							Integer.parseInt(gameDetail.getC_SIZE()));// 文件大小
					intent.putExtra("name",
							gameDetail.getC_NAME());
					intent.putExtra("picurl", gameDetail.getC_LOGOURL());
					startService(intent);
					break;
				}
			}
			break;
		case R.id.tv_details_float:
			if (currentTab != 0) {
				switchTab(0);
				currentTab = 0;
			}
			break;
		case R.id.tv_comment_float:
			if (currentTab != 1) {
				switchTab(1);
				currentTab = 1;
			}
			break;
		case R.id.tv_packages_float:
			if (currentTab != 2) {
				switchTab(2);
				currentTab = 2;
			}
			break;
		case R.id.tv_strategy_float:
			if (currentTab != 3) {
				switchTab(3);
				currentTab = 3;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Returns the text after the last slash, for example "a/b/game.apk" gives "game.apk"; a string
	 * with no slash is returned whole, because lastIndexOf gives -1 and the substring starts at 0.
	 */
	public String getFileName(String fileName) {
		String end = fileName.substring(fileName.lastIndexOf("/") + 1);
		if (end == null) {
			end = null;
		}
		return end;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Balances the registration made in onResume.
		unregisterReceiver(downloadReceiver);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 监听按钮返回按钮
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isBoolean = false;
		// Back finishes the screen directly and returns false; every other key goes to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else {
			isBoolean = super.onKeyDown(keyCode, event);
		}
		return isBoolean;
	}

	@Override
	public void onScrollPosition(int position) {
		// The floating tab row appears once the scroll position reaches the divider's bottom edge,
		// which is why switchTab colours both the header and the floating labels.
		if (position >= divider.getBottom()) {
			floatBar.setVisibility(View.VISIBLE);
		} else {
			floatBar.setVisibility(View.GONE);
		}
	}

	private void showNetworkError() {
		int type = 0;
		String errortext = getResources().getString(R.string.common_network_error);
		// Uses the network error title and text with type 0; the dialog's actions go to
		// AppDetailListener with this screen.
		new InternetErrorDialog(GamesAppDetail.this,GamesAppDetail.this,getResources().getString(R.string.common_network_error_title),errortext,type, new AppDetailListener(this)).show();
	}

	// 是否有网络
	private boolean isNetworkAvailable() {
		boolean networkAvailable = SystemUtils
				.getInstance().isNetworkConnected(this);
		return networkAvailable;
	}

	// ======================分享=======================
	ImageView shareButton;
	String shareContent;
	/**
	 * Public and null until the detail has been loaded; the methods that read it either check for
	 * null or run only after the detail has loaded.
	 */
	public GameAppDetailBean gameDetail;

	ImageView shareIcon;
	/**
	 * Static, so these lists outlive this screen and are shared across its instances.
	 */
	public static List<Game_Information_Bean> gameInfoList = null; // 游戏资讯列表
	public static List<Game_On_EventBean> gameEventList = null; // 游戏开服数据

	void showAppDialog(String strRecommend) {
		// The confirm dialog shows the given text, and its result goes to DeleteDownloadCallback
		// with this screen.
		confirmDialog = new ConfirmDialog(this, true, strRecommend,new DeleteDownloadCallback(this));
		confirmDialog.show();
	}
}
