/*
 * Builds a game-hub home screen: a title bar whose icon opens search, a user panel, gift and event
 * entries, a horizontal strip of installed apps that also appear in a server game catalog, and a
 * three-page ViewPager with two tab strips. onCreate wires the views in a fixed order, registers a
 * broadcast receiver and starts LoadDataRunnable on a new thread. loadGameList starts a fresh
 * catalog request, then renders at once from the cached response or a bundled raw JSON file.
 * parseGameList intersects that catalog with installedGames by package name and hands the result
 * to showInstalledGames through the shared displayedGames list. The static loadingDialog is shown
 * in initViews and closed through the static dismissLoading.
 */
package com.valmetor.games.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.common.AppConfig;
import com.example.ichujian.common.TitleBarHelper;
import com.example.ichujian.common.UserInfoBean;
import com.example.ichujian.db.CacheJsonDao;
import com.example.ichujian.db.GameSaveBean;
import com.example.ichujian.db.Game_Search_Bean;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.example.ichujian.view.CircleImageView;
import com.example.ichujian.view.CustomScrollView;
import com.example.ichujian.view.PagerSlidingTabStrip;
import com.valmetor.games.activity.search.GameStrategyFragment;
import com.valmetor.games.bean.Game_New_Bean;
import com.valmetor.games.bean.GamesBean;
import com.example.ichujian.dialog.LoadingDialog;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.control.activity.ValmetorLoginActivity;
import com.net.mokeyandroid.control.util.AvatarStore;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import pelrerex.common.DisplayUtils;
import pelrerex.common.PinyinUtils;
import pelrerex.common.SystemUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that serves as the click listener for its own menu items and entry panels, and as the
 * scroll listener of its CustomScrollView, so it can toggle the floating tab bar.
 */
public class GamesListActivity extends FragmentActivity implements
		View.OnClickListener, CustomScrollView.OnScrollPositionListener {
	private LinearLayout noContentLayout;
	private TextView tryAgainView;
	private CacheJsonDao cacheDao;
	// 进度条
	private static LoadingDialog loadingDialog;
	// 显示已安装的游戏
	private LinearLayout appInfoContainer;
	HorizontalScrollView quickScrollView;
	TextView noGameView;
	TextView loadingView;
	TextView loadingView2;
	LinearLayout showTitleLayout;

	// 游戏大厅
	PagerSlidingTabStrip tabs;
	PagerSlidingTabStrip floatTabs;

	ViewPager gamesViewPager;

	// 用户信息
	CircleImageView userAvatar;
	TextView userNameView;
	TextView userContentView;
	RelativeLayout userPanel;
	RelativeLayout eventEntry;
	RelativeLayout giftEntry;

	// 中间的tab层
	private LinearLayout tabLayout;
	private LinearLayout floatTabLayout;

	CustomScrollView scrollView;

	int screenWidth;

	/**
	 * Shared by initTabs and TabPagerAdapter; the list index is the page index, and it also
	 * selects the title in pageTitles.
	 */
	List<Fragment> fragments = new ArrayList<Fragment>();

	/**
	 * Takes the page count from fragments and the title from pageTitles at the same index, so
	 * fragments must never hold more than the three titled entries or getPageTitle goes out of
	 * bounds.
	 */
	private class TabPagerAdapter extends FragmentStatePagerAdapter {

		private final int[] pageTitles = new int[] {
				R.string.game_boutique_mobile_game, R.string.game_h5_game ,R.string.game_inforemation};

		public TabPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return getResources().getString(pageTitles[position]);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

	}

	/**
	 * Must run once, after tabs, floatTabs and gamesViewPager are found; a second call would
	 * append three more fragments and the adapter would ask for titles beyond pageTitles.
	 */
	final void initTabs() {
		GameRecommendFragment mobileGames = new GameRecommendFragment();
		GameHomeFragment h5Games = new GameHomeFragment();
		GameStrategyFragment information = new GameStrategyFragment();
		fragments.add(mobileGames);
		fragments.add(h5Games);
		fragments.add(information);

		// The fragments are added before the adapter is set, so the pager sees all three pages on
		// its first layout.
		gamesViewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));

		floatTabs.setViewPager(GamesListActivity.this, gamesViewPager);

		int unSelectColor = getResources().getColor(R.color.c4);
		int selectColor = getResources().getColor(R.color.c37);
		tabs.setSelectColor(selectColor);
		tabs.setUnSelectColor(unSelectColor);

		floatTabs.setSelectColor(selectColor);
		floatTabs.setUnSelectColor(unSelectColor);

		// Both strips are bound to the same pager and start on page 0, so the inline and floating
		// bars show the same selection.
		tabs.setViewPager(GamesListActivity.this, gamesViewPager);
		tabs.setCurrentItem(0);
		tabs.setPagerSlidingTabStrip(floatTabs);
		tabs.refreshTabs();
		floatTabs.setCurrentItem(0);

	}

	/**
	 * The four popup-menu items dismiss moreMenu after launching their screen; the panel entries
	 * start their screen without touching the popup.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_main_setting:
				startActivity(new Intent(GamesListActivity.this,
						GamesSettingActivity.class));
				moreMenu.dismiss();
				break;
			case R.id.tv_main_downloadmanage:
				startActivity(new Intent(GamesListActivity.this,
						Game_Download_manage.class));
				moreMenu.dismiss();
				break;
			case R.id.tv_main_helpandfeedback:
				startActivity(new Intent(GamesListActivity.this,
						Game_FeedbackActivity.class));
				moreMenu.dismiss();
				break;
			case R.id.tv_main_about:
				startActivity(new Intent(GamesListActivity.this,
						GamesAboutActivity.class));
				moreMenu.dismiss();
				break;
			case R.id.rl_notice:
				startActivity(new Intent(GamesListActivity.this,
						Game_Download_manage.class));
				break;
			case R.id.ll_package:
				// A logged-out user goes to the login screen with "from" set to 1 instead of the
				// welfare screen.
				if (userInfoDao.isLoggedOut()) {
					Intent intent = new Intent(this, ValmetorLoginActivity.class);
					intent.putExtra("from", 1);
					startActivity(intent);
				} else {
					startActivity(new Intent(this, Game_My_Welfare_FragmentActivity.class));
				}
				break;
			case R.id.rl_user:
				/** 登录用户 */
				if (userInfoDao.isLoggedOut()) {
					// 如果未登录，提示登录
					startActivity(new Intent(this, ValmetorLoginActivity.class));
				} else if(!SystemUtils.getInstance().isNetworkConnected(this)){
					startActivity(new Intent(this, ValmetorLoginActivity.class));
					return;
				}else {
					// 跳转到查看用户详细信息
					Intent detailIntent = new Intent(GamesListActivity.this,
							Game_MyAccount.class);
					startActivity(detailIntent);
				}

				break;
			case R.id.tv_game_main_gift:
				startActivity(new Intent(GamesListActivity.this,
						Game_Gift_Activity_II.class));
				break;
			case R.id.tv_game_main_event:
				startActivity(new Intent(GamesListActivity.this,
						Game_Event_Activity.class));
				break;
		}
	}


	// 读取本地游戏
	private List<GameSaveBean> displayedGames = new ArrayList<GameSaveBean>();
	/**
	 * Holds the apps parseGameList matches against; while it is empty, no game can be matched and
	 * the strip shows the no-game label.
	 */
	List<GameSaveBean> installedGames = new ArrayList<GameSaveBean>();

	/**
	 * Rebuilt from scratch on every parseGameList call, so old matches never carry over.
	 */
	List<GameSaveBean> matchedGames;
	List<GamesBean> gamesBeans;
	private ApiUrls httpClient;
	private String imei;
	private String mobileGameType;
	private String h5GameType;
	private final int requestLimit = 100;

	/** 更多按钮弹出框 */
	PopupWindow moreMenu;

	// 用户信息数据库
	Valmetor_UserInfoDao userInfoDao;

	/**
	 * The order matters: loadingDialog must exist before initViews, which may show it, and
	 * initTitleBar must set noticeCount before the receiver that updates it is registered.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.games_reading_activity);
		// 加载进度条
		loadingDialog = new LoadingDialog(this);
		// Spaces in the device id become hyphens, so "a b c" is sent as "a-b-c" here and in the
		// search requests.
		imei = SystemUtils.getInstance().getDeviceId(this).replaceAll(" ", "-");
		mobileGameType = "2";
		h5GameType = "3";
		// 初始化网络请求客户端
		httpClient = new SignedRequest(this, null, false);
		cacheDao = new CacheJsonDao(this);
		WindowManager manager = getWindowManager();
		// getWidth() on the default Display is the deprecated pixel width of the screen.
		screenWidth = manager.getDefaultDisplay().getWidth();

		initViews();
		TitleBarHelper.adaptIcons(this, false,
				(RelativeLayout) findViewById(R.id.top_rl),
				(LinearLayout) findViewById(R.id.common_lv_icon),
				(ImageView) findViewById(R.id.common_iv_back),
				(ImageView) findViewById(R.id.common_iv_icon));

		initTitleBar();
		initPopupMenu();
		initSearchDialog();
		messageReceiver = new MessageReceiver();
		messageReceiver.register();

		// On a new instance displayedGames is still empty, so the two loading labels show until
		// showInstalledGames or parseGameList hides them.
		if (displayedGames.size() == 0) {
			noGameView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			loadingView2.setVisibility(View.VISIBLE);
		}
		// The runnable gets a reference to this activity and runs off the main thread.
		new Thread(new LoadDataRunnable(this)).start();

	}

	/**
	 * 标题栏
	 */
	private void initTitleBar() {
		LinearLayout backBtn = (LinearLayout) findViewById(R.id.common_lv_back);
		backBtn.setVisibility(View.GONE);
		TextView title = (TextView) findViewById(R.id.common_tv_text);
		RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) title
				.getLayoutParams();
		// The left margin is 4.4% of the second value from getScreenSize(); for 1080 it is (int)
		// 47.52 = 47 pixels.
		lp.leftMargin = (int) (DisplayUtils.getInstance().getScreenSize()[1] * 0.044);
		title.setLayoutParams(lp);
		title.setText(this.getResources().getString(R.string.game_youxibang));
		noticeCount = (TextView) findViewById(R.id.tv_noticenum);
		LinearLayout layout = (LinearLayout) findViewById(R.id.common_lv_icon);
		layout.setBackgroundResource(R.drawable.game_back_select);
		ImageView moreBtn = (ImageView)findViewById(
				R.id.common_iv_icon);
		moreBtn.setImageResource(R.drawable.game_ic_search_black);
		// The generic icon slot of the title bar is turned into the search button, with a search
		// image and a SearchClickListener.
		layout.setOnClickListener(new SearchClickListener(this));

	}

	/** 初始化更多菜单 */
	private void initPopupMenu() {
		// The popup content is inflated once here; onClick dismisses this same moreMenu instance,
		// so this must run before any menu item can be tapped.
		View view = LayoutInflater.from(this).inflate(
				R.layout.games_main_popwindow_item, null, false);

		TextView settingTv = (TextView) view.findViewById(R.id.tv_main_setting);
		TextView dlManageTv = (TextView) view
				.findViewById(R.id.tv_main_downloadmanage);
		TextView feedbackTv = (TextView) view
				.findViewById(R.id.tv_main_helpandfeedback);
		TextView aboutTv = (TextView) view.findViewById(R.id.tv_main_about);
		settingTv.setOnClickListener(this);
		dlManageTv.setOnClickListener(this);
		feedbackTv.setOnClickListener(this);
		aboutTv.setOnClickListener(this);


		moreMenu = new PopupWindow(view);
		// 设置大小、背景
		moreMenu.setWidth((int) this.getResources().getDimension(
				R.dimen.size_136));
		moreMenu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		moreMenu.setBackgroundDrawable(new BitmapDrawable());
		// The key listener sits on the popup's content view, so keys are handled only while that
		// view has focus.
		view.setOnKeyListener(new BackKeyListener(this));
	}

	/**
	 * Finds every view field, sets up the scroll and click listeners, creates userInfoDao and
	 * finally builds the tabs, so each field is set before initTabs and onResume use it.
	 */
	private void initViews() {
		noContentLayout = (LinearLayout) findViewById(R.id.game_list_no_conent_layout);
		tryAgainView = (TextView) findViewById(R.id.game_list_try_again);

		showTitleLayout = (LinearLayout) findViewById(R.id.ll_games_show_title);
		quickScrollView = (HorizontalScrollView) findViewById(R.id.hs_games_main_quick);
		// The horizontal strip and the pager are made non-focusable so they don't take focus at
		// layout, which would let the outer scroll view jump to them.
		quickScrollView.setFocusable(false);
		quickScrollView.setFocusableInTouchMode(false);

		noGameView = (TextView) findViewById(R.id.tv_game_main_nogame);
		loadingView = (TextView) findViewById(R.id.tv_install_main_gameloading);
		loadingView2 = (TextView) findViewById(R.id.tv_install_main_gameloading2);

		appInfoContainer = (LinearLayout) findViewById(R.id.ll_games_main_appinfo);
		scrollView = (CustomScrollView) findViewById(R.id.scrollview);
		scrollView.setOnScrollListener(this);

		tabLayout = (LinearLayout) findViewById(R.id.ll_tab);
		floatTabLayout = (LinearLayout) findViewById(R.id.ll_tab_float);

		userAvatar = (CircleImageView) findViewById(R.id.games_reading_user_logo);
		userNameView = (TextView) findViewById(R.id.games_reading_user_name);
		userContentView = (TextView) findViewById(R.id.games_reading_user_content);
		userPanel = (RelativeLayout) findViewById(R.id.rl_user);

		eventEntry = (RelativeLayout) findViewById(R.id.tv_game_main_event);
		giftEntry = (RelativeLayout) findViewById(R.id.tv_game_main_gift);

		giftEntry.setOnClickListener(this);
		eventEntry.setOnClickListener(this);
		userPanel.setOnClickListener(this);

		userInfoDao = new Valmetor_UserInfoDao(this);

		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		floatTabs = (PagerSlidingTabStrip) findViewById(R.id.tabs_float);
		gamesViewPager = (ViewPager) findViewById(R.id.vp_boutique_h5);
		gamesViewPager.setFocusable(false);
		gamesViewPager.setFocusableInTouchMode(false);

		// With three pages, a limit of 2 keeps every fragment alive whichever page is current.
		gamesViewPager.setOffscreenPageLimit(2);

		// The check is on network connectivity; the dialog opens only when the device is online.
		if (isUserLoggedIn()) {
			loadingDialog.show();
		}

		initTabs();
	}

	/**
	 * The retry click listener is attached each time the empty state is shown.
	 */
	private void showNoContent() {
		noContentLayout.setVisibility(View.VISIBLE);
		tryAgainView.setOnClickListener(new RefreshClickListener(this));
	}

	/**
	 * Unlike the shared httpClient, this request gets the common loading text, and UserCueCallback
	 * handles the reply.
	 */
	private void requestGameCue(String uid, String type) {
		ApiUrls request = new SignedRequest(this, getResources().getString(
				R.string.common_loading), false);

		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("loginType", type);
		String url = "http://www.gamecenter.example/AppService/ekGame/gameCue.action";
		request.requestPost(url, params,
				new UserCueCallback(this));
	}


	/**
	 * Refreshes the user panel on every resume, so a login or logout done in another screen shows
	 * up on return.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (userInfoDao.isLoggedOut()) {
			userAvatar.setImageResource(R.drawable.game_common_default);
			userNameView.setText(getResources().getString(
					R.string.game_notlogin));
			userContentView.setText(getResources().getString(
					R.string.game_nologin_content));
		} else {
			UserInfoBean userInfo = userInfoDao.getInfoBean(userInfoDao.getuid());

			// A locally stored Base64 avatar takes precedence; only when the store returns an
			// empty string is the remote avatar URL loaded, using displayOptions.
			if(AvatarStore.getAvatar(this).equals("")) {
				imageLoader.displayImage(userInfo.getAvatarUrl(), userAvatar, displayOptions);
			} else {
				userAvatar.setImageBitmap(GameEventDetailReplyActivity.base64ToBitmap(AvatarStore.getAvatar(this)));
			}
			userNameView.setText(userInfo.getNickname());
			userContentView.setText(getResources().getString(R.string.ekey_id)
					+ userInfoDao.getuid());
			// The user-info request is sent only for a logged-in user, on each resume.
			loadUserInfo();
		}
	}

	/**
	 * Builds a GameSaveBean for each installed package without the system flag, storing its label
	 * with all whitespace removed, its package name, its icon as PNG bytes, state 1 and id "0".
	 */
	final List<GameSaveBean> scanInstalledGames() {
		GameSaveBean tempBean = null;
		List<GameSaveBean> gameSaveBeans = new ArrayList<GameSaveBean>();
		PackageManager pm = getPackageManager();
		List<PackageInfo> packages = pm.getInstalledPackages(0);
		Drawable drawable = null;
		String appName;
		String spell;
		String versionName;
		String packageName;
		for (PackageInfo packageInfo : packages) {
			// A zero FLAG_SYSTEM bit leaves only user-installed packages; apps preinstalled in the
			// system image are skipped even if they have been updated.
			if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				tempBean = new GameSaveBean();
				appName = packageInfo.applicationInfo.loadLabel(pm).toString();
				versionName = packageInfo.versionName;
				packageName = packageInfo.packageName;
				drawable = packageInfo.applicationInfo.loadIcon(pm);

				// Every non-system package has its icon rendered and compressed here, so the
				// scan's cost grows with the number of installed apps.
				byte[] iconByte = drawableToBytes(drawable);
				tempBean.setIcon(iconByte);
				// 去除所有空格
				appName = appName.replaceAll(" +", "");
				// 去除所有空白字符
				appName = appName.replaceAll("\\s*", "");
				tempBean.setName(appName);
				spell = PinyinUtils.toPinyin(appName);
				spell = spell.replaceAll(" +", "");
				spell = spell.replaceAll("\\s*", "");
				tempBean.setPageName(packageName);
				// State 1 is the only state that showInstalledGames renders.
				tempBean.setGamestate(1);
                tempBean.setC_id("0");
				Log.e("TAG", "====================>" + tempBean.getName() + "=====" + tempBean.getPageName());
				gameSaveBeans.add(tempBean);
			}
		}
		return gameSaveBeans;

	}

	/**
	 * A BitmapDrawable gives its own bitmap directly; any other drawable is drawn into a new
	 * RGB_565 bitmap at its intrinsic size, which drops transparency.
	 */
	public byte[] drawableToBytes(Drawable drawable) {
		Bitmap bitmap = null;
		if (drawable instanceof BitmapDrawable) {
			BitmapDrawable bd = (BitmapDrawable) drawable;
			bitmap = bd.getBitmap();
		} else {
			// createBitmap throws if the drawable reports an intrinsic width or height of zero or
			// less, as shape and color drawables can.
			bitmap = Bitmap
					.createBitmap(
							drawable.getIntrinsicWidth(),
							drawable.getIntrinsicHeight(),
							Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument of 40 is ignored and the bytes encode the full
		// bitmap.
		bitmap.compress(Bitmap.CompressFormat.PNG, 40, baos);
		return baos.toByteArray();
	}

	/**
	 * Uses the shared httpClient built in onCreate, without a loading text; UserInfoCallback
	 * receives the reply.
	 */
	private void loadUserInfo() {
		RequestParams params = new RequestParams();
		params.put("uid", userInfoDao.getuid());
		String url = "http://www.gamecenter.example/AppService/ekeyUser/userInfo.action";
		httpClient.requestGet(
				url, params,
				new UserInfoCallback(this));
	}

	/**
	 * Clears the strip, then adds one icon-and-name view for each displayed game with state 1, and
	 * hides the loading labels once rendering ends.
	 */
	private void showInstalledGames() {
        noGameView.setVisibility(View.GONE);
		quickScrollView.setVisibility(View.VISIBLE);
		appInfoContainer.removeAllViews();
		// The reversal happens in place on each call, so two calls over the same list give back
		// the original order.
		Collections.reverse(displayedGames);
		for (int i = 0; i < displayedGames.size(); i++) {
			GameSaveBean appInfo = displayedGames.get(i);
			if (appInfo.getGamestate() != 1) {
				continue;
			}
			View view = LayoutInflater.from(this).inflate(
					R.layout.game_gridview_item_layout, null);
			ImageView appIcon = (ImageView) view
					.findViewById(R.id.applogo);
			// Only the last decoded icon stays referenced in lastIcon, which onDestroy recycles.
			lastIcon = BitmapFactory.decodeByteArray(appInfo.getIcon(), 0,
					appInfo.getIcon().length);
			Drawable appd = new BitmapDrawable(lastIcon);
			appIcon.setImageDrawable(appd);
			TextView name = (TextView) view
					.findViewById(R.id.appname);
			name.setText(appInfo.getName());
			view.setOnClickListener(new GameSaveClickListener(this, appInfo));
			appInfoContainer.addView(view);
		}
		if (loadingView.getVisibility() == View.VISIBLE) {
			loadingView.setVisibility(View.GONE);
			loadingView2.setVisibility(View.GONE);
		}
	}

	/**
	 * The network request is only started here; the screen is filled right away from the cached
	 * catalog or, if none is cached, from the bundled raw games_json.
	 */
	protected void loadGameList() {
		requestGameInfo();
		// The cache key is the same catalog URL that requestGameInfo posts to.
		if (cacheDao
				.getCacheData("http://www.gamecenter.example/AppService/ekGame/gameinfo.action") != null) {
			parseCachedJson(cacheDao
					.getCacheData("http://www.gamecenter.example/AppService/ekGame/gameinfo.action"));
		} else {
			String jsonStr = "";
			try {
				InputStream inStream = this.getResources()
						.openRawResource(R.raw.games_json);
				// The raw resource is read into one buffer sized by available(); if reading
				// throws, the text stays empty and the parse below fails inside its own try block,
				// leaving the strip unchanged.
				byte[] buffer = new byte[inStream.available()];
				inStream.read(buffer);
				jsonStr = EncodingUtils.getString(buffer, "UTF-8");
				inStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			parseGameList(jsonStr);

		}
	}

	/**
	 * The cached response is an object whose "gameInfo" array is written back to text and parsed
	 * again by parseGameList.
	 */
	private void parseCachedJson(String response) {
		try {
			JSONObject rootObject = new JSONObject(response);
			JSONArray jsonArray = rootObject.getJSONArray("gameInfo");
			parseGameList(jsonArray.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Collects C_JARNAME and C_VERSION from each catalog entry, then keeps every installed app
	 * whose package name equals a catalog name; with a catalog [A, B] and installed [B, C],
	 * matchedGames becomes [B].
	 */
	void parseGameList(String response) {
		try {
			JSONArray jsonArray = new JSONArray(response);
			gamesBeans = new ArrayList<GamesBean>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject index = jsonArray.getJSONObject(i);
				GamesBean bean = new GamesBean();
				bean.setC_JARNAME(index.getString("C_JARNAME"));
				bean.setC_VERSION(index.getString("C_VERSION"));
				gamesBeans.add(bean);
			}
			matchedGames = new ArrayList<GameSaveBean>();
			// If either list is empty, no match is attempted and the empty-result branch below
			// runs.
			if (installedGames.size() != 0 && gamesBeans.size() != 0) {
				for (int i = 0; i < gamesBeans.size(); i++) {
					GamesBean gameBean = gamesBeans.get(i);
					// Two hard-coded package names are never matched, even when installed.
					if (gameBean.getC_JARNAME().equals("com.cootek.smartdialer")
							|| gameBean.getC_JARNAME().equals(
							"com.suning.mobile.ebuy")) {
						continue;
					}
					// Matches are added once per catalog entry, so a package name listed twice in
					// the catalog puts the same installed app into the strip twice.
					for (int j = 0; j < installedGames.size(); j++) {
						if (gameBean.getC_JARNAME() != null
								&& gameBean.getC_JARNAME().equals(
								installedGames.get(j).getPageName())) {
							Log.e("TAG","---------------->" + gameBean.getC_JARNAME() + "======" + installedGames.get(j).getPageName());
							matchedGames.add(installedGames.get(j));
						}
					}
				}
			}

			// With no match, the loading labels are hidden, the no-game label is shown and old
			// strip views are removed.
			if (matchedGames.size() == 0) {
				loadingView.setVisibility(View.GONE);
				loadingView2.setVisibility(View.GONE);
				noGameView.setVisibility(View.VISIBLE);
				appInfoContainer.removeAllViews();
				return;
			}
			// displayedGames now refers to the same list object as matchedGames, so the in-place
			// reversal in showInstalledGames also reorders matchedGames.
			displayedGames = matchedGames;
			showInstalledGames();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts with no parameters, and GamesListHttpCallback handles the reply.
	 */
	private void requestGameInfo() {
		String url = "http://www.gamecenter.example/AppService/ekGame/gameinfo.action";
		ApiUrls request = new SignedRequest(this, null, false);
		request.requestPost(url, null,
				new GamesListHttpCallback(this));
	}

	/**
	 * 判断app是否安装
	 * @param pageName 包名
	 * @return true 表示已安装 ， false 表示未安装
	 */
	boolean isPackageInstalled(String pageName) {
		// Null or empty names count as not installed; the GET_UNINSTALLED_PACKAGES flag also finds
		// packages whose data was kept after uninstall, so those count as installed too.
		boolean result = false;
		if(pageName == null || "".equals(pageName)) {
			return result;
		}
		try {
			// 判断包名是否安装
			PackageManager manager = getPackageManager();
			manager.getApplicationInfo(pageName,
					PackageManager.GET_UNINSTALLED_PACKAGES);
			result = true;
		} catch (PackageManager.NameNotFoundException e) {
		}

		return result;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Unregisters the receiver registered in onCreate and recycles the last decoded strip icon.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(messageReceiver);
		if (lastIcon != null) {
			lastIcon.recycle();
		}
	}

	/**
	 * The result reflects network connectivity only; no login state is checked.
	 */
	private boolean isUserLoggedIn() {
		boolean hasNetwork = SystemUtils.getInstance().isNetworkConnected(this);
		return hasNetwork;
	}

	/**
	 * Measures the pager's child at the given index with both specs 0, meaning UNSPECIFIED, so its
	 * natural content height becomes the pager's height; the pager must have RelativeLayout params
	 * or the cast throws.
	 */
	public void resizePager(int item) {
		View child = gamesViewPager.getChildAt(item);
		if (child != null) {
			child.measure(0, 0);
			int height = child.getMeasuredHeight();
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) gamesViewPager
					.getLayoutParams();
			lp.height = height;
			gamesViewPager.setLayoutParams(lp);

		}

	}

	/**
	 * Only delegates to resizePager.
	 */
	public void refreshPager(int item) {
		resizePager(item);
	}

	/**
	 * The floating tab bar shows once the scroll offset reaches the sum of the two layouts'
	 * bottoms; with bottoms of 200 and 360, it appears at offset 560 and hides below it.
	 */
	@Override
	public void onScrollPosition(int l) {
		if(l >= (showTitleLayout.getBottom() + userPanel.getBottom())){
			floatTabLayout.setVisibility(View.VISIBLE);
		} else {
			floatTabLayout.setVisibility(View.GONE);

		}
	}

	/*
	 * 消息接受者
	 */
	private class MessageReceiver extends BroadcastReceiver {

		/**
		 * Listens for push messages and the configured login action; the priority of 1000 affects
		 * only ordered broadcasts.
		 */
		public void register() {
			final IntentFilter theFilter = new IntentFilter();
			//消息推送
			theFilter.addAction("updateMessage");
			//用户登录更新登录板块
			theFilter.addAction(AppConfig.getInstance().loginAction);
			theFilter.setPriority(1000);
			registerReceiver(this, theFilter);
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// The badge goes up by one per message: empty text becomes "1", "3" becomes "4"; any
			// non-numeric badge text would make parseInt throw.
			if (intent.getAction().equals("updateMessage")) {
				// 每次收到推送消息，消息数量+1
				String countStr = noticeCount.getText().toString();
				noticeCount.setVisibility(View.VISIBLE);
				if (TextUtils.isEmpty(countStr)) {
					noticeCount.setText("1");
				} else {
					int count = Integer.parseInt(countStr) + 1;
					noticeCount.setText(count + "");
				}
			} else if (TextUtils.equals(intent.getAction(),
					AppConfig.getInstance().loginAction)) {
				// After a login broadcast, the inline tab layout is shown only when the device is
				// online.
				if (isUserLoggedIn()) {
					tabLayout.setVisibility(View.VISIBLE);
				}
			}
		}

	}

	/**
	 * searchApps clears this list before each app search request.
	 */
	List<Game_New_Bean> newGames = new ArrayList<Game_New_Bean>();

	/*
	 * 新游戏的数据适配器
	 */
	class NewGameAdapter extends BaseAdapter {
		final GamesListActivity activity = GamesListActivity.this;

		List<Game_New_Bean> games;

		/**
		 * A null list keeps the previous data but still notifies the view; getCount and getView
		 * need one non-null call first, because games starts as null.
		 */
		public void updateList(List<Game_New_Bean> list) {
			if (list != null) {
				this.games = list;
			}
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return games.size();
		}

		@Override
		public Object getItem(int position) {
			return games.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(GamesListActivity.this)
						.inflate(R.layout.game_search_history_item, parent,
								false);
				holder = new ItemHolder();
				holder.nameText = (TextView) convertView
						.findViewById(R.id.tv_search_content);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.iv_search);
				convertView.setTag(holder);
			} else {
				holder = (ItemHolder) convertView.getTag();
			}
			// The icon and click listener are set on every bind because recycled rows keep the
			// values of their earlier position.
			holder.icon.setImageResource(R.drawable.game_search_icon);
			holder.nameText.setText(games.get(position).getC_NAME());
			convertView.setOnClickListener(new SearchItemClickListener(this,
					position));

			return convertView;
		}

		class ItemHolder {
			ImageView icon;
			TextView nameText;
		}
	}

	/**
	 * Back finishes the activity and reports the key as consumed; every other key goes to the
	 * default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				finish();
				break;

			default:
				return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	/**
	 * The handler is created with this activity when the instance is built, on the thread that
	 * creates it.
	 */
	Handler handler = new RefreshHandler(this);

	Bitmap lastIcon;
	/**
	 * Static, so callers need no activity reference; it acts on the dialog created by the most
	 * recent onCreate.
	 */
	public static void dismissLoading() {

		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * The default avatar stands in while loading, for an empty URL and on failure; nothing is
	 * cached in memory or on disk, so each resume loads the avatar again.
	 */
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.game_default_avatar)
			.showImageForEmptyUri(R.drawable.game_default_avatar).showImageOnFail(R.drawable.game_default_avatar)
			.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(false).cacheOnDisc(false)
			.build();

	/** 顶部搜索栏 */
	EditText searchEdit;
	private ImageView searchDismissView;
	private List<Game_Search_Bean> searchHistoryList;
	ListView historyListView;
	ListView searchResultListView;
	Dialog searchDialog;

	RelativeLayout titleBar;

	LinearLayout headerLayout;

	/** 初始化全局搜索窗口 */
	private void initSearchDialog() {
		// Inflates the search view and wires history taps, text changes and the close button.
		searchDialogView = LayoutInflater.from(this).inflate(
				R.layout.game_all_search_dialog_layout, null);
		searchEdit = (EditText) searchDialogView
				.findViewById(R.id.search_edit);
		historyListView = (ListView)searchDialogView.findViewById(R.id.lv_search_history);
		searchResultListView = (ListView)searchDialogView.findViewById(R.id.lv_search_result);
		searchDismissView = (ImageView)searchDialogView.findViewById(R.id.search_dimss);
		historyListView.setOnItemClickListener(new HistoryItemClickListener());
		searchEdit
				.addTextChangedListener(new GamesListSearchTextWatcher(
						this));
		searchDismissView.setOnClickListener(new DismissClickListener(this));
	}

	TextView noticeCount;
	MessageReceiver messageReceiver;

	/** 全局搜索按钮点击对话框 */
	View searchDialogView;

	/**
	 * 显示搜索列表
	 */
	final void searchApps(String content) {
		// The previous app results are cleared before the request, so stale rows can't mix with
		// the new ones.
		newGames.clear();
		RequestParams params = new RequestParams();
		params.put("type", "0");
		// The device id is read and spaces are replaced again on each call; this local value hides
		// the imei field.
		String imei = SystemUtils.getInstance().getDeviceId(this)
				.replaceAll(" ", "-");
		params.put("imei", imei);
		params.put("content", content);
		params.put("uid", userInfoDao.getuid());
		String url = "http://www.gamecenter.example/AppService/ekGame/searchApp.action";
		httpClient
				.requestPost(
						url,
						params, new GamesListAppSearchCallback(this));
	}

	/**
	 * 显示H5搜索列表
	 */
	final void searchH5(String content) {
		// Sends the same parameters as searchApps to the H5 search endpoint, but leaves newGames
		// untouched.
		RequestParams params = new RequestParams();
		params.put("type", "0");
		String imei = SystemUtils.getInstance().getDeviceId(this)
				.replaceAll(" ", "-");
		params.put("imei", imei);
		params.put("content", content);
		params.put("uid", userInfoDao.getuid());
		String url = "http://www.gamecenter.example/AppService/ekGame/searchH5.action";
		httpClient.requestPost(url, params,
				new GamesListSearchResultCallback(this));
	}

	/**
	 * 显示搜索历史
	 */
	final void showSearchHistory() {
		// Reloads the history from the database and hides the result list, so only one of the two
		// lists shows at a time; a new adapter is built on each call.
		searchHistoryList = userInfoDao.getSearchList();
		searchResultListView.setVisibility(View.GONE);
		if (searchHistoryList.size() == 0) {
			historyListView.setVisibility(View.GONE);
		} else {
			historyListView.setVisibility(View.VISIBLE);
		}
		SearchHistoryAdapter adapter = new SearchHistoryAdapter();
		adapter.updateList(searchHistoryList);
		historyListView.setAdapter(adapter);
	}

	/**
	 * 搜索历史的数据适配器
	 */
	private class SearchHistoryAdapter extends BaseAdapter {

		List<Game_Search_Bean> searchHistory;

		/**
		 * As in NewGameAdapter, a null list keeps the old data, and getCount needs one non-null
		 * call first.
		 */
		public void updateList(List<Game_Search_Bean> list) {
			if (list != null) {
				this.searchHistory = list;
			}
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return searchHistory.size();
		}

		@Override
		public Object getItem(int position) {
			return getItemAt(position);
		}

		public Game_Search_Bean getItemAt(int position) {
			return searchHistory.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HistoryHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(GamesListActivity.this)
						.inflate(R.layout.game_search_history_item, parent,
								false);
				holder = new HistoryHolder();
				holder.contentText = (TextView) convertView
						.findViewById(R.id.tv_search_content);
				convertView.setTag(holder);
			} else {
				holder = (HistoryHolder) convertView.getTag();
			}

			holder.contentText.setText(searchHistory.get(position).getContent());
			return convertView;
		}

		class HistoryHolder {
			TextView contentText;
		}
	}

	/**
	 * Reads from searchHistoryList, the same list the adapter shows, so the tapped position lines
	 * up with the entry's content, id and type.
	 */
	private class HistoryItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
			String s = ((Game_Search_Bean) searchHistoryList
					.get(position)).getContent();
			String search_id = ((Game_Search_Bean) searchHistoryList
					.get(position)).getId();

			userInfoDao.insertSearch(s, ((Game_Search_Bean) searchHistoryList
					.get(position)).getType(), search_id );
			// historyPicked is false only while setText runs, so any text watcher fired by this
			// programmatic change sees false.
			historyPicked = false;
			searchEdit.setText(s);
			historyPicked = true;
			searchDialog.dismiss();
			Intent intent = new Intent();
			intent.putExtra("search_name", s);
			intent.putExtra("search_id", search_id);
			intent.putExtra("search_type", ((Game_Search_Bean) searchHistoryList
					.get(position)).getType());
			intent.putExtra("from", "0");
			intent.setClass(GamesListActivity.this, Game_All_Search_FragementActivity.class);
			startActivity(intent);
		}
	}

	int pageIndex;
	/**
	 * Stays true except during the programmatic setText in HistoryItemClickListener.
	 */
	boolean historyPicked = true;

}
