/*
 * Shows a paged ranking of games in which each row has a download, install or open button.
 * onResume registers the download receiver and then either requests the first page through
 * loadPage or recomputes the row flags. GameRankCallback appends each page to gameList, which
 * RankAdapter shares by reference, and refreshDownloadState marks every game as recorded in the
 * download database and as installed before it notifies the adapter. getView builds each row's
 * button and progress from DownloadService.downloadHandlers, DownloadFlags and files on disk,
 * while DownloadReceiver updates rows on progress broadcasts and pauses active downloads when
 * connectivity is lost.
 */
package com.valmetor.games.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.lidroid.xutils.http.HttpHandler;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.broadcast.PackageReceiver;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import pelrerex.common.AppManager;
import pelrerex.common.SystemUtils;

public class GameRankFragment extends Fragment implements CustomListView.OnLoadListener, ResultCallback{

    /**
     * Created in initViews; GameItemClickListener and GameRankCallback reach this field and
     * listView directly through package access.
     */
    RankAdapter adapter;
    /**
     * URLs that have a row in the download database, reloaded on every refreshDownloadState call.
     */
    private List<String> downloadedUrls;
    private String listType;
    @SuppressWarnings("unused")
	private int sortMode = 0;
    /**
     * The adapter stores this exact list through setData, so callbacks append to it instead of
     * replacing it; a new list here would no longer reach the adapter.
     */
    List<GameAppInfo> gameList = new ArrayList<GameAppInfo>();
    /**
     * Next page to request, starting at 1; GameRankCallback advances it only after a full page of
     * 20.
     */
    int pageIndex = 1;

    DownloadDao downloadDao;
    private ApkScanner apkFileHelper;
    Valmetor_UserInfoDao userInfoDao;
    String deviceModel;
    String rankType;
    /**
     * Path of the last APK whose download finished and was passed to the installer; onPackageAdded
     * may delete this file.
     */
    String apkPath;
    private DownloadReceiver downloadReceiver;

    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * The app logo stands in while loading, for an empty URL and on failure; images are cached on
     * disk but not in memory.
     */
    DisplayImageOptions logoOptions = new DisplayImageOptions.Builder()
    .showStubImage(R.drawable.app_logo).showImageForEmptyUri(R.drawable.app_logo).showImageOnFail(R.drawable.app_logo)
    .cacheInMemory(false).cacheOnDisc(true).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0)).build();
    DisplayImageOptions bannerOptions = new DisplayImageOptions.Builder()
    .showStubImage(R.drawable.game_banner).showImageForEmptyUri(R.drawable.game_banner).showImageOnFail(R.drawable.game_banner)
    .cacheInMemory(false).cacheOnDisc(true).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0)).build();
    CustomListView listView;

    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        apkFileHelper = new ApkScanner(getActivity());
        userInfoDao = new Valmetor_UserInfoDao(getActivity());
        // Device id with every space replaced by a hyphen.
        deviceModel = SystemUtils.getInstance().getDeviceId(getActivity()).replaceAll(" ", "-");
        rankType = "2";
        listType = "3";

        // Created once here, but registered only in onResume and unregistered in onPause.
        downloadReceiver = new DownloadReceiver();
        downloadDao = new DownloadDao(getActivity());
    }
    

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.game_ranking,container,false);
        initViews(view);
        return view;
    }
    
    
    /**
     * Binds the adapter to gameList before any data arrives, so later pages only need a notify.
     */
    private void initViews(View view) {
    	listView = (CustomListView) view.findViewById(R.id.lv_rank);
        adapter = new RankAdapter();
        adapter.setData(gameList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new GameItemClickListener(GameRankFragment.this));
    }
    
    /**
     * Adapter over the shared gameList; each row's button state comes from live download state on
     * every bind, not from stored fields.
     */
    class RankAdapter extends BaseAdapter {
        final GameRankFragment fragment = GameRankFragment.this;

        private List<GameAppInfo> items;

        @Override
        public Object getItem(int i) {
            return getItemAt(i);
        }

        private RankAdapter() {
        }

        @Override
        public long getItemId(int i) {
            // The item id is simply the position.
            return i;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        public GameAppInfo getItemAt(int i) {
            return items.get(i);
        }

        @SuppressWarnings("deprecation")
		@Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            final ViewHolder mHolder;
            final GameAppInfo data = items.get(position);
            // Child views are looked up once per inflated row and kept in the tag; recycled rows
            // reuse that holder.
            if (view == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.games_tjitemlayout, null, false);
                mHolder = new ViewHolder();
                mHolder.rankText = (TextView) view.findViewById(R.id.tv_ranking);
                mHolder.rankText.setVisibility(View.VISIBLE);
                mHolder.logoImage = (ImageView) view.findViewById(R.id.news_tj_item_logo);
                mHolder.nameText = (TextView) view.findViewById(R.id.news_tj_item_name);
                mHolder.downloadButton = (TextView) view.findViewById(R.id.news_item_iv);
                mHolder.progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
                mHolder.contentText = (TextView) view.findViewById(R.id.tv_content);
                mHolder.sizeAndDownloadText = (TextView) view.findViewById(R.id.tv_sizeAnddownload_num);
                mHolder.dividerText = (TextView) view.findViewById(R.id.tv_diver);
                mHolder.ratingBar = (RatingBar) view.findViewById(R.id.rb_user_grade);
                mHolder.infoLayout = (LinearLayout) view.findViewById(R.id.ll_game_info);
                mHolder.progressLayout = (RelativeLayout) view.findViewById(R.id.rl_progress);
                mHolder.speedText = (TextView) view.findViewById(R.id.tv_download_speed);
                mHolder.sizeText = (TextView) view.findViewById(R.id.tv_size);
                view.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) view.getTag();
            }
            
            // Button styling is reset on every bind because a recycled row may still carry install
            // styling from another game.
            mHolder.downloadButton.setBackgroundResource(R.drawable.game_btn_download);
            mHolder.downloadButton.setTextColor(getResources().getColor(R.color.c37));
            mHolder.downloadButton.setPadding(0, 0, 0, 0);
            String fileName = extractFileName(data.C_APPURL);
            String url = data.C_APPURL;
            
            // isExist checks for a finished APK; isTempExist checks for the partial file with the
            // ".download" suffix.
            boolean isExist = com.example.ichujian.common.FileUtils.hasApkFile(fileName);
            boolean isTempExist = FileUtils.hasApkFile(new StringBuilder(fileName).append(".download").toString());
            
            //正在下载的软件
            HttpHandler httpHandler = DownloadService.downloadHandlers.get(url);
            // A handler stored under this URL marks an active transfer. Its flag in DownloadFlags,
            // keyed by file name plus ".download", picks the look: 1 shows the pause button and
            // progress, and 2 shows the paused state.
            if (httpHandler != null) {
           	 	mHolder.infoLayout.setVisibility(View.GONE);
                mHolder.progressLayout.setVisibility(View.VISIBLE);
                int type = DownloadFlags.downloadingFlags.get(fileName + ".download");
                DownloadInfo downloadInfo = downloadDao.getInfos(url);
                if (type == 1) {
               	 	mHolder.downloadButton.setText(getResources().getString(R.string.game_pause));
                    mHolder.speedText.setText("0B/S");
                    mHolder.progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.game_downloading_progressbar));
                    mHolder.progressBar.setProgress(downloadInfo.getCompeleteSize());
                } else if (type == 2){
                    // paused
                	mHolder.downloadButton.setText(getResources().getString(R.string.game_continue));
                	mHolder.speedText.setText(getResources().getString(R.string.game_suspended));
                	mHolder.progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.game_pause_progressbar));
                	mHolder.progressBar.setProgress(downloadInfo.getCompeleteSize());
                }
            }else { // Not Downloading
                // With no handler, an installed game offers open; otherwise the download record
                // and the files on disk decide the row.
                if (!data.C_INSTALL) {  //software not installed
                    if (data.C_DOWNTYPE) { // has a download record
                        DownloadInfo downloadInfo = downloadDao.getInfos(url);
                        // A record together with a partial file means an interrupted download,
                        // shown as paused with its saved progress.
                        if (isTempExist) {
                            mHolder.infoLayout.setVisibility(View.GONE);
                            mHolder.progressLayout.setVisibility(View.VISIBLE);
                            mHolder.downloadButton.setText(getResources().getString(R.string.game_continue));
                            mHolder.speedText.setText(getResources().getString(R.string.game_suspended));
                            mHolder.progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.game_pause_progressbar));
                            mHolder.progressBar.setProgress(downloadInfo.getCompeleteSize());
                        }else {
                       	   	mHolder.infoLayout.setVisibility(View.VISIBLE);
                            mHolder.progressLayout.setVisibility(View.GONE);
                       	   	// A record with no partial file is stale, so it is removed from the
                       	   	// database and the row offers a fresh download.
                       	   	downloadDao.delete(url);
                       	   	mHolder.downloadButton.setText(getResources().getString(R.string.game_download));
                        }
                    } else {
                   	 	mHolder.infoLayout.setVisibility(View.VISIBLE);
                   	 	mHolder.progressLayout.setVisibility(View.GONE);
                    	// With no record, a finished APK already on disk switches the button to
                    	// install styling.
                    	if (isExist) {
                    	    mHolder.downloadButton.setText(getResources().getString(R.string.game_install));
                    		mHolder.downloadButton.setBackgroundResource(R.drawable.game_btn_install);
                    		mHolder.downloadButton.setTextColor(getResources().getColor(R.color.c41));
                    		mHolder.downloadButton.setPadding(0, 0, 0, 0);
                    	} else {
                    	    mHolder.downloadButton.setText(getResources().getString(R.string.game_download));
                    	}
                    }
                } else {
               	   mHolder.infoLayout.setVisibility(View.VISIBLE);
                   mHolder.progressLayout.setVisibility(View.GONE);
                   mHolder.downloadButton.setText(getResources().getString(R.string.game_open));
                }
            }
            // A new listener on every bind keeps a recycled button acting on the current game and
            // holder.
            mHolder.downloadButton.setOnClickListener(new GameDownloadClickListener(this,mHolder,data,fileName));
            // Clears any medal a recycled row kept from positions 0 to 2.
            mHolder.rankText.setBackground(null);
            // The top three rows show a medal instead of text. Every other row shows its rank as
            // position + 1, so position 3 shows "4".
            if (position == 0) {
                mHolder.rankText.setBackgroundResource(R.drawable.game_first);
                mHolder.rankText.setText("");
            }
            if (position == 1) {
                mHolder.rankText.setBackgroundResource(R.drawable.game_second);
                mHolder.rankText.setText("");
            }
            if (position == 2) {
                mHolder.rankText.setBackgroundResource(R.drawable.game_third);
                mHolder.rankText.setText("");
            }
            if (position !=0 && position!= 1 && position != 2) {
                mHolder.rankText.setText(position + 1 + "");
            }
            imageLoader.displayImage(data.C_LOGOURL, mHolder.logoImage, logoOptions);
            mHolder.nameText.setText(data.C_NAME);
            // C_SIZE is divided by 1024 twice and labelled M, and "###" rounds it to a whole
            // number; for example "15728640" gives 15.0 and shows "15M".
            Float f = Float.parseFloat(data.C_SIZE)/1024/1024;
            DecimalFormat decimalFormat = new DecimalFormat("###"); 
            String downloadNumStr = "";
            /*下载量达到四位数时转换为万*/
            String downloadStr = data.C_DOWNLOAD;
            // Counts of up to three digits are shown as they are. Longer ones are shown in units
            // of ten thousand with two decimals: "12345" gives xs 1 and ys 2345, so d is 1.2345
            // and the text is "1.23万".
            if (downloadStr.length() < 4) {
                downloadNumStr = downloadStr;
            } else {
                int xs = Integer.valueOf(downloadStr) / 10000;
                int ys = Integer.valueOf(downloadStr) % 10000;
                DecimalFormat df = new DecimalFormat("######0.00");
                double d = xs + ys / 10000.0;
                String format = df.format(d);
                downloadNumStr = format + "万";
            }
            // When the rounded size is zero, an extra "0" is put in front of the formatted number
            // in both size labels.
            if (((int)Float.parseFloat(decimalFormat.format(f))) == 0) {
                mHolder.sizeText.setText("0" + decimalFormat.format(f) + "M" );
                mHolder.sizeAndDownloadText.setText("0" + decimalFormat.format(f) + "M" + " | " + downloadNumStr + getResources().getString(R.string.game_downnum));
            } else {
                mHolder.sizeText.setText(decimalFormat.format(f) + "M" );
                mHolder.sizeAndDownloadText.setText(decimalFormat.format(f) + "M" + " | " + downloadNumStr + getResources().getString(R.string.game_downnum));
            }
            mHolder.contentText.setText(data.C_TITLE);
            mHolder.ratingBar.setRating(data.C_GRADE);
            return  view;
        }
        
        class ViewHolder{

            TextView rankText;
            ImageView logoImage;
            TextView nameText;
            TextView downloadButton;
            ProgressBar progressBar;
            TextView contentText;
            TextView sizeAndDownloadText;
            TextView dividerText;
            RatingBar ratingBar;
            LinearLayout infoLayout;
            RelativeLayout progressLayout;
            TextView speedText;//下载的速度
            TextView sizeText;//文件的大小
        }
        
        /**
         * Stores the list by reference and notifies, so later changes to the same list show up
         * after the next notify.
         */
        public void setData(List<GameAppInfo> items) {
            if (items.size() >= 0 && items != null) {
                this.items = items;
                notifyDataSetChanged();
            }
        }

        //从下载地址获取文件名称
        public String extractFileName(String url){
        	// Takes the text after the last slash, so ".../files/game.apk" gives "game.apk". A URL
        	// with no slash comes back whole, because lastIndexOf returns -1.
        	int slashIndex = url.lastIndexOf("/");
        	String fileName= url.substring(slashIndex+1);
        	if(fileName==null)
        	    return  null;
        	return fileName;
        }
    }
    
    
    /**
     * Updates rows from download broadcasts and reacts when connectivity changes; it works on the
     * fragment's gameList and listView.
     */
    class DownloadReceiver extends BroadcastReceiver {

        /**
         * Listens for "updateUI" and the configured connectivity action on the current activity.
         * Each registration must be matched by the unregister in onPause.
         */
        public void registerReceiver4() {
                IntentFilter filter = new IntentFilter();  
                filter.addAction("updateUI");  
                filter.addAction(AppConfig.getInstance().connectivityAction);  
                filter.setPriority(1000);
                getActivity().registerReceiver(this, filter);
        }

        @Override
        public void onReceive(Context context, Intent receivedIntent) {
            Intent intent = receivedIntent;  
            // An "updateUI" broadcast carries url, completeSize, velocityNum and state; the
            // default state of -1 matches no branch and leaves the row unchanged.
            if (intent.getAction().equals("updateUI")) {
                String url = intent.getStringExtra("url");  
                int v = intent.getIntExtra("completeSize", 0);
                int velocityNum = intent.getIntExtra("velocityNum", 0);
                int state = intent.getIntExtra("state", -1);
                // Every game whose URL matches is updated, and the row for gameList index i sits
                // at list position i + 1.
                for(int i = 0; i < gameList.size(); i++){
                	if(gameList.get(i).C_APPURL.equals(url)){
                		View view = getViewAtPosition(i+1, listView);
                		TextView tv_download = (TextView) view.findViewById(R.id.news_item_iv);
                		LinearLayout infoLayout = (LinearLayout) view.findViewById(R.id.ll_game_info);
                		RelativeLayout progressLayout = (RelativeLayout) view.findViewById(R.id.rl_progress);
                		TextView tv_download_speed = (TextView) view.findViewById(R.id.tv_download_speed);
                		ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
                		// State 2 shows the row as paused, 1 updates speed and progress, 3 marks
                		// the download finished, and 4 returns the row to a plain download button.
                		if (state == 2) {
                            Log.e("tag", "程序已暂停下载");
                            tv_download.setText(getResources().getString(R.string.game_continue));
                            tv_download_speed.setText(getResources().getString(R.string.game_suspended));
                            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.game_pause_progressbar));
                        } else if (state == 1){
                            tv_download.setText(getResources().getString(R.string.game_pause));
                            tv_download_speed.setText(velocityNum + "KB/s");
                            progressBar.setProgress(v);
                        }else if(state==3){  //完成下载
                        	infoLayout.setVisibility(View.VISIBLE);
                            progressLayout.setVisibility(View.GONE);
                            tv_download.setText(getResources().getString(R.string.game_install));
                            tv_download.setBackgroundResource(R.drawable.game_btn_install);
                            tv_download.setTextColor(getResources().getColor(R.color.c41));
                            tv_download.setPadding(0, 0, 0, 0);
                            // The file name comes from the text after the last slash, as in
                            // extractFileName, and is appended to the configured download path.
                            String downloadName = url.substring(url.lastIndexOf("/")+1);
                            String downloadFilePath = AppConfig.getInstance().downloadPath+downloadName;
                            Intent intent2 = new Intent(Intent.ACTION_VIEW);
                            intent2.setDataAndType(Uri.fromFile(new File(downloadFilePath)),"application/vnd.android.package-archive");
                            startActivity(intent2);
                            // Remembered so onPackageAdded can delete this APK once a package has
                            // been installed.
                            apkPath = downloadFilePath;
                        } else if (state == 4){
                        	infoLayout.setVisibility(View.VISIBLE);
                            progressLayout.setVisibility(View.GONE);
                            tv_download.setText(getResources().getString(R.string.game_download));
                        }
                	}
                }
            } else if (TextUtils.equals(intent.getAction(), AppConfig.getInstance().connectivityAction)) {
                // Only a lost connection is handled; regaining the network changes nothing here.
                if (!isNetworkConnected()) {
                    Set<Map.Entry<String, HttpHandler>> entrySet = DownloadService.downloadHandlers.entrySet();
                    Iterator<Map.Entry<String, HttpHandler>> iterator = entrySet.iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, HttpHandler> entry = iterator.next();
                        String url = entry.getKey();
                        // The flag key is the file name after the last slash plus ".download", the
                        // same key getView reads.
                        String downloadingKey = url.substring(url.lastIndexOf('/') + 1);
                        int flag = DownloadFlags.downloadingFlags.get(downloadingKey + ".download");
                        // Only downloads flagged 1 are set to 2 and dropped from the handler map,
                        // so getView then shows them as paused. iterator.remove keeps the loop
                        // valid while it removes entries from the map it is walking.
                        if (flag == 1) {
                            DownloadFlags.downloadingFlags.put(downloadingKey + ".download", 2);
                            iterator.remove();
                            for(int i = 0; i < gameList.size(); i++){
                            	if(gameList.get(i).C_APPURL.equals(url)){
                            		View view = getViewAtPosition(i+1, listView);
                            		TextView tv_download = (TextView) view.findViewById(R.id.news_item_iv);
                            		TextView tv_download_speed = (TextView) view.findViewById(R.id.tv_download_speed);
                            		ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
                            		tv_download.setText(getResources().getString(R.string.game_continue));
                                    tv_download_speed.setText(getResources().getString(R.string.game_suspended));
                                    progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.game_pause_progressbar));
                            	}
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Finds the row view for a list position.
     */
    public View getViewAtPosition(int position, ListView lv_game){
        int firstPosition = lv_game.getFirstVisiblePosition();
        int lastPosition = firstPosition + lv_game.getChildCount() - 1;  
        View view = null;
        if (position >= firstPosition && position <= lastPosition) {
            // The child index is relative to the first visible row: if that is 5, position 7 is
            // child 2.
            view = lv_game.getChildAt(position - firstPosition); 
        } else {  
            // For an off-screen position a new row is built outside the list, so changes made to
            // it never reach the screen; the next getView rebuilds that row from stored state.
            view = lv_game.getAdapter().getView(position, null, lv_game);
        }  
        return view;  
    }  

    
    /**
     * 请求一页排行榜游戏数据
     */
    private void loadPage() {
        // Sends a signed GET for the current pageIndex with a fixed cid of "4", and
        // GameRankCallback handles the reply.
        ApiUrls api = new SignedRequest(getActivity(), "", false);
        RequestParams params = new RequestParams();
        params.put("pageindex", pageIndex+"");
        params.put("cid", "4");
        api.requestGet("http://www.service.example/AppService/ekGame/gamecollection.action", params, new GameRankCallback(this));
    }

    
    /**
     * Reloads the recorded download URLs and sets C_DOWNTYPE and C_INSTALL on every game before it
     * notifies the adapter.
     */
    final void refreshDownloadState(){

        //从本地数据库取得下载记录，以便区分正在下载、已下载和未下载的软件
    	
        downloadedUrls = downloadDao.url();
        
        // With no games there is nothing to mark, but downloadedUrls has still been reloaded.
        if(gameList==null||gameList.size()==0){
        	return ;
        }
        
        for (int i = 0; i < gameList.size(); i++) {
            GameAppInfo appInfo = gameList.get(i);
            if(downloadedUrls.size()==0||downloadedUrls==null){
            	appInfo.C_DOWNTYPE = false;
            }else{
            	// C_DOWNTYPE is true only when the game's URL has a record in the download
            	// database.
            	appInfo.C_DOWNTYPE = downloadedUrls.contains(appInfo.C_APPURL);
            }
            // C_INSTALL is checked on the device by the package name in C_JARNAME.
            appInfo.C_INSTALL = AppManager.getInstance().isPackageInstalled(
                    getActivity(), appInfo.C_JARNAME);
        }
        adapter.setData(gameList);
    }

    @Override
    public void onResume() {
        super.onResume();
        downloadReceiver.registerReceiver4();
        // Hands this fragment to PackageReceiver as its ResultCallback, so package events reach
        // onPackageAdded and onPackageRemoved.
        PackageReceiver.setCallback(this);
        // The first resume loads page 1. Later resumes only recompute flags, since installs or
        // downloads may have changed while the fragment was paused.
        if (gameList.size() == 0) {
            loadPage();
        } else {
            refreshDownloadState();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Pairs with registerReceiver4 in onResume.
        getActivity().unregisterReceiver(downloadReceiver);
    }
    
    @Override
    public void onPackageAdded() {
        PreferenceHelper preference = PreferenceHelper.getInstance();
        boolean deleteApk = preference.getBoolean("deleteApk", false);
        // The APK is deleted only when the "deleteApk" preference is on and a download has
        // finished in this fragment, which is what sets apkPath.
        if (deleteApk && apkPath != null) {
            File file = new File(apkPath);
            apkFileHelper.deleteApkFile(file);
        }
    }
    
    @Override
    public void onLoadMore() {
        loadPage();
    }
    @Override
    public void onPackageRemoved() {
    }
    
    /**
     * Used by DownloadReceiver to tell a lost connection from a regained one.
     */
    final boolean isNetworkConnected() {
        return SystemUtils.getInstance().isNetworkConnected(getActivity());
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
     }
}
