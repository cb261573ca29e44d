/*
 * Shows the results of a game search as a list whose rows reflect each game's download and install
 * status. onResume registers the broadcast receiver and then either sends the search request
 * (first time) or refreshes statuses. SearchCallback fills the shared gameList, and
 * refreshDownloadState marks each game against the download database and installed packages before
 * handing the list to GameListAdapter. getView picks each row's button and layout from the
 * service's active handlers, the flag map and files on disk, while DownloadReceiver patches rows
 * as progress and connectivity broadcasts arrive.
 */
package com.valmetor.games.activity.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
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
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.example.ichujian.view.CustomListView;
import com.valmetor.games.activity.Game_All_Search_FragementActivity;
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

import pelrerex.common.AppManager;
import pelrerex.common.SystemUtils;

/**
 * ResultCallback lets PackageReceiver report package changes back here; onResume registers this
 * fragment and onPackageAdded reacts.
 */
public class SearchGameFragment extends Fragment implements ResultCallback {
    private int pageIndex = 0;
    Valmetor_UserInfoDao userInfoDao;
    /**
     * Search results in server order. The same instance is given to the adapter, and list
     * positions run one ahead of these indices.
     */
    List<GameAppInfo> gameList = new ArrayList<GameAppInfo>();
    private int pageNo = 1;
    /**
     * URLs that have a record in the download database, reloaded on every refreshDownloadState
     * call.
     */
    private List<String> downloadUrls;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Logos show app_logo while loading, for an empty URI and on failure, and are cached on disk
     * but not in memory.
     */
    DisplayImageOptions logoOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.app_logo)
            .showImageForEmptyUri(R.drawable.app_logo).showImageOnFail(R.drawable.app_logo)
            .cacheInMemory(false).cacheOnDisc(true).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0)).build();
    CustomListView listView;
    GameListAdapter gameListAdapter;
    DisplayImageOptions bannerOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.game_banner)
            .showImageForEmptyUri(R.drawable.game_banner).showImageOnFail(R.drawable.game_banner)
            .cacheInMemory(false).cacheOnDisc(true).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0)).build();
    private ApkScanner apkInstaller;
    DownloadDao downloadDao;
    /**
     * Created in onActivityCreated, registered in onResume and unregistered in onPause; the two
     * calls must stay paired.
     */
    private DownloadReceiver downloadReceiver;
    String deviceModel;
    String searchType;
    private String sortType;
    /**
     * Apk whose install was last launched from a completed-download broadcast; it stays null until
     * then and is read by onPackageAdded.
     */
    String apkPath;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.search_game_fragment, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Everything built here must exist before onResume, which uses downloadReceiver and,
        // through refreshDownloadState, downloadDao and gameListAdapter.
        apkInstaller = new ApkScanner(getActivity());
        userInfoDao = new Valmetor_UserInfoDao(getActivity());
        // Spaces in the device id become hyphens, for example "AB 12" gives "AB-12".
        deviceModel = SystemUtils.getInstance()
                .getDeviceId(getActivity()).replaceAll(" ", "-");
        searchType = "2";
        sortType = "3";
        downloadReceiver = new DownloadReceiver();
        downloadDao = new DownloadDao(getActivity());
        initListView();
    }

    private void initListView() {
        // Looked up through the activity, which works because the fragment's view is attached by
        // the time onActivityCreated runs.
        listView = (CustomListView) getActivity().findViewById(R.id.lv_rank);
        gameListAdapter = new GameListAdapter();
        // The adapter starts with the still-empty gameList, so getCount returns 0 until results
        // arrive.
        gameListAdapter.setGames(gameList);
        listView.setAdapter(gameListAdapter);
        listView.setOnItemClickListener(new GameItemClickListener(this));
    }

    /**
     * Recomputes each game's flags and then re-sets the adapter, whose notifyDataSetChanged
     * redraws the rows. It runs after each search response and on every resume once results exist,
     * so changes made on other screens show on return. With an empty list it returns right after
     * reloading the URLs, without a redraw.
     */
    final void refreshDownloadState() {
        downloadUrls = downloadDao.url();
        if ((gameList == null) || (gameList.size() == 0)) {
            return;
        }
        for (int i = 0; i < gameList.size(); i++) {
            GameAppInfo gameApp = gameList.get(i);
            if ((downloadUrls.size() != 0) && (downloadUrls != null)) {
                // True when the database holds a record for this URL, meaning a download was
                // started; getView combines this with the temp file to choose between continue and
                // download.
                gameApp.C_DOWNTYPE = downloadUrls.contains(gameApp.C_APPURL);
            } else {
                gameApp.C_DOWNTYPE = false;
            }

            // Installed state is checked by the package name in C_JARNAME; installed games get the
            // open button and skip the download checks in getView.
            gameApp.C_INSTALL = AppManager.getInstance().isPackageInstalled(getActivity(), gameApp.C_JARNAME);
        }
        gameListAdapter.setGames(gameList);
    }

    // 列表适配器
    class GameListAdapter extends BaseAdapter {
        final SearchGameFragment fragment = SearchGameFragment.this;
        private List<GameAppInfo> games;

        @Override
        public Object getItem(int position) {
            return getGameInfo(position);
        }

        private GameListAdapter() {
        }

        /**
         * Keeps the given list object itself and notifies the list, so later changes to gameList
         * are seen on the next redraw.
         */
        public void setGames(List<GameAppInfo> games) {
            if (games.size() < 0 || games == null) {
                return;
            }
            this.games = games;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return games.size();
        }

        /**
         * Indexes games directly; GameItemClickListener passes the list position minus one.
         */
        public GameAppInfo getGameInfo(int position) {
            return games.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GameAppInfo info = games.get(position);
            View view = convertView;
            final ViewHolder holder;
            // Only a freshly inflated row looks up its children; a recycled row reuses the
            // ViewHolder stored in its tag, which avoids repeated findViewById calls.
            if (convertView == null) {
                view = LayoutInflater.from(getActivity()).inflate(
                        R.layout.games_tjitemlayout, null, false);
                holder = new ViewHolder();
                holder.rankView = (TextView) view.findViewById(R.id.tv_ranking);
                // Search results do not show a rank column.
                holder.rankView.setVisibility(View.GONE);
                holder.logoView = (ImageView) view
                        .findViewById(R.id.news_tj_item_logo);
                holder.nameView = (TextView) view
                        .findViewById(R.id.news_tj_item_name);
                holder.actionButton = (TextView) view
                        .findViewById(R.id.news_item_iv);
                holder.progressBar = (ProgressBar) view
                        .findViewById(R.id.progressbar);
                holder.contentView = (TextView) view
                        .findViewById(R.id.tv_content);
                holder.sizeAndCountView = (TextView) view
                        .findViewById(R.id.tv_sizeAnddownload_num);

                holder.dividerView = (TextView) view.findViewById(R.id.tv_diver);
                holder.ratingBar = (RatingBar) view
                        .findViewById(R.id.rb_user_grade);
                holder.infoLayout = (LinearLayout) view
                        .findViewById(R.id.ll_game_info);
                holder.progressLayout = (RelativeLayout) view
                        .findViewById(R.id.rl_progress);
                holder.speedView = (TextView) view
                        .findViewById(R.id.tv_download_speed);
                holder.sizeView = (TextView) view.findViewById(R.id.tv_size);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Background, colour and padding are reset on every bind, because a recycled row keeps
            // whatever the previous game set.
            holder.actionButton
                    .setBackgroundResource(R.drawable.game_detail_btn_download);
            holder.actionButton.setTextColor(getResources().getColor(R.color.c2));
            holder.actionButton.setPadding(0, 0, 0, 0);
            // The finished apk is named by the last URL segment and the partial file adds
            // ".download". For example, ".../g/run.apk" checks "run.apk" and "run.apk.download".
            final String fileName = getFileName(info.C_APPURL);
            String url = info.C_APPURL;
            boolean isDownloaded = FileUtils.hasApkFile(fileName);
            boolean isTempDown = FileUtils.hasApkFile(fileName + ".download");

            // A handler in DownloadService.downloadHandlers means the service is running this
            // download; that takes precedence over the installed and database state.
            HttpHandler downloadHandler = DownloadService.downloadHandlers
                    .get(url);
            if (downloadHandler != null) {
                holder.infoLayout.setVisibility(View.GONE);
                holder.progressLayout.setVisibility(View.VISIBLE);

                // The flag map is keyed by the temp-file name. Flag 1 shows pause, with the speed
                // shown as 0B/S until the next broadcast, and flag 2 shows continue and suspended.
                // Any other value keeps the reset button.
                int downState = (Integer) DownloadFlags.downloadingFlags.get(fileName
                        + ".download");

                // The progress bar is filled from the completed size stored in the database.
                DownloadInfo downloadInfo = downloadDao.getInfos(url);

                if (downState == 1) {
                    holder.actionButton.setText(getResources().getString(
                            R.string.game_pause));

                    holder.actionButton.setBackground(getResources().getDrawable(
                            R.drawable.game_detail_btn_download));
                    holder.speedView.setText("0B/S");
                    holder.progressBar.setProgressDrawable(getResources().getDrawable(
                            R.drawable.game_downloading_progressbar));
                    holder.progressBar.setProgress(downloadInfo
                            .getCompeleteSize());
                } else if (downState == 2) {
                    holder.actionButton.setText(getResources().getString(
                            R.string.game_continue));

                    holder.actionButton.setBackground(getResources().getDrawable(
                            R.drawable.game_detail_btn_install));
                    holder.speedView.setText(getResources().getString(
                            R.string.game_suspended));
                    holder.progressBar.setProgressDrawable(getResources().getDrawable(
                            R.drawable.game_pause_progressbar));
                    holder.progressBar.setProgress(downloadInfo
                            .getCompeleteSize());
                }

            } else if (!info.C_INSTALL) {
                // There is a database record but no active handler, so the download can be resumed
                // only if the temp file is still on disk.
                if (info.C_DOWNTYPE) {

                    // 若是断点下载则显示进度布局
                    DownloadInfo downloadInfo = downloadDao.getInfos(url);

                    if (isTempDown) {
                        holder.infoLayout.setVisibility(View.GONE);
                        holder.progressLayout.setVisibility(View.VISIBLE);
                        holder.actionButton.setText(getResources().getString(
                                R.string.game_continue));

                        holder.actionButton.setBackground(getResources().getDrawable(
                                R.drawable.game_detail_btn_install));
                        holder.speedView.setText(getResources().getString(
                                R.string.game_suspended));
                        holder.progressBar.setProgressDrawable(getResources().getDrawable(
                                R.drawable.game_pause_progressbar));
                        holder.progressBar.setProgress(downloadInfo
                                .getCompeleteSize());
                    } else {
                        // The temp file is gone, so the record is stale; deleting it makes the
                        // next refreshDownloadState treat the game as not started.
                        holder.infoLayout.setVisibility(View.VISIBLE);
                        holder.progressLayout.setVisibility(View.GONE);
                        downloadDao.delete(url);
                        holder.actionButton.setText(getResources().getString(
                                R.string.game_download));

                        holder.actionButton.setBackground(getResources().getDrawable(
                                R.drawable.game_detail_btn_download));

                    }
                } else {
                    // With no record, a finished apk on disk offers install; otherwise the row
                    // offers download.
                    holder.infoLayout.setVisibility(View.VISIBLE);
                    holder.progressLayout.setVisibility(View.GONE);
                    if (isDownloaded) {
                        holder.actionButton.setText(getResources().getString(
                                R.string.game_install));

                        holder.actionButton
                                .setBackgroundResource(R.drawable.game_detail_btn_install);

                        holder.actionButton.setPadding(0, 0, 0, 0);
                    } else {
                        holder.actionButton.setText(getResources().getString(
                                R.string.game_download));

                        holder.actionButton.setBackground(getResources().getDrawable(
                                R.drawable.game_detail_btn_download));

                    }
                }
            } else {
                // An installed game offers open regardless of any files on disk.
                holder.infoLayout.setVisibility(View.VISIBLE);
                holder.progressLayout.setVisibility(View.GONE);
                holder.actionButton.setText(getResources().getString(
                        R.string.game_open));

                holder.actionButton.setBackground(getResources().getDrawable(
                        R.drawable.game_detail_btn_download));

            }
            // 列表点击事件
            holder.actionButton
                    .setOnClickListener(new GameButtonClickListener(this, holder, info, fileName));

            // Clearing first stops a recycled row from keeping a medal. Positions 0 to 2 get medal
            // drawables with no text, and the others show a 1-based rank, so position 3 shows "4".
            holder.rankView.setBackground(null);
            if (position == 0) {
                holder.rankView.setBackgroundResource(R.drawable.game_first);
                holder.rankView.setText("");
            }
            if (position == 1) {
                holder.rankView.setBackgroundResource(R.drawable.game_second);
                holder.rankView.setText("");
            }
            if (position == 2) {
                holder.rankView.setBackgroundResource(R.drawable.game_third);
                holder.rankView.setText("");
            }
            if (position != 0 && position != 1 && position != 2) {
                holder.rankView.setText(position + 1 + "");
            }

            imageLoader.displayImage(info.C_LOGOURL, holder.logoView, logoOptions);
            holder.nameView.setText(info.C_NAME);
            // C_SIZE is read as bytes and converted to megabytes; "###" rounds to a whole number
            // with DecimalFormat's default half-even rule. For example, 3145728 gives 3.0, shown
            // as "3M".
            Float size = Float.parseFloat(info.C_SIZE) / 1024 / 1024;
            DecimalFormat df = new DecimalFormat("###");
            String download = info.C_DOWNLOAD;
            // A missing download count is shown as 0.
            if (download == null) {
                download = "0";
            }
            // Counts of four or more digits are shown in units of ten thousand with two decimals.
            // "12345" gives i=1, j=2345, 1.2345, shown as "1.23万", and "5000" gives "0.50万". A
            // non-numeric count throws NumberFormatException here.
            if (download.length() >= 4) {
                int i = Integer.valueOf(download) / 10000;
                int j = Integer.valueOf(download) % 10000;
                DecimalFormat df2 = new DecimalFormat("######0.00");
                Double dl = i + j / 10000.0;
                download = df2.format(dl) + "万";
            }
            // A size that rounds to zero megabytes takes this branch, which puts an extra "0"
            // before the formatted number.
            if ((int) Float.parseFloat(df.format(size)) == 0) {
                holder.sizeView.setText("0" + df.format(size) + "M");
                holder.sizeAndCountView.setText("0" + df.format(size) + "M | " + download + getResources().getString(R.string.game_downnum));
            } else {
                holder.sizeView.setText(df.format(size) + "M");
                holder.sizeAndCountView.setText(df.format(size) + "M | " + download + getResources().getString(R.string.game_downnum));
            }

            holder.contentView.setText(info.C_TITLE);

            // C_GRADE is passed to the RatingBar unchanged, so its scale must match the bar's star
            // count.
            holder.ratingBar.setRating(info.C_GRADE);
            return view;
        }

        /**
         * Caches the child views of one row; it is stored as the row's tag so recycled rows skip
         * the lookups.
         */
        class ViewHolder {
            ImageView logoView;
            TextView nameView;
            TextView sizeView;
            RatingBar ratingBar;
            ProgressBar progressBar;
            TextView actionButton;
            TextView contentView;
            TextView rankView;
            TextView sizeAndCountView;
            TextView dividerView;
            LinearLayout infoLayout;
            RelativeLayout progressLayout;
            TextView speedView;
        }

        /**
         * Returns the text after the last '/'. A URL with no slash gives lastIndexOf -1, so the
         * whole string is returned.
         */
        public String getFileName(String url) {
            int i = url.lastIndexOf("/");// 一定是找最后一个/出现的位置
            String fileName = url.substring(i + 1);// 加一是不取/符号
            return fileName == null ? null : fileName;
        }

    }


    // 动态注册的receiver
    class DownloadReceiver extends BroadcastReceiver {
        /**
         * Listens for "updateUI" download broadcasts and for the connectivity action named in
         * AppConfig.
         */
        public void registerReceiver2() {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("updateUI");
            intentFilter.addAction(AppConfig.getInstance().connectivityAction);
            intentFilter.setPriority(1000);
            getActivity().registerReceiver(this, intentFilter);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("updateUI")) {
                String url = intent.getStringExtra("url");
                int completeSize = intent.getIntExtra("completeSize", 0);
                int velocityNum = intent.getIntExtra("velocityNum", 0);
                // A missing state defaults to -1, which matches no branch below, so that broadcast
                // changes nothing.
                int state = intent.getIntExtra("state", -1);
                // Every game with the broadcast URL is updated. Its row is fetched at p + 1
                // because list positions run one ahead of gameList indices.
                for (int p = 0; p < gameList.size(); p++) {
                    GameAppInfo gameAppInfo = gameList.get(p);
                    if (gameAppInfo.C_APPURL.equals(url)) {
                        View item = getItemView(p + 1, listView);
                        TextView newsInsItem = (TextView) item
                                .findViewById(R.id.news_item_iv);
                        LinearLayout infoLayout = (LinearLayout) item
                                .findViewById(R.id.ll_game_info);
                        RelativeLayout progressLayout = (RelativeLayout) item
                                .findViewById(R.id.rl_progress);

                        TextView speedView = (TextView) item
                                .findViewById(R.id.tv_download_speed);

                        ProgressBar progressBar = (ProgressBar) item
                                .findViewById(R.id.progressbar);
                        // State 2 means paused, 1 means running with speed and progress, 3 means
                        // finished and 4 means back to the plain download button.
                        if (state == 2) {
                            Log.e("tag", "程序已暂停下载");
                            newsInsItem.setText(getResources().getString(
                                    R.string.game_continue));
                            newsInsItem.setBackground(getResources()
                                    .getDrawable(
                                            R.drawable.game_detail_btn_install));
                            speedView.setText(getResources().getString(
                                    R.string.game_suspended));
                            progressBar
                                    .setProgressDrawable(getResources()
                                            .getDrawable(
                                                    R.drawable.game_pause_progressbar));
                        } else if (state == 1) {
                            newsInsItem.setText(getResources().getString(
                                    R.string.game_pause));
                            newsInsItem.setBackground(getResources()
                                    .getDrawable(
                                            R.drawable.game_detail_btn_download));

                            speedView.setText(velocityNum + "KB/s");
                            progressBar.setProgress(completeSize);
                        } else if (state == 3) {
                            infoLayout.setVisibility(View.VISIBLE);
                            progressLayout.setVisibility(View.GONE);
                            newsInsItem.setText(getResources().getString(
                                    R.string.game_install));
                            newsInsItem.setBackground(getResources()
                                    .getDrawable(
                                            R.drawable.game_detail_btn_download));
                            newsInsItem.setPadding(0, 0, 0, 0);
                            // The file name is derived the same way as getFileName, under
                            // AppConfig's download directory.
                            String fileName = url.substring(url.lastIndexOf("/") + 1);
                            String filePath = AppConfig.getInstance().downloadPath + fileName;

                            Intent installIntent = new Intent(
                                    Intent.ACTION_VIEW);
                            // The Android package MIME type lets the system installer handle this
                            // ACTION_VIEW intent.
                            installIntent.setDataAndType(
                                    Uri.fromFile(new File(filePath)),
                                    "application/vnd.android.package-archive");
                            startActivity(installIntent);
                            // Stored so onPackageAdded can delete the apk after the install.
                            apkPath = filePath;
                        } else if (state == 4) {
                            infoLayout.setVisibility(View.VISIBLE);
                            progressLayout.setVisibility(View.GONE);
                            newsInsItem.setText(getResources().getString(
                                    R.string.game_download));
                        }
                    }

                }
            } else if (TextUtils.equals(intent.getAction(),
                    AppConfig.getInstance().connectivityAction)) {
                // Once the connection is lost, each running download (flag 1) is marked paused
                // (flag 2) and its handler is removed through the iterator. Removing it from the
                // map directly during iteration would throw ConcurrentModificationException.
                // Matching rows then get the paused look.
                if (!isNetworkConnected()) {
                    Iterator<Map.Entry<String, HttpHandler>> iter = DownloadService.downloadHandlers
                            .entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry<String, HttpHandler> entry = iter.next();
                        String url = entry.getKey();
                        // The flag key is the file name plus ".download", the same key getView
                        // reads.
                        String fileName = url.substring(url.lastIndexOf('/') + 1) + ".download";
                        int downstate = DownloadFlags.downloadingFlags.get(fileName);
                        if (downstate == 1) {
                            DownloadFlags.downloadingFlags.put(fileName, 2);
                            iter.remove();
                            for (int p = 0; p < gameList.size(); p++) {
                                GameAppInfo gameAppInfo = gameList.get(p);
                                if (gameAppInfo.C_APPURL.equals(url)) {
                                    View item = getItemView(p + 1, listView);
                                    TextView newsInsItem = (TextView) item
                                            .findViewById(R.id.news_item_iv);
                                    TextView speedView = (TextView) item
                                            .findViewById(R.id.tv_download_speed);

                                    ProgressBar progressBar = (ProgressBar) item
                                            .findViewById(R.id.progressbar);
                                    newsInsItem.setText(getResources()
                                            .getString(R.string.game_continue));
                                    newsInsItem.setBackground(getResources()
                                            .getDrawable(
                                                    R.drawable.game_detail_btn_install));
                                    speedView.setText(getResources().getString(
                                            R.string.game_suspended));
                                    progressBar
                                            .setProgressDrawable(getResources()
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

    // 取出指定位置的View
    public View getItemView(int position, ListView listView) {
        // The visible adapter positions run from first to first + childCount - 1. For example,
        // first=5 with 8 children gives 5 to 12, and position 7 maps to child index 2. A position
        // outside that range gets a new detached row from the adapter, so changes made to it do
        // not reach the screen.
        int first = listView.getFirstVisiblePosition();
        int last = first + listView.getChildCount() - 1;

        // 首尾的view不可见，需要重新获取
        View view = null;
        if (position < first || position > last) {
            // 通过传递null作为参数，仅重新获取view
            view = listView.getAdapter().getView(position, null, listView);
        } else {
            // 计算需要修改view的index
            int index = position - first;
            view = listView.getChildAt(index);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration here pairs with the unregister in onPause, and PackageReceiver sends
        // install events to onPackageAdded.
        downloadReceiver.registerReceiver2();
        PackageReceiver.setCallback(this);
        // An empty list means nothing has loaded yet. A search that returned no games is therefore
        // requested again on every resume.
        if (gameList.size() == 0) {
            loadSearchGames();
        } else {
            refreshDownloadState();
        }
    }

    private void loadSearchGames() {
        // Cleared before the request so the new results are not appended to old ones.
        gameList.clear();
        SignedRequest signedRequest = new SignedRequest(getActivity(), "", false);
        RequestParams params = new RequestParams();
        // The search id is read from a static field on Game_All_Search_FragementActivity and sent
        // as "gid", with type "0".
        params.put("gid", Game_All_Search_FragementActivity.searchId);
        params.put("type", "0");
        signedRequest.requestGet("http://www.gamecenter.example/AppService/game/search.action", params,
                new SearchCallback(this));
    }


    @Override
    public void onPause() {
        super.onPause();
        // Must follow the register in onResume; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        getActivity().unregisterReceiver(downloadReceiver);
    }

    @Override
    public void onPackageAdded() {
        // The apk is deleted only when the "deleteApk" preference is true (default false) and an
        // install was launched from this screen. Any package-added notification triggers this,
        // without checking which package was added.
        if (PreferenceHelper.getInstance().getBoolean("deleteApk", false) && apkPath != null) {
            File downloadFile = new File(apkPath);
            apkInstaller.deleteApkFile(downloadFile);
        }
    }

    @Override
    public void onPackageRemoved() {

    }

    /**
     * Delegates to SystemUtils using the current activity; DownloadReceiver uses it to decide
     * whether to pause running downloads.
     */
    final boolean isNetworkConnected() {
        return SystemUtils.getInstance().isNetworkConnected(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
