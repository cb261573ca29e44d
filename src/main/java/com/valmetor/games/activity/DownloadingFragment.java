/*
 * Lists the downloads stored by DownloadDao as one inflated row each and keeps those rows in step
 * with DownloadService. onCreateView loads the list, then refreshList and bindItemView build the
 * rows and attach PauseResumeClickListener and RemoveClickListener; removal goes through
 * showDeleteConfirm and DeleteConfirmCallback. While the fragment is resumed, a DownloadReceiver
 * redraws single rows from "updateUI" broadcasts and pauses running downloads when connectivity
 * drops. downloadList and itemViews share indexes, and the static counters in Game_Download_manage
 * are rewritten whenever rows are loaded or removed.
 */
package com.valmetor.games.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.common.AppConfig;
import com.example.ichujian.db.DownloadDao;
import com.example.ichujian.dialog.ConfirmDialog;
import com.example.ichujian.download.DownloadFlags;
import com.example.ichujian.download.DownloadInfo;
import com.example.ichujian.download.DownloadService;
import com.lidroid.xutils.http.HttpHandler;
import com.net.mokeyandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import pelrerex.common.SystemUtils;

public class DownloadingFragment extends Fragment {
    /**
     * Visible (0) only when there are no downloads and gone (8) otherwise; DeleteConfirmCallback
     * toggles it too.
     */
    RelativeLayout emptyLayout;
    ImageView emptyImage;
    TextView emptyText;
    DownloadDao downloadDao;
    LinearLayout listLayout;
    /**
     * Filled from DownloadDao in initView. After refreshList, entry i pairs with itemViews entry
     * i, and the receiver and DeleteConfirmCallback remove entries by that index.
     */
    List<DownloadInfo> downloadList = new ArrayList<DownloadInfo>();
    /**
     * Row views in downloadList order, cleared and refilled by refreshList so the receiver can
     * look up a row by list index.
     */
    List<View> itemViews = new ArrayList<View>();
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * The app logo stands in while loading, for an empty URL and on failure; images are cached on
     * disk but not in memory.
     */
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.app_logo).showImageForEmptyUri(R.drawable.app_logo).showImageOnFail(R.drawable.app_logo).cacheInMemory(false).cacheOnDisc(true).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0)).build();
    DownloadReceiver receiver;
    ConfirmDialog confirmDialog;
    public Map<String, Integer> downloadStates = new HashMap<String, Integer>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here because initView, run from onCreateView, reads from it.
        this.downloadDao = new DownloadDao(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.game_downloading_layout, container, false);
        // initView must run first, because refreshList reads listLayout and downloadList, which
        // initView sets.
        initView(view);
        refreshList();
        return view;
    }

    private void initView(View view) {
        this.listLayout = (LinearLayout) view.findViewById(R.id.ll_downloading);
        initEmptyView(view);
        try {
            // If selectAll throws, the trace is printed, downloadList stays the empty list it
            // started as, and the empty view's visibility is left untouched.
            this.downloadList = this.downloadDao.selectAll();
            // With no rows, "0" is written to the shared counter and the empty view is shown.
            // Otherwise the empty view is hidden and the counter is made visible with the count,
            // e.g. "3".
            if (this.downloadList.size() == 0) {
                Game_Download_manage.downloadingCount.setText(this.downloadList.size() + "");
                this.emptyLayout.setVisibility(0);
            } else {
                this.emptyLayout.setVisibility(8);
                Game_Download_manage.downloadingCount.setVisibility(0);
                Game_Download_manage.downloadingCount.setText(this.downloadList.size() + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initEmptyView(View view) {
        this.emptyLayout = ((RelativeLayout) view.findViewById(R.id.ll_empty));
        this.emptyImage = ((ImageView) view.findViewById(R.id.iv_empty));
        this.emptyText = ((TextView) view.findViewById(R.id.tv_empty));
        this.emptyText.setText(getResources().getString(R.string.game_download_empty));
    }

    @Override
    public void onResume() {
        // A new receiver is registered on every resume and the same instance is unregistered in
        // onPause, so broadcasts reach the fragment only between those two calls.
        this.receiver = new DownloadReceiver();
        this.receiver.registerReceiver3();
        super.onResume();
    }

    final void refreshList() {
        // Every row is rebuilt from scratch. Clearing itemViews first keeps its indexes equal to
        // downloadList's, and rebinding gives each row's listeners its current position after a
        // removal.
        this.itemViews.clear();
        this.listLayout.removeAllViews();
        for (int i = 0; i < this.downloadList.size(); i++) {
            DownloadInfo download = (DownloadInfo) this.downloadList.get(i);
            Log.e("TAG", "toString:" + download.toString());
            View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.game_downloading_item, null);
            itemView = bindItemView(download, itemView, i);
            this.itemViews.add(itemView);
            this.listLayout.addView(itemView);
        }
    }

    private View bindItemView(final DownloadInfo download, View view, final int i) {
        ImageView iconImage = (ImageView) view.findViewById(R.id.iv_game_logo);
        TextView nameText = (TextView) view.findViewById(R.id.tv_game_name);
        TextView speedText = (TextView) view.findViewById(R.id.tv_download_speed);
        TextView progressText = (TextView) view.findViewById(R.id.tv_download_progress);
        TextView rawSizeText = (TextView) view.findViewById(R.id.tv_size);
        TextView typeText = (TextView) view.findViewById(R.id.tv_download_type);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        ImageView removeButton = (ImageView) view.findViewById(R.id.iv_delete);
        this.imageLoader.displayImage(download.getPicUrl(), iconImage, this.displayOptions);
        nameText.setText(download.getName());
        // Size divided by 1024 twice gives megabytes, and completeSize is used as a percentage of
        // it. For example, 200 MB at 35 gives (int)(200 * 35 / 100) = 70, shown as "70M", and the
        // bar is set to 35.
        Float bytes = Float.valueOf((float) (download.getSize() / 1024 / 1024));
        DecimalFormat df = new DecimalFormat("###");
        // The "###" pattern shows a whole number; a size that formats to 0 gets an extra "0" after
        // the slash.
        if ((int) Float.parseFloat(df.format(bytes)) == 0) {
            rawSizeText.setText("/0" + df.format(bytes) + "M");
        } else {
            rawSizeText.setText("/" + df.format(bytes) + "M");
        }
        int readSize = (int) (bytes.floatValue() * download.getCompeleteSize() / 100.0F);
        progressText.setText(readSize + "M");
        progressBar.setProgress(download.getCompeleteSize());
        // The file name is the URL's last segment; with ".download" appended it becomes the
        // DownloadFlags key, the same key the receiver and DeleteConfirmCallback derive.
        String fileName = getFileName(download.getUrl());
        // Only a download with a live handler in DownloadService reads its flag. Flag 1 gets the
        // pause button and "0B/s" until the first update, flag 2 gets the continue button, and
        // other values keep the layout's defaults. Without a handler, the row is drawn as
        // suspended.
        if (DownloadService.downloadHandlers.get(download.getUrl()) != null) {
            int state = ((Integer) DownloadFlags.downloadingFlags.get(fileName + ".download")).intValue();
            if (state == 1) {
                typeText.setText(getActivity().getResources().getString(R.string.game_pause));
                typeText.setBackground(getResources().getDrawable(R.drawable.game_detail_btn_download));
                speedText.setText("0B/s");
                progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.game_downloading_progressbar));
            } else if (state == 2) {
                typeText.setText(getActivity().getResources().getString(R.string.game_continue));
                typeText.setBackground(getResources().getDrawable(R.drawable.game_detail_btn_install));
                speedText.setText(getResources().getString(R.string.game_suspended));
                progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.game_pause_progressbar));
            }
        } else {
            typeText.setText(getActivity().getResources().getString(R.string.game_continue));
            typeText.setBackground(getResources().getDrawable(R.drawable.game_detail_btn_install));
            speedText.setText(getResources().getString(R.string.game_suspended));
            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.game_pause_progressbar));
        }
        // The listener keeps these view references so it can restyle the row in place; position i
        // is captured for removal and is refreshed whenever refreshList rebinds.
        typeText.setOnClickListener(new PauseResumeClickListener(this, typeText, speedText, progressBar, fileName, download));
        removeButton.setOnClickListener(new RemoveClickListener(this, download, fileName, i));
        return view;
    }

    public String getFileName(String path) {
        // Keeps the text after the last "/", e.g. "files/game.apk" becomes "game.apk"; a path
        // without "/" is returned whole, since lastIndexOf gives -1.
        String name = path.substring(path.lastIndexOf("/") + 1);
        if (name == null) {
            name = null;
        }
        return name;
    }

    @Override
    public void onPause() {
        // Unregisters the receiver created in the matching onResume.
        getActivity().unregisterReceiver(this.receiver);
        super.onPause();
    }

    /**
     * Inner receiver that reads and edits the fragment's downloadList and itemViews and redraws
     * rows through their child views.
     */
    class DownloadReceiver extends BroadcastReceiver {
        DownloadReceiver() {
        }

        public void registerReceiver3() {
            IntentFilter filter = new IntentFilter();
            filter.addAction("updateUI");
            // Listens for the service's "updateUI" progress broadcasts and for the connectivity
            // action named in AppConfig.
            filter.addAction(AppConfig.getInstance().connectivityAction);
            filter.setPriority(1000);
            DownloadingFragment.this.getActivity().registerReceiver(this, filter);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("updateUI")) {
                // The extras carry the following: url identifies the row, completeSize is the
                // percentage and velocityNum is the speed in KB/s. state defaults to -1, which
                // matches no branch below.
                String url = intent.getStringExtra("url");
                int compeleteSize = intent.getIntExtra("completeSize", 0);
                int velocityNum = intent.getIntExtra("velocityNum", 0);
                int state = intent.getIntExtra("state", -1);
                int index = -1;
                // Linear search with no break, so the last row with a matching URL wins; index
                // stays -1 when the URL is not listed, and then nothing is redrawn.
                for (int i = 0; i < DownloadingFragment.this.downloadList.size(); i++) {
                    DownloadInfo download = (DownloadInfo) DownloadingFragment.this.downloadList.get(i);
                    if (TextUtils.equals(download.getUrl(), url)) {
                        index = i;
                    }
                }
                if ((DownloadingFragment.this.itemViews != null) && (DownloadingFragment.this.itemViews.size() != 0) && (index != -1)) {
                    View updateView = (View) DownloadingFragment.this.itemViews.get(index);
                    DownloadInfo download = (DownloadInfo) DownloadingFragment.this.downloadList.get(index);
                    TextView speedText = (TextView) updateView.findViewById(R.id.tv_download_speed);
                    TextView typeText = (TextView) updateView.findViewById(R.id.tv_download_type);
                    TextView progressText = (TextView) updateView.findViewById(R.id.tv_download_progress);
                    ProgressBar progressBar = (ProgressBar) updateView.findViewById(R.id.progressbar);
                    // State 2 shows the suspended look and state 1 updates speed and progress.
                    // State 3 removes the row and bumps the finished counter, and state 4 removes
                    // it without counting it as finished.
                    if (state == 2) {
                        Log.e("tag", "程序已暂停下载");
                        speedText.setText(DownloadingFragment.this.getResources().getString(R.string.game_suspended));
                        speedText.setTextColor(DownloadingFragment.this.getResources().getColor(R.color.c4));
                        typeText.setText(DownloadingFragment.this.getResources().getString(R.string.game_continue));
                        typeText.setBackground(DownloadingFragment.this.getResources().getDrawable(R.drawable.game_detail_btn_install));
                    } else if (state == 1) {
                        Float bytes = Float.valueOf((float) (download.getSize() / 1024 / 1024));
                        speedText.setText(velocityNum + "KB/s");
                        speedText.setTextColor(DownloadingFragment.this.getResources().getColor(R.color.c37));
                        typeText.setText(DownloadingFragment.this.getResources().getString(R.string.game_pause));
                        typeText.setBackground(DownloadingFragment.this.getResources().getDrawable(R.drawable.game_detail_btn_download));
                        // Same percentage math as bindItemView, e.g. 80 MB at 50 gives 40 and
                        // "40M".
                        int readSize = (int) (bytes.floatValue() * compeleteSize / 100.0F);
                        progressText.setText(readSize + "M");
                        progressBar.setProgress(compeleteSize);
                    } else if (state == 3) {
                        // Removing at index shifts later rows, so refreshList rebuilds all rows
                        // and their stored positions before the counter is rewritten.
                        DownloadingFragment.this.downloadList.remove(index);
                        DownloadingFragment.this.refreshList();
                        Game_Download_manage.downloadingCount.setText(DownloadingFragment.this.downloadList.size() + "");
                        String finishNum = Game_Download_manage.finishCount.getText().toString();
                        // The finished count is bumped only when its label has text, e.g. "4"
                        // becomes "5".
                        if (!TextUtils.isEmpty(finishNum)) {
                            int finish = Integer.parseInt(finishNum) + 1;
                            Game_Download_manage.finishCount.setText(finish + "");
                        }
                    } else if (state == 4) {
                        DownloadingFragment.this.downloadList.remove(index);
                        DownloadingFragment.this.refreshList();
                        Game_Download_manage.downloadingCount.setText(DownloadingFragment.this.downloadList.size() + "");
                    }
                }
            } else if (TextUtils.equals(intent.getAction(), AppConfig.getInstance().connectivityAction)) {
                // Only a lost connection is handled; regaining it changes nothing here.
                if (!DownloadingFragment.this.isNetworkAvailable()) {
                    // Without a network, pause every running download and mark its item as suspended
                    Iterator<Map.Entry<String, HttpHandler>> iterator = DownloadService.downloadHandlers.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, HttpHandler> entry = iterator.next();
                        String key = entry.getKey();
                        // Handler keys are URLs, so this rebuilds the same flag key as getFileName
                        // plus ".download".
                        String fileName = key.substring(key.lastIndexOf('/') + 1) + ".download";
                        if (DownloadFlags.downloadingFlags.get(fileName).intValue() == 1) {
                            DownloadFlags.downloadingFlags.put(fileName, 2);
                            // Removing through the iterator drops the entry during iteration and
                            // frees a slot under the three-handler limit checked in
                            // PauseResumeClickListener.
                            iterator.remove();
                            int index = -1;
                            for (int i = 0; i < DownloadingFragment.this.downloadList.size(); i++) {
                                DownloadInfo download = (DownloadInfo) DownloadingFragment.this.downloadList.get(i);
                                if (TextUtils.equals(download.getUrl(), key)) {
                                    index = i;
                                }
                            }
                            if ((DownloadingFragment.this.itemViews != null) && (DownloadingFragment.this.itemViews.size() != 0) && (index != -1)) {
                                View updateView = (View) DownloadingFragment.this.itemViews.get(index);
                                TextView typeText = (TextView) updateView.findViewById(R.id.tv_download_type);
                                TextView speedText = (TextView) updateView.findViewById(R.id.tv_download_speed);
                                speedText.setText(DownloadingFragment.this.getResources().getString(R.string.game_suspended));
                                typeText.setText(DownloadingFragment.this.getResources().getString(R.string.game_continue));
                                typeText.setBackground(DownloadingFragment.this.getResources().getDrawable(R.drawable.game_detail_btn_install));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Used by both the receiver and PauseResumeClickListener; the check itself is done by
     * SystemUtils.
     */
    final boolean isNetworkAvailable() {
        return SystemUtils.getInstance().isNetworkConnected(getActivity());
    }

    final void showDeleteConfirm(String content, String fileName, DownloadInfo download, int index) {
        // A new dialog is built for each request. Only confirming does anything, through
        // DeleteConfirmCallback, whose cancel and dismiss hooks are empty.
        this.confirmDialog = new ConfirmDialog(getActivity(), true, content, new DeleteConfirmCallback(this, fileName, download, index));
        this.confirmDialog.show();
    }
}
