/*
 * Shows two lists of games: catalogue games that are installed, and downloaded APK files whose
 * package is not installed, with rows that start an install or an uninstall. RefreshTask scans
 * installed non-system packages off the UI thread into installedPackages, then message 0 on the
 * handler loads the catalogue from cache or a bundled raw JSON, matches it against
 * installedPackages to fill installedApps, and scans the APK directory to fill uninstalledApks.
 * onResume, package add and remove callbacks and the "updateUI" broadcast rerun parts of these
 * steps. The sum of both lists drives a shared counter and the empty view. Both matches compare
 * against installedPackages, so it must be filled before they give installed results.
 */
package com.valmetor.games.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.common.PreferenceHelper;
import com.example.ichujian.common.StatisticsReporter;
import com.example.ichujian.db.CacheJsonDao;
import com.example.ichujian.db.GameSaveBean;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.view.CommonListView;
import com.valmetor.games.common.ResultCallback;
import com.valmetor.games.bean.GameApkBean;
import com.valmetor.games.bean.GamesBean;
import com.valmetor.games.util.ApkScanner;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.adaptation.PelreRexApplication;
import com.net.mokeyandroid.broadcast.PackageReceiver;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pelrerex.common.JsonHelper;
import pelrerex.common.PelreRexManager;
import pelrerex.common.PinyinUtils;
import pelrerex.common.SystemUtils;
import pelrerex.model.AppInfo;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadFinishFragment extends Fragment implements
		ResultCallback  {
	CommonListView uninstalledList;
	CommonListView installedList;
	InstalledAdapter installedAdapter;
	UninstalledAdapter uninstalledAdapter;
	/**
	 * Catalogue entries from parseGames; only package name and version are read into each.
	 */
	List<GamesBean> gameList;
	/**
	 * Downloaded APKs whose package is not in installedPackages; the same list object the
	 * uninstalled adapter holds and edits.
	 */
	List<GameApkBean> uninstalledApks;
	/**
	 * Catalogue games found installed, rebuilt by each parseGames call; null until the first call.
	 */
	List<AppInfo> installedApps;
	/**
	 * Non-system installed packages from scanInstalledApps; starts empty, so matching finds
	 * nothing until RefreshTask or a package event has run.
	 */
	List<AppInfo> installedPackages = new ArrayList<AppInfo>();
	TextView installedTitle;
	TextView uninstalledTitle;
	/**
	 * File path of the APK whose install was last started; reset to null after that file is
	 * deleted.
	 */
	String apkPath;
	/**
	 * Built on an install click and passed to userInfoDao in onPackageAdded.
	 */
	GameSaveBean gameSave;
	Valmetor_UserInfoDao userInfoDao;
	AppReceiver receiver;

	/** 空视图 */
	RelativeLayout emptyLayout;
	/** 暂无下载图标 */
	ImageView emptyImage;
	/** 暂无下载文本 */
	TextView emptyText;

	/** 刷新列表 */
	Handler handler = new MessageHandler(this);

	
	String deviceId;
	String appType;
	private String appSubType;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Spaces in the device id become hyphens, e.g. "ab cd" becomes "ab-cd"; the result is sent
		// with install reports.
		deviceId = SystemUtils.getInstance()
				.getDeviceId(getActivity()).replaceAll(" ", "-");
		// Fixed category code sent with install reports.
		appType = "2";
		appSubType = "3";

		userInfoDao = new Valmetor_UserInfoDao(getActivity());

		// Created here but registered only in onResume.
		receiver = new AppReceiver();
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		LayoutInflater _inflater = LayoutInflater.from(getActivity());
		View view = _inflater.inflate(R.layout.game_download_finish, container,
				false);
		initEmptyView(view);
		initListViews(view);
		// 加载所有的应用程序的信息
		new Thread(new RefreshTask(this)).start();
		return view;
	}

	/**
	 * 初始化空视图
	 */
	private void initEmptyView(View view) {
		emptyLayout = (RelativeLayout) view.findViewById(R.id.ll_empty);
		emptyImage = (ImageView) view.findViewById(R.id.iv_empty);
		emptyText = (TextView) view.findViewById(R.id.tv_empty);
		emptyText.setText(getResources().getString(R.string.game_download_empty));

	}
	/** 用于扫描sdcard卡apk文件 */
	private  ApkScanner apkHelper;

	private void initListViews(View view) {
		apkHelper  = new ApkScanner(getActivity());

		uninstalledList = (CommonListView) view.findViewById(R.id.lv_uninstalled); 
		installedList = (CommonListView) view.findViewById(R.id.lv_installed);
		uninstalledAdapter = new UninstalledAdapter();
		installedAdapter = new InstalledAdapter();

		installedTitle = (TextView) view.findViewById(R.id.tv_installed);
		uninstalledTitle = (TextView) view.findViewById(R.id.tv_uninstalled);

		// Both lists are usually still null here, so each adapter keeps its own empty list until a
		// later scan supplies one.
		installedAdapter.setItems(installedApps);
		uninstalledAdapter.setApks(uninstalledApks);

		installedList.setAdapter(installedAdapter);
		uninstalledList.setAdapter(uninstalledAdapter);

		installedList.setFocusable(false);
		uninstalledList.setFocusable(false);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Routes package install and removal events to onPackageAdded and onPackageRemoved.
		PackageReceiver.setCallback(this);
		receiver.register();
		// Queues a full reload after this method; the direct calls below refresh at once with
		// whatever installedPackages holds now.
		handler.sendEmptyMessage(0);
		scanDownloadedApks();
		loadGames();

		installedAdapter.notifyDataSetChanged();
		uninstalledAdapter.notifyDataSetChanged();
	}

	/**
	 * 扫描已安装的非系统应用
	 */

	final List<AppInfo> scanInstalledApps() {

		// Keeps packages without FLAG_SYSTEM in a new list each call, so callers replace
		// installedPackages rather than add to it.
		List<AppInfo> installedApps = new ArrayList<AppInfo>();
		PackageManager pm = getActivity().getPackageManager();
		List<PackageInfo> packages = pm.getInstalledPackages(0);
		for (PackageInfo pi : packages) {
			AppInfo tmpInfo = new AppInfo();
			if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {

				String label = pi.applicationInfo.loadLabel(pm).toString();
				String version = pi.versionName;
				String packageName = pi.packageName;
				tmpInfo.setIcon(pi.applicationInfo.loadIcon(pm));
				// All whitespace is stripped from the label, e.g. "My Game 2" becomes "MyGame2";
				// the pinyin is stripped the same way.
				label = label.replaceAll(" +", "").replaceAll("\\s*", "");
				tmpInfo.setName(label);
				String pinyin = PinyinUtils.toPinyin(label);
				tmpInfo.setPinyin(pinyin.replaceAll(" +", "")
						.replaceAll("\\s*", "").trim().replaceAll(" ", ""));
				tmpInfo.setPackageName(packageName);
				// The version name is kept in the initials field; InstalledAdapter shows it from
				// there.
				tmpInfo.setInitials(version);
				tmpInfo.setOrder(-1);
				installedApps.add(tmpInfo);
			}
		}
		return installedApps;

	}
	
	private void requestGames()
	{
		SignedRequest p = new SignedRequest(getActivity(),
				getResources().getString(R.string.common_loading), false);
		// The response goes to EmptyCallback, which does nothing with it, so this request does not
		// change what loadGames parses.
		p.requestPost("http://api.example/AppService/game/gameinfo.action", null, new EmptyCallback(this));
	}
	
	/**
	 * Returns the bundled JSON text when the cache had nothing for the URL, otherwise an empty
	 * string.
	 */
	public String loadGames() {	
		String url2 = "http://api.example/AppService/game/gameinfo.action";
		String url3 = "";
		requestGames();
		CacheJsonDao cacheDao = new CacheJsonDao(getActivity());
			// The cache is keyed by the request URL, and a cached entry is used in place of the
			// bundled raw resource.
			if(cacheDao.getCacheData(url2)!=null){
				String jsonsCache = cacheDao.getCacheData(url2);
				parseCachedGames(jsonsCache);

			}else{
				// 读取内置的Json内容
				try {
					InputStream is = getResources().openRawResource(
							R.raw.games_json);
					// available() is taken as the whole resource length, and one read() fills the
					// buffer.
					int size = is.available();
					byte[] buffer = new byte[size];
					is.read(buffer);
					url3 = EncodingUtils.getString(buffer, "UTF-8");
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// If reading failed, url3 is still empty; parsing "" throws, so gameList stays
				// empty and no installed games are listed.
				parseGames(url3);
			}
		
		return url3;
	}

	/**
	 * The cached text is an object holding a "gameInfo" array. If parsing fails, gameList and
	 * installedApps are rebuilt empty.
	 */
	private void parseCachedGames(String jsonsCache) {
		JSONObject jsonObjs = null;
		try {
			jsonObjs = new JSONObject(jsonsCache);
			JSONArray array = jsonObjs.getJSONArray("gameInfo");
			// The array is turned back into text so cached and bundled data go through the same
			// parseGames path.
			parseGames(array.toString());	

		} catch (JSONException e) {
			e.printStackTrace();
			parseGames("[]");
		}
	
	
		
	}

	/**
	 * An entry missing either key throws and stops parsing, keeping the games read before it.
	 */
	private void parseGames(String jsonString) {
		try {
			gameList = new ArrayList<GamesBean>();
			JSONArray jsonArray = new JSONArray(jsonString);
			for (int n = 0; n < jsonArray.length(); n++) {
				JSONObject jo = jsonArray.getJSONObject(n);
				GamesBean gm = new GamesBean();
				gm.setC_VERSION(jo.getString("C_VERSION"));
				gm.setC_JARNAME(jo.getString("C_JARNAME"));
				gameList.add(gm);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Rebuilt on every call from the catalogue and installedPackages.
		installedApps = new ArrayList<AppInfo>();
		if (installedPackages.size() != 0 && gameList.size() != 0) {
			for (GamesBean game : gameList) {
				// These two package names are never listed as installed games.
				if (game.getC_JARNAME().equals(
						"com.cootek.smartdialer")
						|| game.getC_JARNAME().equals(
								"com.suning.mobile.ebuy"))
					continue;
				// Each catalogue game adds every installed package with that name, so a name
				// appearing twice in the catalogue is listed twice.
				for (int i = 0; i < installedPackages.size(); i++) {// 本地已经安装的APP
					if (game.getC_JARNAME() != null
							&& game.getC_JARNAME().equals(
									installedPackages.get(i).getPackageName())) {
						installedApps.add(installedPackages.get(i));// 已安装的游戏
						

					}
				}
			}
		}
		if (installedApps.size() == 0) {
			installedTitle.setVisibility(View.GONE);
			installedList.setVisibility(View.GONE);

		} else {
			installedList.setVisibility(View.VISIBLE);
			installedTitle.setVisibility(View.VISIBLE);
			// Title is the label, then the count, then a suffix; three matches put 3 between them.
			installedTitle
					.setText(getResources()
							.getString(R.string.game_installed)
							+ installedApps.size()
							+ getResources().getString(
									R.string.game_download_finish_num));
			installedAdapter.setItems(installedApps);

		}
	}

	/**
	 * Rebuilds uninstalledApks from the APK directory; the scanner's list is cleared first so
	 * earlier scans do not add up.
	 */
	final void scanDownloadedApks() {
		File apkFile = new File(PelreRexApplication.getInstance().apkDirectory);// 找到手机sd卡的apk路径
		List<GameApkBean> appList = new ArrayList<GameApkBean>();
		apkHelper.clearApkList();
		apkHelper.scanApkFiles(apkFile);
		appList = apkHelper.getApkList();
		List<GameApkBean> appDownLoaded = new ArrayList<GameApkBean>();
		// While installedPackages is empty nothing is filtered, and every downloaded APK counts as
		// uninstalled.
		if (installedPackages.size() != 0 && appList.size() != 0) {
			for (GameApkBean app : appList) {
				for (int i = 0; i < installedPackages.size(); i++) {
					if (app.getPackageName() != null
							&& app.getPackageName().equals(
									installedPackages.get(i).getPackageName())) {// 已安装的app
						Log.e("TAG", "包名:" + installedPackages.get(i).getPackageName());
						Log.e("TAG", "包名2:" + app.getPackageName());
						appDownLoaded.add(app);// 过滤已安装的app
					}
				}
			}
		}
		// Matches are gathered first and removed afterwards, so the list is not changed while it
		// is being iterated.
		appList.removeAll(appDownLoaded);// 过滤已安装的app
		uninstalledApks = appList;

		// setApks also drops the two excluded package names from this same list, so the count
		// below is taken after that filter.
		uninstalledAdapter.setApks(appList);

		if (uninstalledApks.size() == 0) {
			uninstalledTitle.setVisibility(View.GONE);
			uninstalledList.setVisibility(View.GONE);

		} else {
			// The empty view is only hidden here; showing it again is left to callers that add up
			// both counts.
			emptyLayout.setVisibility(View.GONE);
			uninstalledList.setVisibility(View.VISIBLE);
			uninstalledTitle.setVisibility(View.VISIBLE);
			uninstalledTitle.setText(getResources().getString(
					R.string.game_uninstalled)
					+ uninstalledApks.size()
					+ getResources().getString(R.string.game_download_finish_num));
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the receiver registered in onResume and the package-event callback.
		getActivity().unregisterReceiver(receiver);
		PackageReceiver.setCallback(null);
	}

	@Override
	public void onPackageAdded() {
		// 安装
		Log.e("tag", "---安装了新的游戏>>>>");
		// Saves the game from the last install click as a recent game before the lists are
		// rebuilt.
		userInfoDao.updateGameRecently(gameSave);
		// Refreshed first because loadGames and scanDownloadedApks both match against it.
		installedPackages = scanInstalledApps();

		loadGames();
		scanDownloadedApks();

		// Both lists add up on the shared counter, e.g. 2 installed and 1 uninstalled shows 3.
		int num = installedApps.size() + uninstalledApks.size();
		Game_Download_manage.finishCount.setText(num + "");
		if (num == 0) {
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			emptyLayout.setVisibility(View.GONE);
		}
		// 删除
		if (PreferenceHelper.getInstance().getBoolean("deleteApk",
				false) && apkPath!=null && !isApkPending(apkPath)) {
			// apkPath is the file from the last Install click; it is deleted only once its package
			// no longer shows as uninstalled.
			File file = new File(apkPath);
			apkHelper.deleteApkFile(file);	
			apkPath = null;
		}
	}

	/**
	 * True when the path equals, as a string, the file path of an APK still listed as uninstalled.
	 */
	private boolean isApkPending(String path) {
		for (GameApkBean apk : uninstalledApks) {
			if (path.equals(apk.getFilepath())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onPackageRemoved() {
		// 卸载
		Log.e("tag", "---卸载游戏>>>>");
		// Same refresh as onPackageAdded, without saving a recent game or deleting a file.
		installedPackages = scanInstalledApps();

		loadGames();
		scanDownloadedApks();
		int num = installedApps.size() + uninstalledApks.size();
		Game_Download_manage.finishCount.setText(num + "");
		if (num == 0) {
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			emptyLayout.setVisibility(View.GONE);
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	};

	class UninstalledAdapter extends BaseAdapter {

		List<GameApkBean> apks = new ArrayList<GameApkBean>();// 未安装

		private UninstalledAdapter() {
		}

		/**
		 * Edits the given list in place and keeps it. null keeps the current list but still
		 * notifies. An entry without a package name (an unreadable file) stays listed.
		 */
		private void setApks(List<GameApkBean> newApk) {

			if (newApk != null) {
				for (int i = 0; i < newApk.size(); i++) {
					String newPackageName = newApk.get(i).getPackageName();

					if ("com.cootek.smartdialer".equals(newPackageName)
							|| "com.suning.mobile.ebuy".equals(newPackageName)) {
						// Stepping i back after a removal keeps the next entry from being skipped:
						// in [A, X, B], removing X at 1 sets i to 0, then 1, which now holds B.
						newApk.remove(i);
						i--;
					}
				}

				apks = newApk;
			}

			notifyDataSetChanged();
		}

		/**
		 * Empties the held list, which after a scan is the same object as uninstalledApks.
		 */
		private void clearApks() {
			if (apks != null) {
				apks.clear();
				notifyDataSetChanged();
			}
		}

		@Override
		public int getCount() {
			return apks.size();
		}

		@Override
		public Object getItem(int position) {
			return apks.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final GameApkBean apk = apks.get(position);
			final UninstalledViewHolder holder;
			// Rows are recycled: a view and holder are made only when none is passed in.
			if (null == convertView) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.game_download_finish_item, parent, false);
				holder = new UninstalledViewHolder();

				holder.logo = (ImageView) convertView
						.findViewById(R.id.iv_logo);
				holder.name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.content = (TextView) convertView
						.findViewById(R.id.tv_content);
				holder.button = (TextView) convertView
						.findViewById(R.id.tv_button);
				holder.divider = (TextView) convertView
						.findViewById(R.id.tv_diver);

				convertView.setTag(holder);
			} else {
				holder = (UninstalledViewHolder) convertView.getTag();
			}

			holder.logo.setImageDrawable(apk.getApk_icon());
			holder.name.setText(apk.getAppname());
			holder.content.setText(getResources().getString(
					R.string.game_version)
					+ apk.getVersionName());

			apks.size();
			holder.button.setText(getActivity().getResources().getString(
					R.string.game_install));
			holder.button
					.setBackgroundResource(R.drawable.game_detail_btn_download);
			holder.button.setPadding(0, 0, 0, 0);

			holder.button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The installer gets save path + "/apk/" + APK name, while apkPath below
					// stores the scanned file path.
					String appPath = PelreRexManager.getInstance().getSaveUtil().savePath
							+ "/apk/" + apk.getApkname();
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(new File(appPath)),
							"application/vnd.android.package-archive");
					getActivity().startActivity(intent);

					// Kept so onPackageAdded can delete this file after the install when the
					// deleteApk preference is on.
					apkPath = apk.getFilepath();
					// Stored as a recent game by onPackageAdded, with state 1 and no C_id.
					gameSave = new GameSaveBean();
					gameSave.setName(apk.getAppname());
					Drawable icon = holder.logo.getDrawable();
					gameSave.setIcon(ApkScanner.drawableToPngBytes(icon));
					gameSave.setPageName(apk.getPackageName());
					gameSave.setGamestate(1);
					gameSave.setC_id(null);
					try {
						// Reported as a JSON array made from a one-entry map of app name to
						// package name.
						Map<String, String> map = new HashMap<String, String>();
						map.put(apk.getAppname(),apk.getPackageName());
						StatisticsReporter.getInstance().reportInstalled(
								getActivity(), deviceId, appType,
								JsonHelper.getInstance().mapToJsonArray(map));
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
			return convertView;
		}

		class UninstalledViewHolder {
			ImageView logo;
			TextView name;
			TextView content;
			TextView button;
			TextView divider;
		}
	}

	class InstalledAdapter extends BaseAdapter {

		List<AppInfo> items = new ArrayList<AppInfo>();// 已安装

		private InstalledAdapter() {
		}

		/**
		 * 设定扫描结果
		 */
		private void setItems(List<AppInfo> newApps) {
			// A null argument keeps the current list but still notifies.
			if (newApps != null) {

				items = newApps;
			}
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final AppInfo appInfo = items.get(position);
			InstalledViewHolder holder = null;
			if (null == convertView) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.game_download_finish_item, parent, false);
				holder = new InstalledViewHolder();
				holder.logo = (ImageView) convertView
						.findViewById(R.id.iv_logo);
				holder.name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.content = (TextView) convertView
						.findViewById(R.id.tv_content);
				holder.button = (TextView) convertView
						.findViewById(R.id.tv_button);
				convertView.setTag(holder);
			} else {
				holder = (InstalledViewHolder) convertView.getTag();
			}

			holder.logo.setImageDrawable(appInfo.getIcon());
			holder.name.setText(appInfo.getName());
			// The version shown is the versionName that scanInstalledApps stored in the initials
			// field.
			holder.content.setText(getResources().getString(
					R.string.game_version)
					+ appInfo.getInitials());
			holder.button.setText(getActivity().getResources().getString(
					R.string.game_uninstall));
			holder.button
					.setBackgroundResource(R.drawable.game_detail_btn_install);
			holder.button.setPadding(0, 0, 0, 0);
			holder.button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Asks the system to uninstall the package; the result arrives through
					// onPackageRemoved.
					Intent i = new Intent();
					i.setAction(Intent.ACTION_DELETE);
					i.setData(Uri.parse("package:" + appInfo.getPackageName()));
					getActivity().startActivity(i);
					try {
						// Reported with the user id and package name plus fixed codes "1" and "0".
						StatisticsReporter.getInstance().reportUserBehavior(
								getActivity(), userInfoDao.getuid(), null,
								appInfo.getPackageName(), "1", "0");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			});
			return convertView;
		}

		class InstalledViewHolder {
			ImageView logo;
			TextView name;
			TextView content;
			TextView button;
		}
	}

	class AppReceiver extends BroadcastReceiver {

		public void register() {
			IntentFilter filter = new IntentFilter();

			filter.addAction("updateUI");
			// Listens for the "updateUI" action; the priority only orders ordered broadcasts.
			filter.setPriority(1000);

			getActivity().registerReceiver(this, filter);
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("updateUI")) {
				int result = intent.getIntExtra("state", -1);
				// Only state 3 triggers a rescan; it refreshes installed packages and the
				// uninstalled list but not the catalogue match done by loadGames.
				if (result == 3) {
					installedPackages = scanInstalledApps();
					scanDownloadedApks();
				}
			}
		}

	}
}
