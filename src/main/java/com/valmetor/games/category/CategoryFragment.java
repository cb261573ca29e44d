/*
 * Shows one category's games as a paged list whose action button follows each game's install and
 * download state, and keeps rows current from download broadcasts. onCreate reads the category id
 * and builds the DAOs and the request client. onResume registers the receiver, then either
 * requests the first page or refreshes state for games already held. CategoryResponseCallback
 * appends each page to gameList, which the adapter shares by reference, and then calls
 * updateGameStatus to mark every entry as downloaded or installed before the adapter redraws.
 * DownloadReceiver edits visible rows in place as a download runs, pauses, finishes or resets, and
 * onPackageAdded may delete the APK that was just installed.
 */
package com.valmetor.games.category;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.example.ichujian.db.DownloadDao;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.dialog.ErrorDialog;
import com.example.ichujian.download.DownloadFlags;
import com.example.ichujian.download.DownloadInfo;
import com.example.ichujian.download.DownloadService;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.example.ichujian.view.CustomListView;
import com.valmetor.games.bean.GameAppInfo;
import com.valmetor.games.common.ResultCallback;
import com.example.ichujian.dialog.LoadingDialog;
import com.valmetor.games.util.ApkScanner;
import com.valmetor.games.util.AppUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.broadcast.PackageReceiver;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import pelrerex.common.AppManager;
import pelrerex.common.SystemUtils;

/**
 * Serves as its own click, load-more and package callback; PackageReceiver reports to it only
 * between onResume and onPause.
 */
public class CategoryFragment extends Fragment implements View.OnClickListener,
		CustomListView.OnLoadListener, ResultCallback {
	/**
	 * Category id from the "cid" argument, sent with every page request.
	 */
	private String categoryId;
	CustomListView listView;
	GameListAdapter adapter;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Icons show the app logo while loading, for an empty URL or on failure; they are cached on
	 * disk only and decoded as RGB_565 with in-sample scaling to keep memory low.
	 */
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.app_logo)
			.showImageForEmptyUri(R.drawable.app_logo)
			.showImageOnFail(R.drawable.app_logo).cacheInMemory(false).cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
	RelativeLayout emptyView;
	private DownloadReceiver downloadReceiver;
	/**
	 * Download URLs recorded in downloadDao, reloaded on every updateGameStatus call.
	 */
	private List<String> downloadedUrls;
	private ApkScanner apkFileHelper;
	/**
	 * Path of the APK last handed to the installer by DownloadReceiver; onPackageAdded deletes
	 * that file when the deleteApk preference is set.
	 */
	String apkPath;
	/**
	 * Next page to request, starting at 1; it advances only when a response returns a full page.
	 */
	int pageIndex = 1;
	/**
	 * All games loaded so far, in page order; the adapter holds this same list object, so
	 * appending to it changes the rows.
	 */
	List<GameAppInfo> gameList = new ArrayList<GameAppInfo>();
	DownloadDao downloadDao;
	String tagTwo;
	private String tagThree;
	Valmetor_UserInfoDao userInfoDao;
	String deviceModel;
	private ApiUrls httpClient;
	LoadingDialog loadingDialog;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.games_app_category_item_fragment, null);
		// The loading dialog shown here is dismissed by CategoryResponseCallback once a response
		// succeeds.
		loadingDialog = new LoadingDialog(getActivity());
		loadingDialog.show();
		bindViews(view);
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires fragment arguments that carry "cid"; getArguments() returns null when none were
		// set.
		categoryId = getArguments().getString("cid");
		deviceModel = SystemUtils.getInstance().getDeviceId(getActivity())
				.replaceAll(" ", "-");
		tagTwo = "2";
		tagThree = "3";
		downloadReceiver = new DownloadReceiver();
		apkFileHelper = new ApkScanner(getActivity());
		downloadDao = new DownloadDao(getActivity());
		userInfoDao = new Valmetor_UserInfoDao(getActivity());
		// Request client used by loadGames for every page.
		httpClient = new SignedRequest(getActivity(), null, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registered here and unregistered in onPause, so rows only update from broadcasts while
		// the fragment is resumed.
		downloadReceiver.register();
		PackageReceiver.setCallback(this);
		if (isNetworkAvailable()) {
			// An empty list means nothing has loaded yet, so the current page is fetched;
			// otherwise only the download and install flags are refreshed, since they may have
			// changed while paused.
			if (gameList.size() == 0) {
				loadGames();
			} else {
				updateGameStatus();
			}
		} else {
			showNetworkError();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Clearing the callback keeps onPackageAdded from running while this fragment is paused.
		PackageReceiver.setCallback((ResultCallback) null);
		getActivity().unregisterReceiver(downloadReceiver);
	}

	private void bindViews(View view) {
		emptyView = (RelativeLayout) view.findViewById(R.id.ll_empty);
		listView = (CustomListView) view.findViewById(R.id.lv_games_category);
		adapter = new GameListAdapter(getActivity());
		// The adapter gets gameList itself, so pages appended later show up after
		// notifyDataSetChanged.
		adapter.setData(gameList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new GameItemClickListener(this));
	}

	/**
	 * Recomputes C_DOWNTYPE (the game's URL is recorded in downloadDao) and C_INSTALL (package
	 * C_JARNAME is installed) for every game, then has the adapter redraw; it runs after each page
	 * arrives and on resume.
	 */
	public void updateGameStatus() {
		downloadedUrls = downloadDao.url();
		if (gameList == null || gameList.size() == 0) {
			return;
		}
		for (int a = 0; a < gameList.size(); a++) {

			GameAppInfo info = gameList.get(a);
			if (downloadedUrls.size() == 0 || downloadedUrls == null) {
				info.C_DOWNTYPE = false;
			} else {
				// A game counts as downloaded only when its exact C_APPURL is among the recorded
				// URLs.
				info.C_DOWNTYPE = downloadedUrls.contains(info.C_APPURL);
			}
			info.C_INSTALL = AppManager.getInstance().isPackageInstalled(
					getActivity(), info.C_JARNAME);

		}
		// With the same list passed back, setData only triggers notifyDataSetChanged.
		adapter.setData(gameList);
	}

	/**
	 * Requests page pageIndex of this category. CategoryResponseCallback handles the reply and
	 * advances pageIndex, so this serves both the first load and load-more.
	 */
	private void loadGames() {
		RequestParams params = new RequestParams();

		params.put("cid", categoryId);
		params.put("pageindex", pageIndex + "");
		httpClient.requestPost(
				"http://games.example/AppService/gamesInCategory.action",
				params, new CategoryResponseCallback(this));
	}

	private void showNetworkError() {
		ErrorDialog errorDialog = new ErrorDialog(getActivity(),
				getActivity(), getResources().getString(
						R.string.common_network_error_title), getResources()
						.getString(R.string.common_network_error),
				new NetworkErrorCallback(this));
		// Taps outside cannot close the dialog; its confirm action opens settings through
		// NetworkErrorCallback.
		errorDialog.setCanceledOnTouchOutside(false);
		errorDialog.show();
	}

	private boolean isNetworkAvailable() {
		return SystemUtils.getInstance().isNetworkConnected(getActivity());
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		default:
			break;
		}
	}

	@Override
	public void onPackageAdded() {
		// apkPath is set only after DownloadReceiver launches the installer for a finished
		// download, so before that nothing is deleted.
		if (apkPath != null
				&& PreferenceHelper.getInstance().getBoolean("deleteApk", false)) {
			File apk = new File(apkPath);
			apkFileHelper.deleteApkFile(apk);
		}
	}

	@Override
	public void onPackageRemoved() {

	}

	@Override
	public void onLoadMore() {
		// Fires only while this fragment is the load listener, which CategoryResponseCallback sets
		// after a full page and clears otherwise.
		loadGames();
	}

	/**
	 * Adapter over the fragment's game list; setData must run before the list asks for rows,
	 * because getCount reads games directly.
	 */
	public class GameListAdapter extends BaseAdapter {
		final CategoryFragment fragment = CategoryFragment.this;
		Context context;
		public List<GameAppInfo> games;

		public GameListAdapter(Context context) {
			this.context = context;
		}

		/**
		 * A null list is ignored and the previous list kept.
		 */
		public void setData(List<GameAppInfo> courses) {
			if (null != courses) {
				this.games = courses;
				notifyDataSetChanged();
			}
		}

		/**
		 * Clears the list in place, which also empties the fragment's gameList because both refer
		 * to the same object.
		 */
		public void clearData() {
			if (null != games) {
				games.clear();
			}
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return games.size();
		}

		@Override
		public Object getItem(int i) {
			return games.get(i);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			// Null observers are ignored instead of being passed to BaseAdapter.
			if (observer != null) {
				super.unregisterDataSetObserver(observer);
			}
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		/**
		 * Returns the text after the last slash, so ".../a/game.apk" gives "game.apk"; a URL with
		 * no slash is returned whole, and null or empty input gives null.
		 */
		public String extractFileName(String apkUrl) {
			Log.e("tag", "--apkUrl->>>" + apkUrl);
			String fileName = null;

			if (!TextUtils.isEmpty(apkUrl))
				fileName = apkUrl.substring(apkUrl.lastIndexOf("/") + 1);

			if (null == fileName)
				return null;
			else
				return fileName;
		}

		/**
		 * Chooses the row state in priority order. An active handler in DownloadService means
		 * downloading or paused. A game that is not installed but has a download record is paused
		 * if a .download file remains, otherwise its stale record is deleted and Download shown. A
		 * game that is not installed and has no record shows Install when the APK exists,
		 * otherwise Download. An installed game shows Open.
		 */
		@Override
		public View getView(final int index, View view, ViewGroup viewGroup) {
			final GameAppInfo info = games.get(index);
			ViewHolder viewHolder;
			// Only new rows inflate and look up their children; recycled rows reuse the ViewHolder
			// kept in the tag.
			if (view == null) {
				view = LayoutInflater.from(context).inflate(
						R.layout.games_tjitemlayout, viewGroup, false);
				viewHolder = new ViewHolder();
				viewHolder.logoView = (ImageView) view
						.findViewById(R.id.news_tj_item_logo);
				viewHolder.nameView = (TextView) view
						.findViewById(R.id.news_tj_item_name);
				viewHolder.actionButton = (TextView) view
						.findViewById(R.id.news_item_iv);
				viewHolder.progressBar = (ProgressBar) view
						.findViewById(R.id.progressbar);
				viewHolder.contentView = (TextView) view
						.findViewById(R.id.tv_content);
				viewHolder.dividerView = (TextView) view
						.findViewById(R.id.tv_diver);
				viewHolder.ratingBar = (RatingBar) view
						.findViewById(R.id.rb_user_grade);
				viewHolder.gameInfoLayout = (LinearLayout) view
						.findViewById(R.id.ll_game_info);
				viewHolder.progressLayout = (RelativeLayout) view
						.findViewById(R.id.rl_progress);
				viewHolder.speedView = (TextView) view
						.findViewById(R.id.tv_download_speed);
				viewHolder.sizeView = (TextView) view
						.findViewById(R.id.tv_size);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}

			String apkName = extractFileName(info.C_APPURL);
			String apkUrl = info.C_APPURL;
			boolean isApkExist = FileUtils.hasApkFile(apkName);
			boolean isDownload = FileUtils.hasApkFile(apkName
					+ ".download");
			// Flags are keyed by file name plus ".download"; 1 means downloading and 2 paused.
			if (DownloadService.downloadHandlers.get(apkUrl) != null) {
				viewHolder.gameInfoLayout.setVisibility(View.GONE);
				viewHolder.progressLayout.setVisibility(View.VISIBLE);
				int state = DownloadFlags.downloadingFlags.get(
						apkName + ".download").intValue();
				DownloadInfo infos = downloadDao.getInfos(apkUrl);
				if (state == 1) {
					viewHolder.actionButton.setText(getResources().getString(
							R.string.game_pause));
					setButtonStyle(viewHolder.actionButton, 1);
					// Speed starts at 0B/s, and DownloadReceiver replaces it with each progress
					// broadcast.
					viewHolder.speedView.setText("0B/s");
					viewHolder.progressBar
							.setProgressDrawable(CategoryFragment.this
									.getResources().getDrawable(
											R.drawable.game_downloading_progressbar));
					viewHolder.progressBar.setProgress(infos.getCompeleteSize());
				} else if (state == 2) {
					viewHolder.actionButton.setText(getResources().getString(
							R.string.game_continue));
					setButtonStyle(viewHolder.actionButton, 0);
					viewHolder.speedView.setText(getResources().getString(
							R.string.game_suspended));
					viewHolder.progressBar
							.setProgressDrawable(CategoryFragment.this
									.getResources().getDrawable(
											R.drawable.game_pause_progressbar));
					viewHolder.progressBar.setProgress(infos.getCompeleteSize());
				}
			} else if (!info.C_INSTALL) {// 没安装
				if (info.C_DOWNTYPE) {// 有下载记录
					DownloadInfo infos = downloadDao.getInfos(apkUrl);
					// Whether the partial file still exists decides between resuming and starting
					// over.
					if (isDownload) {
						viewHolder.gameInfoLayout.setVisibility(View.GONE);
						viewHolder.progressLayout.setVisibility(View.VISIBLE);
						viewHolder.actionButton.setText(getResources()
								.getString(R.string.game_continue));
						setButtonStyle(viewHolder.actionButton, 0);
						viewHolder.speedView.setText(getResources().getString(
								R.string.game_suspended));
						viewHolder.progressBar
								.setProgressDrawable(CategoryFragment.this
										.getResources()
										.getDrawable(
												R.drawable.game_pause_progressbar));
						viewHolder.progressBar.setProgress(infos
								.getCompeleteSize());
					} else {
						viewHolder.gameInfoLayout.setVisibility(View.VISIBLE);
						viewHolder.progressLayout.setVisibility(View.GONE);
						// With no partial file left the record is stale, so it is removed and the
						// game offered as a fresh download.
						downloadDao.delete(apkUrl);
						viewHolder.actionButton.setText(getResources()
								.getString(R.string.game_download));
						setButtonStyle(viewHolder.actionButton, 1);
					}
				} else {
					viewHolder.gameInfoLayout.setVisibility(View.VISIBLE);
					viewHolder.progressLayout.setVisibility(View.GONE);
					if (isApkExist) {
						viewHolder.actionButton.setText(getResources()
								.getString(R.string.game_install));
						setButtonStyle(viewHolder.actionButton, 1);
					} else {
						viewHolder.actionButton.setText(getResources()
								.getString(R.string.game_download));
						setButtonStyle(viewHolder.actionButton, 1);
					}
				}
			} else {
				viewHolder.gameInfoLayout.setVisibility(View.VISIBLE);
				viewHolder.progressLayout.setVisibility(View.GONE);
				viewHolder.actionButton.setText(getResources().getString(
						R.string.game_open));
				setButtonStyle(viewHolder.actionButton, 1);
			}

			// A new listener is made on every bind so it carries this row's holder and game.
			viewHolder.actionButton.setOnClickListener(new DownloadClickListener(
					this, viewHolder, info, apkName));
			imageLoader.displayImage(info.C_LOGOURL, viewHolder.logoView,
					displayOptions);
			viewHolder.nameView.setText(info.C_NAME);
			// C_SIZE is in bytes, so 52428800 / 1024 / 1024 = 50, shown as "50M".
			Float sizes = Float.parseFloat(info.C_SIZE) / 1024 / 1024;
			DecimalFormat df = new DecimalFormat("###");
			String download = info.C_DOWNLOAD;
			if (download.length() >= 4) {
				int quotient = Integer.valueOf(download) / 10000;
				int remainder = Integer.valueOf(download) % 10000;
				DecimalFormat def = new DecimalFormat("######0.00");
				double data = Double.parseDouble(quotient + "." + remainder);
				String dFormat = def.format(data) + "万";
			}
			if ((int) Float.parseFloat(df.format(sizes)) == 0) {
				viewHolder.sizeView.setText("0" + df.format(sizes) + "M");
			} else {
				viewHolder.sizeView.setText(df.format(sizes) + "M");
			}

			viewHolder.contentView.setText(info.C_TITLE);
			viewHolder.ratingBar.setRating(info.C_GRADE);
			return view;
		}

		/**
		 * Status 0 uses the install background and any other value the download background, with
		 * the same text color either way; setting a background can change padding, so padding is
		 * reset to zero afterwards.
		 */
		private void setButtonStyle(TextView actionButton, int status) {
			if (status == 0) {
				actionButton
						.setBackgroundResource(R.drawable.game_detail_btn_install);
				actionButton.setTextColor(getResources().getColor(R.color.c2));
			} else {
				actionButton
						.setBackgroundResource(R.drawable.game_detail_btn_download);
				actionButton.setTextColor(getResources().getColor(R.color.c2));
			}
			actionButton.setPadding(0, 0, 0, 0);
		}

		/**
		 * Holds a row's child views; it is stored as the row's tag so recycled rows skip
		 * findViewById.
		 */
		class ViewHolder {
			ImageView logoView;
			TextView nameView;
			TextView actionButton;
			TextView contentView;
			TextView dividerView;
			TextView sizeView;
			TextView speedView;
			ProgressBar progressBar;
			RatingBar ratingBar;
			LinearLayout gameInfoLayout;
			RelativeLayout progressLayout;

		}

	}

	// Returns the visible row for a position, or builds one when it is off screen.
	public View getItemView(int position, ListView lv) {
		// With first visible position 5 and 4 children, positions 5 to 8 return live rows;
		// position 9 gets a newly built, detached view, so edits to it never appear on screen.
		int first = lv.getFirstVisiblePosition();
		int last = lv.getChildCount() + first - 1;
		if (position >= first && position <= last) {
			return lv.getChildAt(position - first);
		} else {
			return lv.getAdapter().getView(position, null, lv);
		}
	}

	/**
	 * Handles download progress ("updateUI") and connectivity broadcasts, editing the matching
	 * rows directly instead of rebinding the adapter.
	 */
	class DownloadReceiver extends BroadcastReceiver {
		public void register() {
			IntentFilter filter = new IntentFilter();
			filter.addAction("updateUI");
			filter.addAction(AppConfig.getInstance().connectivityAction);
			filter.setPriority(1000);
			getActivity().registerReceiver(downloadReceiver, filter);
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Extras are url, completeSize, velocityNum and state, where 1 is downloading, 2
			// paused, 3 finished and 4 returns the row to Download.
			if (intent.getAction().equals("updateUI")) {
				String apkUrl = intent.getStringExtra("url");
				int completeSize = intent.getIntExtra("completeSize", 0);
				int velocity = intent.getIntExtra("velocityNum", 0);
				int state = intent.getIntExtra("state", -1);
				// Every entry whose URL matches is updated, so duplicate entries all change.
				for (int i = 0; i < gameList.size(); i++) {
					if (gameList.get(i).C_APPURL.equals(apkUrl)) {
						// list positions are shifted by one for the header
						View view = getItemView(i + 1, listView);
						TextView actionButton = (TextView) view
								.findViewById(R.id.news_item_iv);
						LinearLayout gameInfoLayout = (LinearLayout) view
								.findViewById(R.id.ll_game_info);
						RelativeLayout progressLayout = (RelativeLayout) view
								.findViewById(R.id.rl_progress);
						TextView speedView = (TextView) view
								.findViewById(R.id.tv_download_speed);
						ProgressBar progressBar = (ProgressBar) view
								.findViewById(R.id.progressbar);
						if (state == 2) {
							Log.e("tag", "程序已暂停下载");
							actionButton.setText(getResources().getString(
									R.string.game_continue));
							actionButton
									.setBackgroundResource(R.drawable.game_detail_btn_install);
							speedView.setText(getResources().getString(
									R.string.game_suspended));
							progressBar
									.setProgressDrawable(CategoryFragment.this
											.getResources()
											.getDrawable(
													R.drawable.game_pause_progressbar));
						} else if (state == 1) {
							actionButton.setText(getResources().getString(
									R.string.game_pause));
							actionButton
									.setBackgroundResource(R.drawable.game_detail_btn_download);
							speedView.setText(velocity + "KB/s");
							progressBar.setProgress(completeSize);
						} else if (state == 3) {
							gameInfoLayout.setVisibility(View.VISIBLE);
							progressLayout.setVisibility(View.GONE);
							actionButton.setText(getResources().getString(
									R.string.game_install));
							actionButton
									.setBackgroundResource(R.drawable.game_detail_btn_download);
							actionButton.setTextColor(getResources().getColor(
									R.color.c41));
							actionButton.setPadding(0, 0, 0, 0);
							// Builds the finished file's path from downloadPath plus the URL's
							// last segment and opens the package installer on it; the path is
							// stored so onPackageAdded can delete the APK after the install.
							String apkName = apkUrl.substring(apkUrl
									.lastIndexOf("/") + 1);
							String apkPath = AppConfig.getInstance().downloadPath + apkName;
							Intent intents = new Intent(Intent.ACTION_VIEW);
							intents.setDataAndType(Uri.fromFile(new File(
									apkPath)),
									"application/vnd.android.package-archive");
							startActivity(intents);
							CategoryFragment.this.apkPath = apkPath;
						} else if (state == 4) {
							gameInfoLayout.setVisibility(View.VISIBLE);
							progressLayout.setVisibility(View.GONE);
							actionButton.setText(getResources().getString(
									R.string.game_download));
							actionButton
									.setBackgroundResource(R.drawable.game_detail_btn_download);
						}
					}
				}
			} else if (TextUtils.equals(intent.getAction(),
					AppConfig.getInstance().connectivityAction)) {
				// When connectivity is lost, every download flagged 1 is flagged 2, its handler is
				// dropped through the iterator, which avoids ConcurrentModificationException, and
				// its row is switched to Continue.
				if (!AppUtils.isNetworkAvailable(context)) {
					Iterator<Map.Entry<String, HttpHandler>> iterator = DownloadService.downloadHandlers
							.entrySet().iterator();
					while (iterator.hasNext()) {
						Map.Entry<String, HttpHandler> item = iterator.next();
						String url = item.getKey();
						String fileName = url.substring(url.lastIndexOf('/') + 1);
						String apkName = fileName + ".download";
						if (DownloadFlags.downloadingFlags.get(apkName) == 1) {
							DownloadFlags.downloadingFlags.put(apkName, 2);
							iterator.remove();
							for (int i = 0; i < gameList.size(); i++) {
								if (gameList.get(i).C_APPURL.equals(url)) {
									View view = getItemView(i + 1, listView);
									TextView actionButton = (TextView) view
											.findViewById(R.id.news_item_iv);
									TextView speedView = (TextView) view
											.findViewById(R.id.tv_download_speed);
									ProgressBar progressBar = (ProgressBar) view
											.findViewById(R.id.progressbar);
									actionButton.setText(getResources()
											.getString(R.string.game_continue));
									speedView
											.setText(getResources()
													.getString(
															R.string.game_suspended));
									progressBar
											.setProgressDrawable(CategoryFragment.this
													.getResources()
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

}
