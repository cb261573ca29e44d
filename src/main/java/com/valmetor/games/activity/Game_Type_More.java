/*
 * Shows the games of one category, given by the "cid" intent extra, as a list whose rows show
 * download progress and a download, continue, pause, install or open button. onResume either
 * requests the first page through loadGames or calls refreshDownloadState, which marks each
 * GameAppInfo as recorded in the download database and/or installed; the adapter's getView then
 * picks each row's look from those marks, the static DownloadService.downloadHandlers and
 * DownloadFlags.downloadingFlags maps, and the APK files on disk. DownloadReceiver updates rows in
 * place from "updateUI" broadcasts and pauses running downloads when the network drops.
 * onPackageAdded can delete the APK last handed to the installer. The receiver and package
 * callback are registered in onResume and removed in onPause, so they only act while the screen is
 * in front.
 */
package com.valmetor.games.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DataSetObserver;
import android.net.Uri;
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
import com.valmetor.games.bean.GameAppInfo;
import com.valmetor.games.common.ResultCallback;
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

@SuppressWarnings({"deprecation", "rawtypes"})
@SuppressLint({ "NewApi", "ResourceAsColor", "UseSparseArrays" })
public class Game_Type_More extends Activity implements View.OnClickListener,CustomListView.OnLoadListener,ResultCallback{

	// Row lookups in DownloadReceiver use the list position of gameList index i as i + 1.
	CustomListView listView; 
	private String sortByRating;
	String sortByDownloads;
	GameListAdapter adapter;
	// The same list object is handed to the adapter, so adapter.clearData() also empties this
	// field, and onResume treats an empty list as "first page not loaded yet".
	List<GameAppInfo> gameList = new ArrayList<GameAppInfo>();
	private DownloadReceiver downloadReceiver;
	// Snapshot of download URLs from downloadDao, re-read on every refreshDownloadState call.
	private List<String> downloadedUrls;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.app_logo)
			.showImageForEmptyUri(R.drawable.app_logo)
			.showImageOnFail(R.drawable.app_logo)
			.cacheInMemory(false).cacheOnDisc(true)
			.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0))
			.build();
	Valmetor_UserInfoDao userInfoDao;
	String deviceId;
	DownloadDao downloadDao;
	// Path of the last APK passed to the system installer (download state 3); onPackageAdded reads
	// it to delete that file.
	String downloadedApkPath;
	private ApkScanner apkInstaller;
	private ApiUrls httpRequester;
	//listview页数
	int pageIndex = 1;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_type_more);

		// Spaces in the device id are replaced by hyphens, e.g. "ab cd" becomes "ab-cd".
		deviceId = SystemUtils.getInstance().getDeviceId(Game_Type_More.this).replaceAll(" ", "-");
		sortByDownloads="2";
		sortByRating = "3";
		downloadReceiver = new DownloadReceiver();
		apkInstaller = new ApkScanner(this);
		downloadDao = new DownloadDao(this);
		userInfoDao = new Valmetor_UserInfoDao(this);
		httpRequester = new SignedRequest(Game_Type_More.this, null , false);

		RelativeLayout layout = (RelativeLayout)findViewById(R.id.top_rl);
		LinearLayout backLayout = (LinearLayout)findViewById(R.id.common_lv_icon);
		ImageView backIcon = (ImageView)findViewById(R.id.common_iv_back);
		ImageView searchIcon = (ImageView)findViewById(R.id.common_iv_icon);
		//初始化标题栏
		TitleBarHelper.adaptIcons(this, false, layout, backLayout, backIcon, searchIcon);
		// Runs after TitleBarHelper.adaptIcons, so the search drawable set in initTitleBar
		// overrides whatever that helper put on the right icon.
		initTitleBar();
		initListView();
		
	}
	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		TextView title = (TextView)findViewById(R.id.common_tv_text);
		// The title is taken from the "title" extra of the launching intent.
		title.setText(getIntent().getStringExtra("title"));
		ImageView rightIcon = (ImageView)findViewById(R.id.common_iv_icon);
		rightIcon.setImageResource(R.drawable.game_search);
	}
	
	
	private void initListView() {
		listView = (CustomListView)findViewById(R.id.lv_type_game);
		adapter = new GameListAdapter(Game_Type_More.this);
		// Binds the adapter to gameList before the first request, so getCount never reads a null
		// list.
		adapter.setData(gameList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new TypeMoreItemClickListener(this));
	}
	
	/**
	 * http request ,load list data
	 */
	private void loadGames() {
		// Posts the category id from the launching intent and the current pageIndex; the response
		// is handled by TypeMoreResponseHandler.
		RequestParams params = new RequestParams();
		params.put("cid", getIntent().getStringExtra("cid"));
		params.put("pageindex", pageIndex + "");
		httpRequester.requestPost("http://games.example/AppService/ekGame/gamesInCategory.action", params, new TypeMoreResponseHandler(this));
	}
	/**
	 * 下载状态刷新
	 */
	public void refreshDownloadState() {
		// Reads the download URLs before the empty check, so downloadedUrls is refreshed even when
		// no games are loaded yet.
		downloadedUrls = downloadDao.url();
		if(gameList == null || gameList.size() == 0){
			return;
		}
		for (int i = 0; i < gameList.size(); i++) {
			GameAppInfo info = gameList.get(i);
			if(downloadedUrls.size() == 0 || downloadedUrls == null){
				info.C_DOWNTYPE = false;
			}
			else{
				// C_DOWNTYPE is true exactly when this game's APK URL has a row in the download
				// database.
				info.C_DOWNTYPE = downloadedUrls.contains(info.C_APPURL);
			}
			// Installed state is checked by package name (C_JARNAME), so a game installed or
			// removed while this screen was paused shows correctly after onResume.
			info.C_INSTALL = AppManager.getInstance().isPackageInstalled(this, info.C_JARNAME);
		}
		// setData calls notifyDataSetChanged, which makes the list rebuild its rows through
		// getView with the new marks.
		adapter.setData(gameList);
	}
	public class GameListAdapter extends BaseAdapter{
		final Game_Type_More outer = Game_Type_More.this;
		public  List<GameAppInfo> gameItems;

		Context context;

		public GameListAdapter(Context act) {
			context = act;
		}

		/**
		 * A null argument is ignored, so the adapter keeps its previous list.
		 */
		public void setData(List<GameAppInfo> newsItems) {
			if (newsItems != null) {
				this.gameItems = newsItems;
				notifyDataSetChanged();
			}
		}

		/**
		 * 
		 * 清除数据。
		 * 
		 */
		public void clearData() {
			if (gameItems != null) {
				gameItems.clear();
			}
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return gameItems.size();

		}


		@Override
		public Object getItem(int position) {
			return gameItems.get(position);
		}


		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			// Skips null observers, so unregistering one never reaches BaseAdapter.
			if (observer != null) {
				super.unregisterDataSetObserver(observer);
			}
		}


		@Override
		public long getItemId(int position) {
			return position;
		}
		//根据url截取最后的文件名
		public String fileNameOf(String url) {
			Log.e("tag", "--apkUrl->>>" + url);
			String fileName = null;
			if (!TextUtils.isEmpty(url)) {
				fileName = url.substring(url.lastIndexOf("/") + 1);
			}
			return fileName == null ? null : fileName;
		}
		

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final GameAppInfo info = gameItems.get(position);
			ViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.games_tjitemlayout, parent, false);
				viewHolder = new ViewHolder();
				viewHolder.logoView = (ImageView) convertView.findViewById(R.id.news_tj_item_logo);
				viewHolder.nameView = (TextView) convertView.findViewById(R.id.news_tj_item_name);
				viewHolder.actionButton = (TextView) convertView
						.findViewById(R.id.news_item_iv);
				viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressbar);

				viewHolder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
				viewHolder.sizeAndCountView = (TextView) convertView.findViewById(R.id.tv_sizeAnddownload_num);
				viewHolder.dividerView = (TextView) convertView.findViewById(R.id.tv_diver);
				viewHolder.ratingBar = (RatingBar) convertView.findViewById(R.id.rb_user_grade);
				viewHolder.infoLayout = (LinearLayout) convertView.findViewById(R.id.ll_game_info);
				viewHolder.progressLayout = (RelativeLayout) convertView.findViewById(R.id.rl_progress);
				viewHolder.speedView = (TextView) convertView.findViewById(R.id.tv_download_speed);
				viewHolder.sizeView = (TextView) convertView.findViewById(R.id.tv_size);

				convertView.setTag(viewHolder);
			} 
			else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			String fileName = fileNameOf(info.C_APPURL);
			final String apkdownurl = info.C_APPURL;
			// True when the finished APK is already on disk; the row then offers install instead
			// of download.
			boolean isInstalled = FileUtils.hasApkFile(fileName);
			// The ".download" suffix names the temporary file of a download that has not finished.
			boolean is_downloading = FileUtils.hasApkFile(fileName+".download");
			// An entry in downloadHandlers means a download is currently managed by
			// DownloadService, so the progress layout is shown and the flag for the temporary file
			// name chooses the state: 1 is running, 2 is paused.
			if(DownloadService.downloadHandlers.get(apkdownurl) != null){
				viewHolder.infoLayout.setVisibility(View.GONE);
				viewHolder.progressLayout.setVisibility(View.VISIBLE);
				int downloadingState = DownloadFlags.downloadingFlags.get(fileName+".download");
				DownloadInfo downloadInfo = downloadDao.getInfos(apkdownurl);
				if(downloadingState == 1){//表示下载中
					viewHolder.actionButton.setText(getResources().getString(R.string.game_pause));
					styleButton(viewHolder.actionButton,1);
					// The speed starts at "0B/s"; live values come later from DownloadReceiver's
					// "updateUI" broadcasts.
					viewHolder.speedView.setText("0B/s");
					viewHolder.progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.game_downloading_progressbar));//更换游戏item下载更新进度条
					// Progress is restored from the completed size stored in the download
					// database, so a recycled row does not show another game's progress.
					viewHolder.progressBar.setProgress(downloadInfo.getCompeleteSize());
				}
				else if(downloadingState == 2){//表示下载暂停
					viewHolder.actionButton.setText(getResources().getString(R.string.game_continue));
					styleButton(viewHolder.actionButton,1);
					viewHolder.speedView.setText(getResources().getString(R.string.game_suspended));
					viewHolder.progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.game_pause_progressbar));//更换游戏item下载暂停进度条
					viewHolder.progressBar.setProgress(downloadInfo.getCompeleteSize());
				}
			}
			else{
				if(!info.C_INSTALL){//游戏未安装
					if(info.C_DOWNTYPE){//表示数据库下载信息有该游戏
						DownloadInfo downloadInfo = downloadDao.getInfos(apkdownurl);
						// A database record plus a temporary file with no active handler is shown
						// as a paused download; this is the case the network-loss handler leaves
						// after it removes the handler.
						if(is_downloading){//表示有临时文件，未下载完成
							viewHolder.infoLayout.setVisibility(View.GONE);
							viewHolder.progressLayout.setVisibility(View.VISIBLE);
							viewHolder.actionButton.setText(getResources().getString(R.string.game_continue));
							styleButton(viewHolder.actionButton,1);
							viewHolder.speedView.setText(getResources().getString(R.string.game_suspended));
							viewHolder.progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.game_pause_progressbar));//更换游戏item下载暂停进度条
							viewHolder.progressBar.setProgress(downloadInfo.getCompeleteSize());
						}
						else{
							viewHolder.infoLayout.setVisibility(View.VISIBLE);
							viewHolder.progressLayout.setVisibility(View.GONE);
							// A database record with no temporary file is dropped, and the row
							// falls back to a plain download button.
							downloadDao.delete(apkdownurl);
							viewHolder.actionButton.setText(getResources().getString(R.string.game_download));
							styleButton(viewHolder.actionButton,1);
						}

					}
					else{//表示数据库下载信息无该游戏
						viewHolder.infoLayout.setVisibility(View.VISIBLE);
						viewHolder.progressLayout.setVisibility(View.GONE);
						// Without a database record, an APK file already on disk means the
						// download finished, so the button offers install.
						if(isInstalled){//表示已下载过
							viewHolder.actionButton.setText(getResources().getString(R.string.game_install));
							styleButton(viewHolder.actionButton,0);
						}
						else {//表示未下载过
							viewHolder.actionButton.setText(getResources().getString(R.string.game_download));
							styleButton(viewHolder.actionButton,1);
						}

					}
				}
				else{//游戏已安装
					viewHolder.infoLayout.setVisibility(View.VISIBLE);
					viewHolder.progressLayout.setVisibility(View.GONE);
					viewHolder.actionButton.setText(getResources().getString(R.string.game_open));
					styleButton(viewHolder.actionButton,1);
				}
			}

			// A new click listener is attached on every bind, so a recycled row always acts on its
			// current game and file name.
			viewHolder.actionButton.setOnClickListener(new DownloadButtonClickListener(this,viewHolder,info,fileName));
			imageLoader.displayImage(info.C_LOGOURL, viewHolder.logoView,
					displayOptions);
			viewHolder.nameView.setText(info.C_NAME);
			// C_SIZE is parsed as bytes and divided by 1024 twice to get megabytes, then shown
			// with no decimals by the "###" pattern.
			Float fileSize = (Float.parseFloat(info.C_SIZE))/1024/1024;
			DecimalFormat df = new DecimalFormat("###");
			String downloadnum = info.C_DOWNLOAD;
			// Counts of four or more digits are shown in units of 10,000 with two decimals:
			// "25000" gives i = 2, j = 5000, k = 2.5, shown as "2.50万"; "1234" gives "0.12万".
			if (downloadnum.length()>=4) {
				int i = Integer.valueOf(downloadnum)/10000;
				int j = Integer.valueOf(downloadnum)%10000;
				
				DecimalFormat df1 = new DecimalFormat("######0.00");
				double k  = i + j / 10000.0;
				downloadnum = df1.format(k)+"万";
			}
			// When the rounded megabyte value is zero, a "0" is put in front of both size labels.
			if ((int)Float.parseFloat(df.format(fileSize))==0) {
				viewHolder.sizeView.setText("0"+df.format(fileSize)+"M");
				viewHolder.sizeAndCountView.setText("0"+df.format(fileSize)+"M | "+downloadnum+getResources().getString(R.string.game_downnum));
			}else{
				viewHolder.sizeView.setText(df.format(fileSize)+"M");
				viewHolder.sizeAndCountView.setText(df.format(fileSize)+"M | "+downloadnum+getResources().getString(R.string.game_downnum));
			}
			
			
			viewHolder.contentView.setText(info.C_TITLE);
			viewHolder.ratingBar.setRating(info.C_GRADE);

			return convertView;
		}
		//设置状态按钮的背景和文字颜色
		private void styleButton(TextView actionButton,int type){
			if(type==0){//表示安装
				actionButton.setBackgroundResource(R.drawable.game_btn_install);
				actionButton.setTextColor(getResources().getColor(R.color.c41));
			}
			else{
				actionButton.setBackgroundResource(R.drawable.game_btn_download);
				actionButton.setTextColor(getResources().getColor(R.color.c37));
			}
			// The padding is reset to zero, so the row keeps the same padding whichever style is
			// applied.
			actionButton.setPadding(0, 0, 0, 0);
		}
		class ViewHolder {
			ImageView logoView;
			TextView nameView;
			TextView actionButton;
			ProgressBar progressBar;

			TextView contentView;
			TextView sizeAndCountView;
			TextView dividerView;
			RatingBar ratingBar;

			LinearLayout infoLayout;            //信息布局
			RelativeLayout progressLayout;      //下载进度布局
			TextView speedView;                 //网络速度
			TextView sizeView;                 //文件大小

		}
	}
	// Returns the on-screen row for list position i when it is visible, e.g. with first = 5 and 4
	// children, position 7 is child 2. For a position outside the visible range, it builds a new
	// detached row through getView with no recycled view, so changes to that row never reach the
	// screen.
	public View getVisibleItemView(int i, ListView listView) {
		int first = listView.getFirstVisiblePosition();
		int last = first + listView.getChildCount()-1; 
		View v;
		if (i < first || i > last) {
			v = listView.getAdapter().getView(i, null, listView);
		}
		else{
			v = listView.getChildAt(i-first);
		}
		return v;
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Registration here is paired with unregisterReceiver in onPause, so broadcasts only
		// update rows while the activity is resumed.
		downloadReceiver.register();
		PackageReceiver.setCallback(this);
		if(AppUtils.isNetworkAvailable(Game_Type_More.this)){
			// An empty list means no page has been loaded yet; otherwise only the download and
			// install marks are recomputed, without a new request.
			if(gameList.size() == 0){//表示第一次加载首页
				loadGames();
			}else{
				refreshDownloadState();
			}
		}else{
			AppUtils.showNetworkErrorDialog(Game_Type_More.this);
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// The package callback is cleared before the receiver is unregistered, so no install event
		// reaches a paused screen.
		PackageReceiver.setCallback(null);
		unregisterReceiver(downloadReceiver);

	}
	class DownloadReceiver extends BroadcastReceiver{
		public void register(){
			IntentFilter filter = new IntentFilter();
			filter.addAction("updateUI");
			filter.addAction(AppConfig.getInstance().connectivityAction);
			// The priority only orders this receiver among receivers of ordered broadcasts; normal
			// broadcasts ignore it.
			filter.setPriority(1000);
			Game_Type_More.this.registerReceiver(this, filter);
		}
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("updateUI")){
				String downloadurl  = intent.getStringExtra("url");
				int completeSize = intent.getIntExtra("completeSize", 0);
				int velocityNum = intent.getIntExtra("velocityNum", 0);
				// The extras are url, completeSize, velocityNum (shown as KB/s) and state; a
				// missing state defaults to -1, which matches no branch, so the row is left
				// unchanged.
				int downstate = intent.getIntExtra("state", -1);
				for (int i = 0; i < gameList.size(); i++) {
					GameAppInfo	gameAppInfo = gameList.get(i);
					if (gameAppInfo.C_APPURL.equals(downloadurl)) {
						// Rows are matched by APK URL; if several games share a URL, each of their
						// rows is updated.
						View view = getVisibleItemView(i+1, listView);
						TextView actionButton = (TextView) view
								.findViewById(R.id.news_item_iv);
						LinearLayout infoLayout = (LinearLayout) view
								.findViewById(R.id.ll_game_info);
						RelativeLayout progressLayout=  (RelativeLayout) view
								.findViewById(R.id.rl_progress);
						TextView speedView = (TextView) view
								.findViewById(R.id.tv_download_speed);
						ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
						if(downstate == 2){//表示下载暂停;
							Log.e("tag", "程序已暂停下载");
							actionButton.setText(getResources().getString(R.string.game_continue));
							speedView.setText(getResources().getString(R.string.game_suspended));
							progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.game_pause_progressbar));//更换游戏item下载暂停进度条

						}
						else if(downstate == 1){//表示下载中;
							actionButton.setText(getResources().getString(R.string.game_pause));
							speedView.setText(velocityNum+"KB/s");
							progressBar.setProgress(completeSize);
						}
						else if(downstate == 3){
							infoLayout.setVisibility(View.VISIBLE);
							progressLayout.setVisibility(View.GONE);
							actionButton.setText(getResources().getString(R.string.game_install));
							actionButton.setBackgroundResource(R.drawable.game_btn_install);
							actionButton.setTextColor(getResources().getColor(R.color.c41));
							actionButton.setPadding(0, 0, 0, 0);

							// The APK path is AppConfig's download directory plus the file name
							// after the last '/' of the URL, the same naming that fileNameOf uses.
							String apkName =  downloadurl.substring(downloadurl.lastIndexOf("/")+1);
							String apkPath = AppConfig.getInstance().downloadPath + apkName;
							Intent install_intent = new Intent(Intent.ACTION_VIEW);
							install_intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
							startActivity(install_intent);
							// Stored so that onPackageAdded can delete this APK once the package
							// is installed.
							downloadedApkPath = apkPath;
						}
						else if(downstate == 4){
							infoLayout.setVisibility(View.VISIBLE);
							progressLayout.setVisibility(View.GONE);
							actionButton.setText(getResources().getString(R.string.game_download));
						}
					}
				}
			}
			else if(TextUtils.equals(intent.getAction(), AppConfig.getInstance().connectivityAction)){//网络状态改变
				if(!AppUtils.isNetworkAvailable(context)){//网络断开
					// On loss of network, each running download (flag 1) is marked paused (2) and
					// its handler removed, so getView shows these rows through the paused branch
					// instead of the active-handler branch.
					Iterator<Map.Entry<String, HttpHandler>> it = DownloadService.downloadHandlers.entrySet().iterator();  
					while (it.hasNext()) {  
						Map.Entry<String, HttpHandler> entry = it.next();  
						String downloadurl = entry.getKey();
						String fileName = downloadurl.substring(downloadurl.lastIndexOf('/') + 1);
						String tempFileName = fileName + ".download";//文件的临时名称
						int downloadflag = DownloadFlags.downloadingFlags.get(tempFileName);//根据文件名称获取下载标识位
						if(downloadflag == 1){//表示下载中
							DownloadFlags.downloadingFlags.put(tempFileName, 2);
							// The entry is removed through the iterator, not through the map, so
							// iterating over downloadHandlers can go on after the removal.
							it.remove();
							for (int i = 0; i < gameList.size(); i++) {
								GameAppInfo	gameAppInfo = gameList.get(i);
								if (gameAppInfo.C_APPURL.equals(downloadurl)) {
									View view = getVisibleItemView(i+1, listView);
									
									TextView actionButton = (TextView) view
											.findViewById(R.id.news_item_iv);
									TextView speedView = (TextView) view
											.findViewById(R.id.tv_download_speed);
									ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
									
									actionButton.setText(getResources().getString(R.string.game_continue));
									speedView.setText(getResources().getString(R.string.game_suspended));
									progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.game_pause_progressbar));//更换游戏item下载暂停进度条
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
		// The APK is deleted only when the "deleteApk" preference is true (default false) and an
		// APK was handed to the installer during this activity's lifetime.
		if(PreferenceHelper.getInstance().getBoolean("deleteApk", false) && downloadedApkPath != null){//判断配置文件中deleteapk的对应值
			File downloadedApk = new File(downloadedApkPath);  
			apkInstaller.deleteApkFile(downloadedApk);
		}
	}

	@Override
	public void onPackageRemoved() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back id closes the screen; the icon id opens Game_Search with "type" set to "0".
		case R.id.common_lv_back:
			finish();
			break;
		case R.id.common_lv_icon:
			Intent intent = new Intent(this, Game_Search.class);
			intent.putExtra("type", "0");
			startActivity(intent);
			break;
		default:
			break;
		}
	}


	@Override
	public void onLoadMore() {
		loadGames();
	}
}
