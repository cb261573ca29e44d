/*
 * Provides the game search screen, for either installable apps or H5 games depending on the "type"
 * intent extra, which is stored in searchType and sent with history lookups and searches. Stored
 * history, hot keywords and server search results are shown in separate lists. Search requests go
 * through a signed POST client, and their callbacks fill the shared resultApps list that
 * refreshAppList binds to SearchResultAdapter. Each result row's button reflects download, pause,
 * install or open state, and DownloadStateReceiver repaints rows from download broadcasts between
 * onResume (register) and onPause (unregister). When a package is installed, the APK from the last
 * finished download may be deleted.
 */
package com.valmetor.games.activity;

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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.dialog.LoadingDialog;
import com.example.ichujian.common.AppConfig;
import com.example.ichujian.common.FileUtils;
import com.example.ichujian.common.PreferenceHelper;
import com.example.ichujian.db.DownloadDao;
import com.example.ichujian.db.Game_Search_Bean;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.download.DownloadFlags;
import com.example.ichujian.download.DownloadInfo;
import com.example.ichujian.download.DownloadService;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.valmetor.games.bean.GameAppInfo;
import com.valmetor.games.bean.Game_New_Bean;
import com.valmetor.games.common.ResultCallback;
import com.valmetor.games.activity.list.RankingAdapter;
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

/**
 * 游戏搜索模块
 */
public class Game_Search extends Activity implements View.OnClickListener, ResultCallback {

	/**
	 * Holds the same list object as resultApps after refreshAppList, so clearing it through
	 * clearApps also empties resultApps.
	 */
	SearchResultAdapter resultAdapter;
	RankingAdapter gameListAdapter;
	/**
	 * Sent with no request in this class; the uid parameter is read from userInfoDao on each
	 * request instead.
	 */
	String uid;
	/**
	 * Device id with spaces replaced by '-', computed once in onCreate; the request methods
	 * recompute the same value rather than reading this field.
	 */
	String imei;
	String searchCodeTwo;
	private String searchCodeThree;
	LoadingDialog loadingDialog;
	/**
	 * Value of the "type" extra. "0" selects app search and anything else selects H5 search, both
	 * here and in the stored history query.
	 */
	String searchType;
	/**
	 * Filled outside this class's shown methods, and indexed by grid position in
	 * HotKeywordClickListener, so it must match the list given to the grid adapter.
	 */
	List<String> hotKeywords;
	EditText searchEdit;//搜索框
	ImageView clearButton;//清空按钮
	DownloadDao downloadDao;
	/**
	 * Snapshot of URLs in the download table, refreshed at the start of every refreshAppList call.
	 */
	private List<String> downloadUrls;
	Valmetor_UserInfoDao userInfoDao;//手机信息dao
	GridView hotGrid;//热门搜索grid
	private ListView historyList;//历史搜索列表
	ListView resultList;//结果列表
	private ApkScanner apkCleaner;//扫描器
	/**
	 * Backs the history adapter; click positions index into it, so it must be the same list the
	 * adapter shows.
	 */
	private List<Game_Search_Bean> historyItems;
	/**
	 * Search results shared by the result adapter, the broadcast receiver and refreshAppList;
	 * receiver loops use its indices as list positions.
	 */
	List<GameAppInfo> resultApps =new ArrayList<GameAppInfo>();
	private View historyFooter;
	/**
	 * Cleared before code sets the search text itself, so the text change it triggers is flagged
	 * as programmatic to readers of this field.
	 */
	boolean textWatchEnabled =true;
	
	LinearLayout emptyView;
	private ApiUrls httpClient;//获取接口数据
	protected ImageLoader imageLoader=ImageLoader.getInstance();
	/**
	 * Uses the app logo for loading, missing and failed images, caches on disk only, and the
	 * rounded displayer with radius 0 gives square corners.
	 */
	DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.app_logo).showImageForEmptyUri(R.drawable.app_logo)
			.showImageOnFail(R.drawable.app_logo).cacheInMemory(false).cacheOnDisc(true)
			.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0)).build();
	/**
	 * Cleared at the start of each typed search so results from an earlier query are not mixed in.
	 */
	List<Game_New_Bean> suggestions= new ArrayList<Game_New_Bean>();
	private RelativeLayout historyLayout;
	private DownloadStateReceiver downloadReceiver;
	
	/**
	 * All endpoint URLs are built as this base, then the interface segment, then the method name,
	 * then the suffix below.
	 */
	private static final String BASE_URL="http://www.gameapi.example/AppService/";
    private static final String URL_SPOT=".action";
    /**应用商店游戏搜索界面接口*/
	private static final String GAME_INTERFACE="ekGame/";
    private static final String GAME_DETAIL_HOTSEARCH_URL=BASE_URL+GAME_INTERFACE+"getPopularSearchesApp"+URL_SPOT;//热门搜索app
	private static final String GAME_SEARCH_URL=BASE_URL+GAME_INTERFACE+"searchApp"+URL_SPOT;// 游戏搜索app
	private static final String GAME_H5_SEARCH_URL=BASE_URL+GAME_INTERFACE+"searchH5"+URL_SPOT;// 游戏搜索H5
	private static final String GAME_DETAIL_HOTH5_URL=BASE_URL+GAME_INTERFACE+"getPopularSearchesH5"+URL_SPOT;//热门搜索H5

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must come before initEmptyView and initViews, because both look up views
		// by id.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_search);
		
		// Spaces in the device id are replaced with '-' before it is sent as the imei parameter.
		imei = SystemUtils.getInstance().getDeviceId(this).replaceAll(" ", "-");//获取IMEI
		searchCodeTwo="2";
		searchCodeThree="3";
		userInfoDao = new Valmetor_UserInfoDao(this); //初始化用户信息表对象
		downloadReceiver = new DownloadStateReceiver();
		apkCleaner = new ApkScanner(this);
		downloadDao = new DownloadDao(this);
		// Every search and hot-keyword request in this class goes through this client.
		httpClient = new SignedRequest(this, null, false);
		Intent intent=getIntent();
		searchType = intent.getStringExtra("type");
		loadingDialog = new LoadingDialog(this);
		// Order matters: initViews creates historyFooter and historyList, which loadHistory reads
		// and binds right after.
		initEmptyView();
		initViews();
		loadHistory();//加载历史记录
    }
	
	private void initEmptyView(){
		// Shows the empty-result container's inner layout and sets its message. The outer
		// emptyView stays as laid out until refreshAppList finds zero results.
		emptyView=(LinearLayout) findViewById(R.id.ll_search_empty);
        RelativeLayout emptyLayout = (RelativeLayout) findViewById(R.id.ll_empty);
        emptyLayout.setVisibility(View.VISIBLE);
        ImageView emptyIcon = (ImageView) findViewById(R.id.iv_empty);
        TextView emptyText = (TextView) findViewById(R.id.tv_empty);
        emptyText.setText(getResources().getString(R.string.game_search_content_empty));
	}
	
	private void initViews() {
		//清空按钮
    	clearButton = (ImageView)findViewById(R.id.iv_search_delete);
        
        //搜索框输入框
        searchEdit=(EditText)findViewById(R.id.ed_search);
        // Sets the hint text at size 12 through a helper, separately from the text size used for
        // typed input.
        AppUtils.setHintWithSize(getResources().getString(R.string.game_search_hint), searchEdit, 12);
        searchEdit.addTextChangedListener(new GameSearchTextWatcher(this));
        
        //热门搜索
        hotGrid = (GridView)findViewById(R.id.gv_hot_search);
        hotGrid.setOnItemClickListener(new HotKeywordClickListener());
         
        //历史记录
    	historyList = (ListView)findViewById(R.id.lv_search_history);
    	historyList.setOnItemClickListener(new HistoryItemClickListener());
    	historyLayout = (RelativeLayout)findViewById(R.id.rl_history_search);
    	
    	//搜索结果列表
    	resultList= (ListView) findViewById(R.id.lv_search_result);
    	// The footer is inflated with a null parent and added once as a footer, so it stays below
    	// the history rows; clicking it runs the clear-history listener.
    	historyFooter = LayoutInflater.from(this).inflate(R.layout.game_search_history_footview, null, false);
    	historyFooter.setOnClickListener(new SearchHistoryClearListener(this));
    	historyList.addFooterView(historyFooter);
    	
    	// Both adapters are created here but bound to lists later; the result adapter has no data
    	// until setApps is called.
    	resultAdapter = new SearchResultAdapter(this);
    	gameListAdapter = new RankingAdapter(this,userInfoDao,false);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Registered on every resume and unregistered in onPause, so the two calls stay paired
		// across the activity lifecycle.
		downloadReceiver.registerReceiver();
        PackageReceiver.setCallback(this);
        // Only app searches with existing results are re-checked, so install or download changes
        // made while away, e.g. on another screen, show up on return.
        if(resultApps.size()!=0&&searchType.equals("0")){
        	refreshAppList();
        }
	}
	
	
	/*
	 * 加载历史记录
	 */
	final void loadHistory() {
		// Reads the stored history for the current searchType; the returned list is size-checked
		// below, so it must not be null.
		historyItems = userInfoDao.getSearchList_ii(searchType);
		historyLayout.setVisibility(View.VISIBLE);
		historyFooter.setVisibility(View.VISIBLE);
		// With no history, both the section layout and the clear footer are hidden, so no empty
		// header or lone clear button is shown.
		if(historyItems.size()==0){
			historyLayout.setVisibility(View.GONE);
			historyFooter.setVisibility(View.GONE);
		}
		// A new adapter is created on each call, so rebinding after a history change fully
		// replaces the shown rows.
		HistoryAdapter historyAdapter = new HistoryAdapter();
		historyAdapter.setHistory(historyItems);
		historyList.setAdapter(historyAdapter);
	}

	/*
	 * APP搜索
	 */
	final void searchApp(String text) {
		// Typed app search sends type "0", while searchAppFromHot sends type "1" to the same
		// endpoint with a different callback.
		suggestions.clear();
		RequestParams params = new RequestParams();
		params.put("type", "0");
		params.put("imei",  SystemUtils.getInstance().getDeviceId(this).replaceAll(" ", "-"));
		params.put("content", text);
		params.put("uid",  userInfoDao.getuid());
		httpClient.requestPost(GAME_SEARCH_URL, params, new SearchGameCallback(Game_Search.this));

	}
	/*
	 * h5搜索
	 */
	final void searchH5(String text) {
		// Same request as searchApp, but sent to the H5 search endpoint with an H5-specific
		// callback.
		suggestions.clear();
		RequestParams params = new RequestParams();
		params.put("type", "0");
		params.put("imei",  SystemUtils.getInstance().getDeviceId(this).replaceAll(" ", "-"));
		params.put("content", text);
		params.put("uid",  userInfoDao.getuid());
		httpClient.requestPost(GAME_H5_SEARCH_URL, params, new SearchAppCallback(Game_Search.this));

	}

	/*
	 * 应用搜索--热门
	 */
	private void loadPopularApps() {
		// Sent with no parameters; the callback receives the hot keyword list.
		httpClient.requestPost(GAME_DETAIL_HOTSEARCH_URL, null, new HotSearchCallback(Game_Search.this));

	}
	/*
	 * h5搜索--热门
	 */
	private void loadPopularH5() {
		httpClient.requestPost(GAME_DETAIL_HOTH5_URL, null, new H5HotSearchCallback(Game_Search.this));

		
	}

	/*
	 * 应用热点搜索
	 */
	final void searchAppFromHot(String keyword) {
		// Used for hot-keyword and history taps. The request is the same as a typed search except
		// for type "1".
		RequestParams params = new RequestParams();
		params.put("type", "1");
		params.put("imei",  SystemUtils.getInstance().getDeviceId(this).replaceAll(" ", "-"));
		params.put("content", keyword);
		params.put("uid",  userInfoDao.getuid());
		httpClient.requestPost(GAME_SEARCH_URL, params, new GameSearchCallback(Game_Search.this));
	}
	/*
	 * h5热点搜索
	 */
	final void searchH5FromHot(String keyword) {
		RequestParams params = new RequestParams();
		params.put("type", "1");
		params.put("imei",  SystemUtils.getInstance().getDeviceId(this).replaceAll(" ", "-"));
		params.put("content", keyword);
		params.put("uid",  userInfoDao.getuid());
		httpClient.requestPost(GAME_H5_SEARCH_URL, params, new H5SearchCallback(Game_Search.this));
	}

	// 历史记录项点击
	private class HistoryItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Position indexes historyItems directly; the footer row is handled by its own click
			// listener.
			String keyword = historyItems.get(position).getContent();
			String _id=historyItems.get(position).getId();
			// Re-stores the tapped keyword with its existing id under the current searchType.
			userInfoDao.insertSearch(keyword, searchType, _id);
			textWatchEnabled = false;
			searchEdit.setText(keyword);
			// Puts the cursor after the inserted keyword.
			searchEdit.setSelection(searchEdit.getText().toString().length());
			// The dialog is shown before the request and is left for the callback to close.
			loadingDialog.show();
			if(TextUtils.equals(searchType, "0")){//判断应用搜索或者H5搜索
				searchAppFromHot(keyword);
			}else{
				searchH5FromHot(keyword);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back view and the clear icon are handled; any other id is ignored.
		switch (v.getId()) {
		case R.id.common_ll_back:
			finish();
			break;
		case R.id.iv_search_delete:
	        // Clearing restores the history view and empties the shared result list, which also
	        // stops onResume from re-checking stale results.
	        searchEdit.setText("");
	        loadHistory();
	        resultAdapter.clearApps();
	        resultList.setVisibility(View.GONE);
			break;

		default:
			break;
		}
		
	}
	public void refreshAppList() {
		// Re-reads the download table each time, so rows reflect downloads added or removed since
		// the last call.
		downloadUrls = downloadDao.url();
		if (resultApps != null) {
			for (int i = 0; i < resultApps.size(); i++) {
				GameAppInfo updateInfo2 = resultApps.get(i);
				if (downloadUrls.size() != 0 && downloadUrls != null) {
					// C_DOWNTYPE is true when the app's download URL has a record in the download
					// table. SearchResultAdapter uses it to choose between continue and
					// re-download.
					updateInfo2.C_DOWNTYPE = downloadUrls.contains(updateInfo2.C_APPURL);
				} else {
					updateInfo2.C_DOWNTYPE = false;
				}
				// Install state is re-checked by package name on every refresh instead of being
				// trusted from the server response.
				updateInfo2.C_INSTALL = AppManager.getInstance().isPackageInstalled(Game_Search.this, updateInfo2.C_JARNAME);
			}
			resultAdapter.setApps(resultApps);
			// Rebinding the adapter, not just notifying it, lets the list rebuild every row with
			// the new flags.
			resultList.setAdapter(resultAdapter);
			resultList.setVisibility(View.VISIBLE);
			// Only shows the empty view; a later non-empty result does not hide it here.
			if(resultApps.size()==0){
				emptyView.setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * Returns the row view to update for a list position. Example: first visible position 5 and 8
	 * children give last position 12, so position 7 maps to child index 2. A position outside that
	 * range gets a newly built row that is not attached to the list, so changes to it are not
	 * shown until the adapter redraws that row.
	 */
	public View getVisibleView(int position, ListView listview) {
		int firstPosition = listview.getFirstVisiblePosition();
		int lastPosition = firstPosition + listview.getChildCount() - 1;
		View view = null;
		if (position >= firstPosition && position <= lastPosition) {
			view = listview.getChildAt(position - firstPosition);
		} else {
			view = listview.getAdapter().getView(position, null, listview);
		}
		return view;
	}

	@Override
	protected void onPause() {
		// Pairs with the registration in onResume, so broadcasts stop while the activity is
		// paused.
		super.onPause();unregisterReceiver(downloadReceiver);
	}
	
	@Override
	public void onPackageRemoved() {
	}
	
	/**
     * 下载状态广播接收器类
     */
    class DownloadStateReceiver extends BroadcastReceiver {
        
        /**
         * Listens for the "updateUI" action and the configured connectivity action. The priority
         * only affects ordered broadcasts.
         */
        public void registerReceiver() {
            IntentFilter filter =new IntentFilter();
            filter.addAction("updateUI");
            filter.addAction(AppConfig.getInstance().connectivityAction);
            filter.setPriority(1000);
            Game_Search.this.registerReceiver(this,filter);
        }
        
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast names one download URL; every result row with that URL is updated in
            // place, not by notifying the adapter.
            if (intent.getAction().equals("updateUI")) {
                String downloadUrl = intent.getStringExtra("url");
                int completePosition = intent.getIntExtra("completeSize", 0);
                int speed = intent.getIntExtra("velocityNum", 0);
                // State defaults to -1, which matches no branch below, so a broadcast without a
                // state changes nothing.
                int state = intent.getIntExtra("state", -1);
                int listSize = resultApps.size();
                for (int i = 0; i < listSize; i++) {
                    final GameAppInfo appInfo = resultApps.get(i);
                    if (appInfo.C_APPURL.equals(downloadUrl)) {
                        View updateView = getVisibleView(i, resultList);
                        TextView actionButton = (TextView) updateView.findViewById(R.id.news_item_iv);
                        LinearLayout infoView = (LinearLayout) updateView.findViewById(R.id.ll_game_info);
                        RelativeLayout progressLayout = (RelativeLayout) updateView.findViewById(R.id.rl_progress);
                        TextView speedView = (TextView) updateView.findViewById(R.id.tv_download_speed);
                        ProgressBar progressBar = (ProgressBar) updateView.findViewById(R.id.progressbar);
                        // State 2 shows continue with the paused progress bar, state 1 shows pause
                        // with speed and progress, state 3 finishes and opens the installer, and
                        // state 4 resets the row to download.
                        if (state == 2) {
                        	Log.e("tag", "程序已暂停下载");
                            actionButton.setText(getResources().getString(R.string.game_continue));
                            actionButton.setBackgroundResource(R.drawable.game_detail_btn_install);
                            speedView.setText(getResources().getString(R.string.game_suspended));
                            speedView.setTextColor(getResources().getColor(R.color.c37));
                            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.game_pause_progressbar));
                        } else if (state == 1) {
                            actionButton.setText(getResources().getString(R.string.game_pause));
                            actionButton.setBackgroundResource(R.drawable.game_detail_btn_download);
                            speedView.setText(speed+"KB/s");
                            progressBar.setProgress(completePosition);
                        } else if (state == 3) {
                            infoView.setVisibility(View.VISIBLE);
                            progressLayout.setVisibility(View.GONE);
                            actionButton.setText(getResources().getString(R.string.game_install));
                            actionButton.setBackgroundResource(R.drawable.game_detail_btn_download);
                            actionButton.setPadding(0, 0, 0, 0);
                            // The file name is the URL's last path segment, e.g.
                            // ".../files/game.apk" gives "game.apk", looked up under the
                            // configured download directory.
                            String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
                            String filePath = AppConfig.getInstance().downloadPath + fileName;
                            Intent installIntent = new Intent(Intent.ACTION_VIEW);
                            // Opens the system package installer with the APK MIME type.
                            installIntent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
                            startActivity(installIntent);
                            // Remembered so onPackageAdded can delete this APK after the install
                            // completes.
                            apkPath = filePath;
                        } else if (state == 4) {
                            infoView.setVisibility(View.VISIBLE);
                            progressLayout.setVisibility(View.GONE);
                            actionButton.setText(getResources().getString(R.string.game_download));
                            actionButton.setBackgroundResource(R.drawable.game_detail_btn_download);
                        }
                    }
                }
            } else if (TextUtils.equals(intent.getAction(), AppConfig.getInstance().connectivityAction) && !AppUtils.isNetworkAvailable(Game_Search.this)) {
                // 网络断开时暂停所有正在下载的任务
                Iterator<Map.Entry<String, HttpHandler>> iterator = DownloadService.downloadHandlers.entrySet().iterator();
                while(iterator.hasNext()) {
                    Map.Entry<String, HttpHandler> entry = iterator.next();
                    String downloadUrl = entry.getKey();
                    // Flags are keyed by the partial-file name, i.e. the URL's last segment plus
                    // ".download".
                    String fileName = downloadUrl.substring(downloadUrl.lastIndexOf('/')+1)+".download";
                    if (DownloadFlags.downloadingFlags.get(fileName) == 1) {
                        // A running flag (1) becomes paused (2), and the handler entry is dropped.
                        // SearchResultAdapter.getView then stops treating the URL as running.
                        DownloadFlags.downloadingFlags.put(fileName, 2);
                        iterator.remove();
                        int count = resultApps.size();
                        // Rows for each paused URL get the same continue and suspended look as a
                        // state-2 broadcast.
                        for (int position = 0; position < count; position++) {
                            final GameAppInfo appInfo = resultApps.get(position);
                            if (appInfo.C_APPURL.equals(downloadUrl)) {
                                View updateView = getVisibleView(position, resultList);
                                TextView actionButton = (TextView) updateView.findViewById(R.id.news_item_iv);
                                TextView speedView = (TextView)updateView.findViewById(R.id.tv_download_speed);
                                ProgressBar progressBar = (ProgressBar) updateView.findViewById(R.id.progressbar);
                                actionButton.setText(getResources().getString(R.string.game_continue));
                                actionButton.setBackgroundResource(R.drawable.game_detail_btn_install);
                                speedView.setText(getResources().getString(R.string.game_suspended));
                                progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.game_pause_progressbar));
                            }
                        }
                    }
                }
            }
        }
    }
	
	/**
	 * Path of the last APK handed to the installer; stays null until a state-3 broadcast arrives.
	 */
	String apkPath;
    @Override
    public void onPackageAdded() {
        // The APK is deleted only when the "deleteApk" preference is on and a finished download
        // path was recorded.
        if (PreferenceHelper.getInstance().getBoolean("deleteApk", false) && apkPath != null) {
            File file = new File(apkPath);
            apkCleaner.deleteApkFile(file);
        }
    }
    
    
    /**
     * 搜索历史适配器
     */
    private class HistoryAdapter extends BaseAdapter {
        List<Game_Search_Bean> history; 
        
        public HistoryAdapter() {
            super();
        }

        @Override
        public Object getItem(int position) {
            
            return getBeanAt(position);
        }
        
        public void setHistory(List<Game_Search_Bean> history) {
            // A null list keeps the previous one, but observers are still notified.
            if (null != history) {
                this.history = history;
            }
            notifyDataSetChanged();
        }


        @Override
        public int getCount() {
            
            // Requires setHistory to have been called with a non-null list before the list asks
            // for a count.
            return history.size();
        }

        public Game_Search_Bean getBeanAt(int i) {
           
            return history.get(i);
        }


        @Override
        public long getItemId(int position) {
           
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {  
        	HistoryHolder holder ;
        	if (convertView == null) {
				convertView = LayoutInflater.from(Game_Search.this).inflate(R.layout.game_search_history_item, parent, false);
				holder = new HistoryHolder();
				holder.contentView = (TextView) convertView.findViewById(R.id.tv_search_content);
				convertView.setTag(holder);
			} else {
				holder = (HistoryHolder) convertView.getTag();
			}
        	// Each row shows only the stored search text.
        	holder.contentView.setText( history.get(position).getContent());
        	return convertView;
        }
        
        class HistoryHolder{
        	TextView contentView;
        }
    }

    /**
     * 应用搜索建议适配器
     */
    class SuggestionAdapter extends BaseAdapter {
        Game_Search searchActivity = Game_Search.this;
        List<Game_New_Bean> suggestionList; 
  
        /**
         * Same null rule as the history adapter: null keeps the old list and still notifies.
         */
        public void setSuggestions(List<Game_New_Bean> suggestions) {
            if (null != suggestions) {
                this.suggestionList = suggestions;
            }
            notifyDataSetChanged();
        }
        
        @Override
        public int getCount() {
            
            return suggestionList.size();
        }


        @Override
        public Object getItem(int position) {
          
            return suggestionList.get(position);
        }

        @Override
        public long getItemId(int position) {
            
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
        	SuggestionHolder holder;
        	if (convertView == null) {
        		// Reuses the history row layout, but also shows a search icon and the suggestion's
        		// name.
        		convertView = LayoutInflater.from(Game_Search.this).inflate(R.layout.game_search_history_item, parent, false);
        		holder = new SuggestionHolder();
        		holder.nameView = (TextView) convertView.findViewById(R.id.tv_search_content);
        		holder.iconView = (ImageView) convertView.findViewById(R.id.iv_search);
        		convertView.setTag(holder);
        	} else {
        		holder = (SuggestionHolder) convertView.getTag();
        	}
        	holder.iconView.setImageResource(R.drawable.game_search_icon);
        	holder.nameView.setText(suggestionList.get(position).getC_NAME());
        	// A new listener is attached each time the row is bound, so a recycled view always
        	// carries its current position.
        	convertView.setOnClickListener(new SearchHistoryClickListener(this,position));
        	return convertView;
            
        }       
        
        class SuggestionHolder{
        	TextView nameView;
        	ImageView iconView;
        }

    }

    /**
     * 应用搜索结果适配器
     */
    public class SearchResultAdapter extends BaseAdapter {
        Game_Search searchActivity = Game_Search.this;
        List<GameAppInfo> apps;
        
        public SearchResultAdapter(Context context) {
            
        }
        
        /**
         * Stores the caller's list, not a copy, and notifies only when it is non-null.
         */
        public void setApps(List<GameAppInfo> apps) {
            if (null != apps) {
                this.apps = apps;
                notifyDataSetChanged();
            }
        }
        
        /**
         * Empties the stored list in place, which also empties any list shared with it.
         */
        public void clearApps() {
        	if (apps != null) {
				apps.clear();
			}
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return apps.size();
        }
 
        @Override
        public Object getItem(int position) {
            return apps.get(position);
        }
        
        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            if (null != observer) {
                super.unregisterDataSetObserver(observer);
            }
        };

        @Override
        public long getItemId(int position) {
            return position;
        }
        
        /**
         * Returns the text after the last '/', e.g. "a/b/game.apk" gives "game.apk"; a URL with no
         * '/' is returned whole.
         */
        public String getFileName(String url) {
            int tailIndex = url.lastIndexOf("/");
            String fileName = url.substring(tailIndex + 1);
            return null != fileName ? fileName : null;
        }
        
        

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
        	ResultHolder holder;
        	GameAppInfo appInfo = apps.get(position);
        	if ( null == convertView) {
        		convertView = LayoutInflater.from(Game_Search.this).inflate(R.layout.games_tjitemlayout, arg2, false);
        		holder = new ResultHolder();
        		holder.logoView = (ImageView) convertView.findViewById(R.id.news_tj_item_logo);
        		holder.appNameView = (TextView) convertView.findViewById(R.id.news_tj_item_name);
        		holder.actionButton = (TextView) convertView.findViewById(R.id.news_item_iv);
        		holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressbar);
        		holder.titleView = (TextView) convertView.findViewById(R.id.tv_content);
        		holder.downloadInfoView = (TextView) convertView.findViewById(R.id.tv_sizeAnddownload_num);
        		holder.dividerView = (TextView) convertView.findViewById(R.id.tv_diver);
        		holder.ratingBar = (RatingBar) convertView.findViewById(R.id.rb_user_grade);
        		holder.infoLayout = (LinearLayout) convertView.findViewById(R.id.ll_game_info);
        		holder.progressLayout = (RelativeLayout) convertView.findViewById(R.id.rl_progress);
        		holder.speedView = (TextView) convertView.findViewById(R.id.tv_download_speed);
        		holder.sizeView = (TextView) convertView.findViewById(R.id.tv_size);
        		convertView.setTag(holder);
        	}else{
        		holder= (ResultHolder) convertView.getTag();
        	}
        	String fileFullName = getFileName(appInfo.C_APPURL);
			String downloadUrl = appInfo.C_APPURL;
			// A finished download is found by the plain file name, and a partial one by the same
			// name plus ".download".
			boolean isDownloadCompleted = FileUtils.hasApkFile(fileFullName);//判断是否完成下载
			boolean isDownloading = FileUtils.hasApkFile(new StringBuilder(String.valueOf(fileFullName)).append(".download").toString());
			HttpHandler  httpHandler=DownloadService.downloadHandlers.get(downloadUrl);
			// Row state is chosen in priority order: an active handler, then not installed and
			// recorded, then not installed and not recorded, then installed.
			if (httpHandler!=null) {//正在下载
				holder.infoLayout.setVisibility(View.GONE);
				holder.progressLayout.setVisibility(View.VISIBLE);
				// Flag 1 draws the row as downloading with a pause button, and flag 2 as paused
				// with a continue button. The speed starts at "0B/s" until a broadcast updates it.
				int downloadingFlagState = DownloadFlags.downloadingFlags.get(new StringBuilder(String.valueOf(fileFullName)).append(".download").toString());
				DownloadInfo downloadInfo = downloadDao.getInfos(downloadUrl);
				if (downloadingFlagState == 1) {
					holder.actionButton.setText(getResources().getString(R.string.game_pause));
					setButtonStyle(holder.actionButton, 1);
					holder.speedView.setText("0B/s");
					holder.progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.game_downloading_progressbar));
					holder.progressBar.setProgress(downloadInfo.getCompeleteSize());
				} else if (downloadingFlagState == 2) {
					holder.actionButton.setText(getResources().getString(R.string.game_continue));
					setButtonStyle(holder.actionButton, 0);
					holder.speedView.setText(getResources().getString(R.string.game_suspended));
					holder.progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.game_pause_progressbar));
					holder.progressBar.setProgress(downloadInfo.getCompeleteSize());
				}
			} else if(!appInfo.C_INSTALL){//没安装
				// Recorded in the download table: a partial file means a resumable download, while
				// no partial file makes the row delete the stale record and offer a fresh
				// download.
				if (appInfo.C_DOWNTYPE) {//没安装曾下载
					DownloadInfo downloadInfo = downloadDao.getInfos(downloadUrl);
					if (isDownloading) {//继续下载
						holder.infoLayout.setVisibility(View.GONE);
						holder.progressLayout.setVisibility(View.VISIBLE);
						holder.actionButton.setText(getResources().getString(R.string.game_continue));
						setButtonStyle(holder.actionButton, 0);
						holder.speedView.setText(getResources().getString(R.string.game_suspended));
						holder.progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.game_pause_progressbar));
						holder.progressBar.setProgress(downloadInfo.getCompeleteSize());
					} else {//重新下载
						holder.infoLayout.setVisibility(View.VISIBLE);
						holder.progressLayout.setVisibility(View.GONE);
						downloadDao.delete(downloadUrl);
						holder.actionButton.setText(getResources().getString(R.string.game_download));
						setButtonStyle(holder.actionButton, 1);
					}
				} else {//没有安装没下载  安装或者下载
					holder.infoLayout.setVisibility(View.VISIBLE);
					holder.progressLayout.setVisibility(View.GONE);
					// A complete APK with no download record still shows install instead of
					// download.
					if (isDownloadCompleted) {//下载完成 就是安装
						holder.actionButton.setText(getResources().getString(R.string.game_install));
						setButtonStyle(holder.actionButton, 1);
					} else {//显示下载
						holder.actionButton.setText(getResources().getString(R.string.game_download));
						setButtonStyle(holder.actionButton, 1);
					}
				}
			} else {//已安装 显示打开
				holder.infoLayout.setVisibility(View.VISIBLE);
				holder.progressLayout.setVisibility(View.GONE);
				holder.actionButton.setText(getResources().getString(R.string.game_open));
				setButtonStyle(holder.actionButton, 1);
			}
			// The click listener gets the holder and file name, so it can change this row's views
			// and find its file.
			holder.actionButton.setOnClickListener(new GameButtonClickListener(this,holder,appInfo,fileFullName));
			imageLoader.displayImage(appInfo.C_LOGOURL, holder.logoView, imageOptions);
        	holder.appNameView.setText(appInfo.C_NAME);
        	if(!TextUtils.isEmpty(appInfo.C_SIZE)){
        		// C_SIZE is read as bytes and converted to megabytes. With the "###" pattern,
        		// 3145728 bytes gives "3M".
        		Float fileM = Float.parseFloat(appInfo.C_SIZE)/1024/1024;
            	DecimalFormat fnum  =   new  DecimalFormat("###");
            	String str=appInfo.C_DOWNLOAD;
            	// Counts of four or more digits are shown in units of ten thousand by joining the
            	// quotient and remainder as a decimal. Example: "12345" gives 1 and 2345, then
            	// 1.2345, formatted "1.23万".
            	if(str.length()>=4){
	    			int str1 = Integer.valueOf(str)/10000;
	    			int str2 = Integer.valueOf(str)%10000;
	    			DecimalFormat fnum1  =   new  DecimalFormat("######0.00");
	    			double str3 = Double.parseDouble((str1)+"."+str2);
	    			str = fnum1.format(str3)+"万";
	    		}
            	// Sizes that round to zero megabytes take this branch, which puts an extra "0"
            	// before the formatted number.
            	if((int)Float.parseFloat(fnum.format(fileM))==0){
            		holder.sizeView.setText("0"+fnum.format(fileM)+"M");
            		holder.downloadInfoView.setText("0"+fnum.format(fileM)+"M | "+str+getResources().getString(R.string.game_downnum));
            	} else {
            		holder.sizeView.setText(fnum.format(fileM)+"M");
            		holder.downloadInfoView.setText(fnum.format(fileM)+"M | "+str+getResources().getString(R.string.game_downnum));
            	}
        	}
        	holder.titleView.setText(appInfo.C_TITLE);
        	holder.ratingBar.setRating(appInfo.C_GRADE);
        	// Tapping anywhere else on the row goes to the detail listener for this app.
        	convertView.setOnClickListener(new AppDetailClickListener(this,appInfo));
        	return convertView;
        
        }
        /**
         * Flag 0 uses the install background for continue buttons; any other flag uses the
         * download background. Padding is zeroed because setting a background can apply the
         * drawable's padding.
         */
        private void setButtonStyle(TextView button, int flag) {
        	if (flag == 0) {
        		button.setBackgroundResource(R.drawable.game_detail_btn_install);
        		button.setTextColor(getResources().getColor(R.color.c2));
        	} else{
        		button.setBackgroundResource(R.drawable.game_detail_btn_download);
        		button.setTextColor(getResources().getColor(R.color.c2));
        	}
        	button.setPadding(0, 0, 0, 0);
		}
        
        
        class ResultHolder{
        	ImageView logoView;// logo
        	
        	TextView appNameView;// APP名称
        	
        	TextView actionButton;// 安装或下载按钮
        	
        	ProgressBar progressBar;// 进度条
        	
        	TextView downloadInfoView;// 文件大小和下载次数
        	
        	TextView titleView;// 介绍文字
        	
        	TextView dividerView;// 分隔
        	
        	RatingBar ratingBar; // 等级
        	
        	LinearLayout infoLayout;
        	
        	RelativeLayout progressLayout;
        	
        	TextView speedView;// 下载进度速度
        	
        	TextView sizeView;// 文件大小 
        }
    }
 
    /**
     * 热门搜索项点击监听器
     */
    private class HotKeywordClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        	//将该关键字作为搜索关键字，搜索应用
            String keyword = hotKeywords.get(position);
            textWatchEnabled = false;//关闭edittext监听器
            searchEdit.setText(keyword);
            searchEdit.setSelection(searchEdit.getText().toString().length());
            loadingDialog.show();
            if(TextUtils.equals(searchType, "0")){//判断应用搜索或者H5搜索
            	searchAppFromHot(keyword);
            }else{
            	searchH5FromHot(keyword);
            }
            
        }
    }

    /**
     * 热门搜索适配器
     */
    class HotSearchAdapter extends BaseAdapter {
        private List<String> keywords;
        
        /**
         * A null list is ignored without notifying, so the previous keywords stay shown.
         */
        public void setKeywords(List<String> keywords) {
            if (null != keywords) {
                this.keywords = keywords;
                notifyDataSetChanged();
            }
        }
   
        @Override
        public int getCount() {
            
            // Requires setKeywords to have been called with a non-null list before the grid asks
            // for a count.
            return keywords.size();
        }

        @Override
        public Object getItem(int position) {
            
            return keywords.get(position);
        }

        @Override
        public long getItemId(int position) {
            
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
        	KeywordHolder holder;
            if (null == convertView) {
            	convertView = LayoutInflater.from(Game_Search.this).inflate(R.layout.game_hotsearch_item, parent, false);
            	holder = new KeywordHolder();
            	holder.keywordView = (TextView) convertView.findViewById(R.id.tv_hot_search);
                convertView.setTag(holder);
            } else {
                holder = (KeywordHolder) convertView.getTag();
            }
            holder.keywordView.setText(keywords.get(position));
            return convertView;
        }
        
        class KeywordHolder{
        	TextView keywordView;
        }
    }

}
