/*
 * Shows a list of boutique games for one category and mirrors each game's download, install and
 * open state on its row. onResume registers a receiver and either fetches the category detail or
 * refreshes the list it already has. The activity and GameListAdapter share a single list object,
 * appInfoList. refreshDownloadState and getView derive each row from that list, the DownloadDao
 * records and files on disk. DownloadReceiver updates rows live from progress broadcasts and marks
 * active downloads as paused when connectivity drops. onPackageAdded can delete the APK that was
 * last handed to the installer.
 */
package com.valmetor.games.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.common.AppConfig;
import com.example.ichujian.common.FileUtils;
import com.example.ichujian.common.PreferenceHelper;
import com.example.ichujian.common.TitleBarHelper;
import com.example.ichujian.db.DownloadDao;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.download.DownloadFlags;
import com.example.ichujian.download.DownloadInfo;
import com.example.ichujian.download.DownloadService;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.example.ichujian.view.CustomListView;
import com.valmetor.games.common.ResultCallback;
import com.valmetor.games.bean.GameAppInfo;
import com.valmetor.games.util.ApkScanner;
import com.valmetor.games.util.AppUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.broadcast.PackageReceiver;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import pelrerex.common.AppManager;
import pelrerex.common.SystemUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Game_Boutique_Type_More extends Activity implements
		View.OnClickListener ,ResultCallback{

	LinearLayout backLayout;
	CustomListView listView;
	private List<String> downloadUrls;
	/**
	 * Created in initViews; onCreate calls initViews, so this is ready before onResume runs.
	 */
	Valmetor_UserInfoDao userInfoDao;
	
	/**
	 * The device ID with every space replaced by a hyphen.
	 */
	String deviceKey;
	ApiUrls httpClient;
	GameListAdapter appAdapter;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * The stub, empty-URI and failure cases all show app_logo. Images are cached on disk but not
	 * in memory, and the rounded displayer is given a radius of 0.
	 */
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.app_logo).showImageForEmptyUri(R.drawable.app_logo)
			.showImageOnFail(R.drawable.app_logo).cacheInMemory(false).cacheOnDisc(true)
			.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0)).build();
	/**
	 * The same list object is handed to the adapter, so adding to or clearing either one changes
	 * what the ListView shows.
	 */
	List<GameAppInfo> appInfoList = new ArrayList<GameAppInfo>(); // 存放应用、游戏
	private String typeSecond;
	private DownloadReceiver downloadReceiver;
	DownloadDao downloadDao;
	private ApkScanner apkInstaller;
	String typeFirst;

	/**
	 * Set when a finished download is sent to the installer. onPackageAdded reads it to find the
	 * file to delete.
	 */
	String apkPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game__h5_moretypes);
		// Any spaces in the ID become hyphens, so "ab cd" is stored as "ab-cd".
		deviceKey = SystemUtils.getInstance().getDeviceId(Game_Boutique_Type_More.this);
		deviceKey = deviceKey.replaceAll(" ", "-");
		
		typeFirst = "2";
		typeSecond = "3";
		httpClient = new SignedRequest(this, null, false);

		downloadReceiver = new DownloadReceiver(); // 创建广播对象
		TitleBarHelper
				.adaptIcons(Game_Boutique_Type_More.this, false,
						(RelativeLayout) findViewById(R.id.top_rl),
						(LinearLayout) findViewById(R.id.common_lv_icon),
						(ImageView) findViewById(R.id.common_iv_back),
						(ImageView) findViewById(R.id.common_iv_icon));
		// The title bar comes before initViews. Neither step depends on network data.
		initTitleBar();
		initViews();
	}

	private void initTitleBar() {
		TextView title = (TextView) findViewById(R.id.common_tv_text);
		Intent intent = getIntent();
		// The caller's "title" extra is shown directly. If the extra is absent, setText receives
		// null.
		String from = intent.getStringExtra("title");
		title.setText(from);
		ImageView searImageView = (ImageView) findViewById(R.id.common_iv_icon);
		searImageView.setImageResource(R.drawable.game_search);

	}

	private void initViews() {
		apkInstaller = new ApkScanner(Game_Boutique_Type_More.this);
		downloadDao = new DownloadDao(this);
		backLayout = (LinearLayout) findViewById(R.id.common_lv_back);
		backLayout.setOnClickListener(this);
		listView = (CustomListView) findViewById(R.id.game_more_list);
		
		userInfoDao = new Valmetor_UserInfoDao(Game_Boutique_Type_More.this);
		appAdapter = new GameListAdapter(this);
		// Must run before the list is attached, because getCount reads the adapter's list without
		// a null check.
		appAdapter.setData(appInfoList);
		listView.setAdapter(appAdapter);
		listView.setOnItemClickListener(new MoreItemClickListener(
				Game_Boutique_Type_More.this));
	}

	private void requestCategoryDetail() {

		RequestParams params = new RequestParams();
		// The category ID is taken from the launching intent's "cid" extra on every request.
		params.put("cid", getIntent().getStringExtra("cid"));
		httpClient.requestPost("http://api.game-store.example/AppService/ekGame/boutiqueAppCategoryDetail.action",
				params, new MoreAppsCallback(Game_Boutique_Type_More.this));
	}

	/**
	 * Re-reads the downloaded URLs from the DAO. For each game it sets C_DOWNTYPE when its URL has
	 * a record and C_INSTALL when its package is installed. getView uses these two flags to choose
	 * the row layout.
	 */
	public  void refreshDownloadState() {
		// Read before the empty check, so the field is refreshed even when there is nothing to
		// mark.
		downloadUrls = downloadDao.url();
		// 重新从数据库中获取数据
		if (appInfoList == null || appInfoList.size() == 0) {
			return;
		}
		for (int i = 0; i < appInfoList.size(); i++) {
			GameAppInfo acInfo = appInfoList.get(i);
			// An empty URL list marks every game as not downloaded.
			if (downloadUrls.size() != 0 && downloadUrls != null) {
				if (downloadUrls.contains(acInfo.C_APPURL)) {
					acInfo.C_DOWNTYPE = true;
				} else {
					acInfo.C_DOWNTYPE = false;
				}
			} else {
				acInfo.C_DOWNTYPE = false;
			}
			acInfo.C_INSTALL = AppManager.getInstance().isPackageInstalled(
					Game_Boutique_Type_More.this, acInfo.C_JARNAME);

		}
		// Passes the same list back again. The only effect is notifyDataSetChanged, which rebinds
		// the visible rows.
		appAdapter.setData(appInfoList);
	}

	/**
	 * ★ 适配器
	 * 
	 */
	public class GameListAdapter extends BaseAdapter {
		/**
		 * A direct reference to the enclosing activity.
		 */
		final Game_Boutique_Type_More owner = Game_Boutique_Type_More.this;

		class ViewHolder {
			ImageView logo;
			TextView nameText;
			TextView contentText;
			TextView actionButton;
			TextView dividerText, sizeAndDownloadText, sizeText,
					speedText;
			ProgressBar progressBar;

			RatingBar ratingBar;

			LinearLayout infoLayout;
			RelativeLayout progressLayout;
		}

		/**
		 * Holds a reference to the caller's list, not a copy.
		 */
		List<GameAppInfo> appInfos;

		public GameListAdapter(Context context) {

		}

		/**
		 * A null argument is ignored and the previous list is kept.
		 */
		public void setData(List<GameAppInfo> appInfos) {
			if (appInfos == null) {
				return;
			}

			this.appInfos = appInfos;
			notifyDataSetChanged();
		}

		/**
		 * Empties the shared list itself, so the activity's appInfoList becomes empty too.
		 */
		public void clear() {
			if (appInfos != null)
				appInfos.clear();
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return appInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return appInfos.get(position);
		}

		/**
		 * Null observers are dropped instead of being passed to the base class.
		 */
		@Override
		public void unregisterDataSetObserver(
				DataSetObserver observer) {
			if (observer != null) {
				super.unregisterDataSetObserver(observer);
			}
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Returns the text after the last slash, so "a/b/game.apk" gives "game.apk". A URL with no
		 * slash is returned whole, since lastIndexOf gives -1 and the substring then starts at 0.
		 */
		public String getFileName(String url) {

			String fileName = url.substring(url.lastIndexOf("/") + 1);

			if (fileName == null) {
				return null;
			}

			else {
				return fileName;
			}
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			final GameAppInfo info = appInfos.get(position);
			if (convertView == null) {
				convertView = LayoutInflater.from(Game_Boutique_Type_More.this)
						.inflate(R.layout.games_tjitemlayout, parent, false);
				holder = new ViewHolder();
				holder.logo = (ImageView) convertView
						.findViewById(R.id.news_tj_item_logo);
				holder.nameText = (TextView) convertView
						.findViewById(R.id.news_tj_item_name);
				holder.actionButton = (TextView) convertView
						.findViewById(R.id.news_item_iv);

				holder.progressBar = (ProgressBar) convertView
						.findViewById(R.id.progressbar);
					
				holder.contentText = (TextView) convertView.findViewById(R.id.tv_content);
				holder.sizeAndDownloadText = (TextView) convertView.findViewById(R.id.tv_sizeAnddownload_num);
				holder.dividerText = (TextView) convertView.findViewById(R.id.tv_diver);
				holder.ratingBar = (RatingBar) convertView
						.findViewById(R.id.rb_user_grade);

				holder.infoLayout = (LinearLayout) convertView
						.findViewById(R.id.ll_game_info);
				holder.progressLayout = (RelativeLayout) convertView
						.findViewById(R.id.rl_progress);

				holder.speedText = (TextView) convertView
						.findViewById(R.id.tv_download_speed);
				holder.sizeText = (TextView) convertView
						.findViewById(R.id.tv_size);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The file name is the key used for the APK on disk, for the ".download" temp file and
			// for the flags in DownloadFlags.downloadingFlags.
			String appName = getFileName(info.C_APPURL);
			String appUrl = info.C_APPURL;
			boolean fileExist = FileUtils.hasApkFile(appName);
			boolean downloading = FileUtils.hasApkFile(appName + ".download");

			// 应用正在下载
			if (DownloadService.downloadHandlers.get(appUrl) != null) {
				holder.infoLayout.setVisibility(View.GONE);
				holder.progressLayout.setVisibility(View.VISIBLE);
				int downfalg = DownloadFlags.downloadingFlags.get(appName
						+ ".download");
				DownloadInfo downInfo = downloadDao.getInfos(appUrl);
				// Flag 1 shows a Pause button with the downloading bar. Flag 2 shows Continue, the
				// suspended text and the paused bar. Both use the completed size stored by the
				// DAO.
				if (downfalg == 1) {
					holder.actionButton.setText(getResources().getString(
							R.string.game_pause));
					setButtonStyle(holder.actionButton, 1);
					holder.speedText.setText("0B/s");
					holder.progressBar
							.setProgressDrawable(getResources()
									.getDrawable(
											R.drawable.game_downloading_progressbar));
					holder.progressBar.setProgress(downInfo.getCompeleteSize());
				} else if (downfalg == 2) {
					holder.actionButton.setText(getResources().getString(
							R.string.game_continue));
					setButtonStyle(holder.actionButton, 1);
					holder.speedText.setText(getResources().getString(
							R.string.game_suspended));
					holder.progressBar
							.setProgressDrawable(getResources()
									.getDrawable(
											R.drawable.game_pause_progressbar));
					holder.progressBar.setProgress(downInfo.getCompeleteSize());

				}
			} else {
				// With no active handler, the order is installed, then recorded in the DAO, then
				// APK present. Installed apps always show Open.
				if (!info.C_INSTALL) {
					// 数据库中有
					if (info.C_DOWNTYPE) {
						DownloadInfo downInfo = downloadDao.getInfos(appUrl);
						// The temp file means the download stopped partway, so the row is shown as
						// paused and can be continued.
						if (downloading) {
							holder.infoLayout.setVisibility(View.GONE);
							holder.progressLayout.setVisibility(View.VISIBLE);
							holder.actionButton.setText(getResources()
									.getString(R.string.game_continue));
							setButtonStyle(holder.actionButton, 1);
							holder.speedText.setText(getResources().getString(
									R.string.game_suspended));
							holder.progressBar
									.setProgressDrawable(getResources()
											.getDrawable(
													R.drawable.game_pause_progressbar));
							holder.progressBar.setProgress(downInfo
									.getCompeleteSize());

						} else {
							holder.infoLayout.setVisibility(View.VISIBLE);
							holder.progressLayout.setVisibility(View.GONE);
							// A record with no temp file is treated as stale. It is removed so
							// later refreshes show the plain Download state.
							downloadDao.delete(appUrl);
							holder.actionButton.setText(getResources()
									.getString(R.string.game_download));
							setButtonStyle(holder.actionButton, 1);

						}
					}
					// 数据库中没有
					else {

						holder.infoLayout.setVisibility(View.VISIBLE);
						holder.progressLayout.setVisibility(View.GONE);

						// A finished APK with no DAO record gets the install style (flag 0).
						// Otherwise the row offers Download.
						if (fileExist) {
							holder.actionButton.setText(getResources()
									.getString(R.string.game_install));
							setButtonStyle(holder.actionButton, 0);

						} else {
							holder.actionButton.setText(getResources()
									.getString(R.string.game_download));
							setButtonStyle(holder.actionButton, 1);

						}
					}

				} else {
					holder.infoLayout.setVisibility(View.VISIBLE);
					holder.progressLayout.setVisibility(View.GONE);
					holder.actionButton.setText(getResources().getString(
							R.string.game_open));
					setButtonStyle(holder.actionButton, 1);

				}

			}

			// A new listener is bound on every getView call, so a recycled row never keeps the
			// previous item's game.
			holder.actionButton.setOnClickListener(new MoreDownloadClickListener(
					this, holder, info, appName));

			imageLoader.displayImage(info.C_LOGOURL, holder.logo, displayOptions);
			holder.nameText.setText(info.C_NAME);
			// C_SIZE is parsed as bytes and converted to megabytes. For example, "5242880" becomes
			// 5.0, which the "###" pattern prints as "5M". A non-numeric value throws
			// NumberFormatException.
			Float mSize = (Float.parseFloat(info.C_SIZE) / 1024 / 1024);
			java.text.DecimalFormat df = new java.text.DecimalFormat("###");
			String downloadNum = info.C_DOWNLOAD;
			// Counts of four or more digits are shown in units of 10,000 with two decimals. For
			// example, "123456" gives 12 and remainder 3456, so 12.3456 is printed as "12.35万".
			// "5000" gives "0.50万".
			if (downloadNum.length() >= 4) {
				// 以“万”为单位显示下载次数
				int tenThousands = Integer.valueOf(downloadNum) / 10000;
				int remainder = Integer.valueOf(downloadNum) % 10000;
				DecimalFormat dfm = new DecimalFormat("######0.00");
				double number = tenThousands + remainder / 10000.0;
				downloadNum = dfm.format(number) + "万";
			}
			// The size is rounded by the formatter and then parsed back to decide which branch
			// below builds the text.
			int newSize = Integer.valueOf((int) Float.parseFloat(df
					.format(mSize)));
			if (newSize == 0) {
				holder.sizeText.setText("0" + df.format(mSize) + "M");
				holder.sizeAndDownloadText
						.setText("0"
								+ df.format(mSize)
								+ "M"
								+ " | "
								+ downloadNum
								+ getResources().getString(
										R.string.game_downnum));
			} else {
				holder.sizeText.setText(df.format(mSize) + "M");
				holder.sizeAndDownloadText.setText(df.format(mSize) + "M | "
						+ downloadNum
						+ getResources().getString(R.string.game_downnum));

			}
			holder.contentText.setText(info.C_TITLE);

			holder.ratingBar.setRating(info.C_GRADE);

			return convertView;
		}

		/**
		 * Flag 0 applies the install background and colour c41, and any other value applies the
		 * download look. Padding is reset last because setting a background drawable can apply
		 * that drawable's own padding.
		 */
		private void setButtonStyle(TextView actionButton, int flag) {
			if (flag == 0) {
				actionButton.setBackgroundResource(R.drawable.game_btn_install);
				actionButton.setTextColor(getResources().getColor(R.color.c41));
			} else {
				actionButton.setBackgroundResource(R.drawable.game_btn_download);
				actionButton.setTextColor(getResources().getColor(R.color.c37));
			}
			actionButton.setPadding(0, 0, 0, 0);
		}
	}

	/**
	 * Returns the on-screen child when the position is visible. Otherwise it builds a new,
	 * unattached row through the adapter, and changes made to that row are never shown; the next
	 * getView rebuilds the row from the data.
	 */
	public View getViewAtPosition(final int needShowPosition, ListView listView) {

		// The visible range is first visible position through first plus child count minus one.
		// For example, first 3 with 5 children covers 3 to 7.
		int firstVisiblePosition = listView.getFirstVisiblePosition();
		int lastVisiblePosition = listView.getChildCount()
				+ firstVisiblePosition - 1;

		if (needShowPosition >= firstVisiblePosition
				&& needShowPosition <= lastVisiblePosition) {

			return listView.getChildAt(needShowPosition - firstVisiblePosition);
		} else {
			return listView.getAdapter().getView(needShowPosition, null,
					listView);
		}
	}

	@Override
	public void onClick(View v) {
		// The search case is the last one, so it needs no break.
		switch (v.getId()) {
		case R.id.common_lv_back:
			finish();
			break;
		case R.id.common_lv_icon:
			Intent intent = new Intent(Game_Boutique_Type_More.this,
					Game_Search.class);
			// Opens search with type "0".
			intent.putExtra("type", "0");
			startActivity(intent);

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registration here is paired with the unregister in onPause, which keeps each
		// registration matched by one removal.
		downloadReceiver.register(); // 注册广播接收者
		PackageReceiver.setCallback(this);
		if (AppUtils.isNetworkAvailable(Game_Boutique_Type_More.this)) {
			// Rows that already exist only have their state refreshed. An empty list triggers a
			// new category request instead.
			if (appInfoList != null && appInfoList.size() != 0) {
				refreshDownloadState(); // 重新从数据库中获取数据
			} else {
				requestCategoryDetail();
			}
		} else {
			// With no network, neither a refresh nor a request is made.
			AppUtils.showNetworkErrorDialog(Game_Boutique_Type_More.this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(downloadReceiver);
	}

	class DownloadReceiver extends BroadcastReceiver {

		public void register() {
			IntentFilter filter = new IntentFilter();
			filter.addAction("updateUI");
			filter.addAction(AppConfig.getInstance().connectivityAction);
			// On API 33 and later the receiver is registered as not exported, so only broadcasts
			// from inside the app reach it.
			filter.setPriority(1000);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				registerReceiver(this, filter);
			}
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// "updateUI" progress broadcasts are matched to a game by URL. The list position used
			// is the data index plus one.
			if (intent.getAction().equals("updateUI")) {
				String url = intent.getStringExtra("url");
				int completeSize = intent.getIntExtra("completeSize", 0);
				int velocityNum = intent.getIntExtra("velocityNum", 0);
				int state = intent.getIntExtra("state", -1);

				for (int i = 0; i < appInfoList.size(); i++) {
					if (appInfoList.get(i).C_APPURL.equals(url)) {
						View currentView = getViewAtPosition(i + 1, listView);
						TextView actionButton = (TextView) currentView
								.findViewById(R.id.news_item_iv);
						LinearLayout infoLayout = (LinearLayout) currentView
								.findViewById(R.id.ll_game_info);
						RelativeLayout progressLayout = (RelativeLayout) currentView
								.findViewById(R.id.rl_progress);
						TextView speedText = (TextView) currentView
								.findViewById(R.id.tv_download_speed);
						ProgressBar progressBar = (ProgressBar) currentView
								.findViewById(R.id.progressbar);

						// State 2 switches the row to Continue with the paused bar. State 1 shows
						// Pause, the speed in KB/s and the progress. State 3 switches the row to
						// Install and launches the installer. State 4 resets the row to Download.
						if (state == 2) {
							Log.e("tag", "程序已暂停下载");
							actionButton.setText(getResources().getString(
									R.string.game_continue));
							speedText.setText(getResources().getString(
									R.string.game_suspended));
							progressBar
									.setProgressDrawable(getResources()
											.getDrawable(
													R.drawable.game_pause_progressbar));
						} else if (state == 1) {
							actionButton.setText(getResources().getString(
									R.string.game_pause));
							speedText.setText(velocityNum + "KB/s");
							progressBar.setProgress(completeSize);
						} else if (state == 3) {
							infoLayout.setVisibility(View.VISIBLE);
							progressLayout.setVisibility(View.GONE);
							actionButton.setText(getResources().getString(
									R.string.game_install));
							actionButton
									.setBackgroundResource(R.drawable.game_btn_install);
							actionButton.setTextColor(getResources().getColor(
									R.color.c41));
							actionButton.setPadding(0, 0, 0, 0);

							String downUrl = url;
							String fileName = downUrl.substring(downUrl
									.lastIndexOf("/") + 1);
							// The file path is the download folder plus the text after the URL's
							// last slash, the same name that getFileName produces.
							String filePath = AppConfig.getInstance().downloadPath + fileName;
							Intent installIntent = new Intent(
									Intent.ACTION_VIEW);
							installIntent.setDataAndType(
									Uri.fromFile(new File(filePath)),
									"application/vnd.android.package-archive");
							Game_Boutique_Type_More.this
									.startActivity(installIntent);

							// Saved only after the installer starts, so that onPackageAdded can
							// remove this APK.
							apkPath = filePath;
						} else if (state == 4) {
							infoLayout.setVisibility(View.VISIBLE);
							progressLayout.setVisibility(View.GONE);
							actionButton.setText(getResources().getString(
									R.string.game_download));

						}

					}

				}
			} else if (TextUtils.equals(intent.getAction(),
					AppConfig.getInstance().connectivityAction)) {
				// Only a loss of network is handled. Reconnecting does not restart anything.
				if (!AppUtils.isNetworkAvailable(Game_Boutique_Type_More.this)) {
					Iterator<Map.Entry<String, HttpHandler>> iterator = DownloadService.downloadHandlers
							.entrySet().iterator();
					while (iterator.hasNext()) {
						Map.Entry<String, HttpHandler> entry = iterator.next();

						String appUrl = entry.getKey();
						String appName = appUrl.substring(appUrl
								.lastIndexOf('/') + 1);
						String fileName = appName + ".download";
						// The result is unboxed to int, so every active handler is expected to
						// have a flag entry.
						int downfalg = DownloadFlags.downloadingFlags
								.get(fileName);
						// Downloads running with flag 1 are set to 2 (paused) and removed from the
						// handler map. iterator.remove is used so that removing entries does not
						// break the iteration.
						if (downfalg == 1) {
							DownloadFlags.downloadingFlags
									.put(fileName, 2);
							iterator.remove();

							// Matching rows show the same Continue and suspended look as a user
							// pause, using the same index-plus-one position.
							for (int i = 0; i < appInfoList.size(); i++) {
								if (appInfoList.get(i).C_APPURL.equals(appUrl)) {
									View currentView = getViewAtPosition(
											i + 1, listView);
									TextView actionButton = (TextView) currentView
											.findViewById(R.id.news_item_iv);
									TextView speedText = (TextView) currentView
											.findViewById(R.id.tv_download_speed);
									ProgressBar progressBar = (ProgressBar) currentView
											.findViewById(R.id.progressbar);

									actionButton.setText(getResources()
											.getString(R.string.game_continue));
									speedText.setText(getResources()
											.getString(R.string.game_suspended));
									progressBar.setProgressDrawable(getResources()
											.getDrawable(
													R.drawable.game_pause_progressbar));

								}

							}
						}

					}
				}
			}
		}
	}

	@Override
	public void onPackageAdded() {
		// Does nothing until an install was started from this screen and the "deleteApk"
		// preference is on, which defaults to false. It deletes the last APK handed to the
		// installer, whichever package was added.
		if (apkPath != null && PreferenceHelper.getInstance().getBoolean("deleteApk", false)) {
			File apkFile = new File(apkPath);
			apkInstaller.deleteApkFile(apkFile);
		}
	}

	/**
	 * Removals need no action, because onResume recomputes the installed flags on the next
	 * refresh.
	 */
	@Override
	public void onPackageRemoved() {

	}

}
