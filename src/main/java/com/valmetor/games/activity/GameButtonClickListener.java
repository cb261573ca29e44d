/*
 * Drives the action button on a search result row by reading the button's current label and acting
 * on it. The install label hands the downloaded APK to the system installer. The download and
 * continue labels start or resume DownloadService when the network is up and fewer than three
 * downloads run. The open label records the game as recently played and launches it, and the pause
 * label asks the service to pause. The label is both display and state, so each branch rewrites it
 * to the next state, and the service is driven only through Intent extras.
 */
package com.valmetor.games.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.example.ichujian.common.AppConfig;
import com.example.ichujian.common.StatisticsReporter;
import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.db.GameSaveBean;
import com.example.ichujian.download.DownloadService;
import com.valmetor.games.bean.GameAppInfo;
import com.valmetor.games.util.ApkScanner;
import com.valmetor.games.util.AppUtils;
import com.net.mokeyandroid.R;
import pelrerex.common.AppManager;
import pelrerex.common.JsonHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 游戏按钮点击监听器 - 处理游戏下载/安装/启动等操作
 */
class GameButtonClickListener implements View.OnClickListener {
    final Game_Search.SearchResultAdapter adapter;
    private final GameAppInfo appInfo;
    /**
     * Row view holder: the text of its actionButton selects the branch in onClick, and its info,
     * progress and speed views are switched between the idle and downloading layouts.
     */
    private final Game_Search.SearchResultAdapter.ResultHolder viewHolder;
    /**
     * APK file name under AppConfig's downloadPath. It is used both to build the install path and
     * as the "fileName" extra sent to DownloadService.
     */
    private final String fileName;

    GameButtonClickListener(Game_Search.SearchResultAdapter adapter, Game_Search.SearchResultAdapter.ResultHolder viewHolder, GameAppInfo appInfo, String fileName) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.appInfo = appInfo;
        this.fileName = fileName;
    }

    @Override
    public void onClick(View view) {
        // When ApkScanner.isFastClick() returns true the tap is ignored entirely, with no label
        // change, report or service call.
        if (!ApkScanner.isFastClick()) {
            // Each branch compares the button text with a localized string resource, so the label
            // set on the button must match one of these resources exactly or the tap does nothing.
            if (this.viewHolder.actionButton.getText().toString().equals(this.adapter.searchActivity.getResources().getString(R.string.game_install))) {
                // 安装
                String filePath = new StringBuilder(String.valueOf(AppConfig.getInstance().downloadPath)).append(this.fileName).toString();
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
                this.adapter.searchActivity.startActivity(intent);

                // Stored on the search activity after the installer has been started; this
                // listener does not read it again.
                this.adapter.searchActivity.apkPath = filePath;

                try {
                    // The map holds one pair from game name to package name (C_JARNAME) and is
                    // sent as a JSON array. A reporting failure is only logged, and the installer
                    // has already been launched by then.
                    Map<String, String> params = new HashMap();
                    params.put(this.appInfo.C_NAME, this.appInfo.C_JARNAME);
                    StatisticsReporter.getInstance().reportInstalled(this.adapter.searchActivity, this.adapter.searchActivity.imei, this.adapter.searchActivity.searchCodeTwo, JsonHelper.getInstance().mapToJsonArray(params));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // The download URL is sent to the service and also serves as the key for the saved
                // progress looked up in the continue branch.
                String url = this.appInfo.C_APPURL;

                if (this.viewHolder.actionButton.getText().equals(this.adapter.searchActivity.getResources().getString(R.string.game_download))) {
                    // 上报行为
                    try {
                        // The download is reported with action code "0" before the network and
                        // limit checks, so the report goes out even when the download is refused
                        // below.
                        StatisticsReporter.getInstance().reportUserBehavior(this.adapter.searchActivity, this.adapter.searchActivity.userInfoDao.getuid(), this.appInfo.C_ID, null, "0", "0");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // 下载
                    if (AppUtils.isNetworkAvailable((Context) this.adapter.searchActivity)) {

                        // At most three downloads may run at once. With three or more handlers in
                        // DownloadService the request is refused with a toast and the row is left
                        // unchanged.
                        if (DownloadService.downloadHandlers.size() < 3) {
                            // The row switches to the downloading layout before the service
                            // reports anything: info hidden, progress shown, label set to pause so
                            // the next tap takes the pause branch, speed reset to 0B/s and
                            // progress at zero.
                            this.viewHolder.infoLayout.setVisibility(View.GONE);
                            this.viewHolder.progressLayout.setVisibility(View.VISIBLE);
                            this.viewHolder.actionButton.setText(this.adapter.searchActivity.getResources().getString(R.string.game_pause));
                            this.viewHolder.actionButton.setBackground(this.adapter.searchActivity.getResources().getDrawable(R.drawable.game_detail_btn_download));
                            this.viewHolder.speedView.setText("0B/s");
                            this.viewHolder.progressBar.setProgressDrawable(this.adapter.searchActivity.getResources().getDrawable(R.drawable.game_downloading_progressbar));
                            this.viewHolder.progressBar.setProgress(0);

                            Intent intent = new Intent();
                            intent.setClass(this.adapter.searchActivity, DownloadService.class);
                            intent.putExtra("fileName", this.fileName);
                            intent.putExtra("appurl", url);
                            // The "flag" extra selects the service action: "startDownload" here,
                            // "restartDownload" when continuing and "pause" when pausing. The
                            // other extras are the same in all three requests.
                            intent.putExtra("flag", "startDownload");
                            // C_SIZE is parsed as an int. A non-numeric size throws
                            // NumberFormatException, which this method does not catch.
                            intent.putExtra("filesize", Integer.parseInt(this.appInfo.C_SIZE));
                            intent.putExtra("name", this.appInfo.C_NAME);
                            intent.putExtra("picurl", this.appInfo.C_LOGOURL);
                            this.adapter.searchActivity.startService(intent);
                        } else {
                            ToastUtil.makeText(this.adapter.searchActivity, this.adapter.searchActivity.getResources().getString(R.string.common_downloadnum_note), null, 3000).show();
                        }
                    } else {
                        // Without a network the tap only shows an error toast, and the behaviour
                        // report above has already been sent.
                        ToastUtil.makeText(this.adapter.searchActivity, this.adapter.searchActivity.getResources().getString(R.string.common_network_error), null, 3000).show();
                    }
                } else if (this.viewHolder.actionButton.getText().equals(this.adapter.searchActivity.getResources().getString(R.string.game_continue))) {
                    // The stored completed size for this URL is read before the network check so
                    // the bar resumes from it instead of zero. This requires downloadDao to return
                    // a record for the URL.
                    int progress = this.adapter.searchActivity.downloadDao.getInfos(url).getCompeleteSize();

                    // 继续下载
                    if (AppUtils.isNetworkAvailable((Context) this.adapter.searchActivity)) {
                        if (DownloadService.downloadHandlers.size() < 3) {
                            this.viewHolder.infoLayout.setVisibility(View.GONE);
                            this.viewHolder.progressLayout.setVisibility(View.VISIBLE);
                            this.viewHolder.actionButton.setText(this.adapter.searchActivity.getResources().getString(R.string.game_pause));
                            this.viewHolder.actionButton.setBackground(this.adapter.searchActivity.getResources().getDrawable(R.drawable.game_detail_btn_download));
                            this.viewHolder.speedView.setText("0B/s");
                            this.viewHolder.progressBar.setProgressDrawable(this.adapter.searchActivity.getResources().getDrawable(R.drawable.game_downloading_progressbar));
                            // Unlike a fresh start, the bar is restored to the stored completed
                            // size.
                            this.viewHolder.progressBar.setProgress(progress);

                            Intent intent = new Intent();
                            intent.setClass(this.adapter.searchActivity, DownloadService.class);
                            intent.putExtra("fileName", this.fileName);
                            intent.putExtra("appurl", url);
                            intent.putExtra("flag", "restartDownload");
                            intent.putExtra("filesize", Integer.parseInt(this.appInfo.C_SIZE));
                            intent.putExtra("name", this.appInfo.C_NAME);
                            intent.putExtra("picurl", this.appInfo.C_LOGOURL);
                            this.adapter.searchActivity.startService(intent);
                        } else {
                            ToastUtil.makeText(this.adapter.searchActivity, this.adapter.searchActivity.getResources().getString(R.string.common_downloadnum_note), null, 3000).show();
                        }
                    } else {
                        ToastUtil.makeText(this.adapter.searchActivity, this.adapter.searchActivity.getResources().getString(R.string.common_network_error), null, 3000).show();
                    }
                } else if (this.viewHolder.actionButton.getText().equals(this.adapter.searchActivity.getResources().getString(R.string.game_open))) {
                    // 打开
                    StatisticsReporter.getInstance().reportUserBehavior(this.adapter.searchActivity, this.adapter.searchActivity.userInfoDao.getuid(), this.appInfo.C_ID, null, "2", "0");
                    GameSaveBean recentGame = new GameSaveBean();
                    recentGame.setName(this.appInfo.C_NAME);
                    // The icon is taken from the logo currently shown in the row and stored as PNG
                    // bytes, with game state 1 and the game's C_ID.
                    recentGame.setIcon(ApkScanner.drawableToPngBytes(this.viewHolder.logoView.getDrawable()));
                    recentGame.setPageName(this.appInfo.C_JARNAME);
                    recentGame.setGamestate(1);
                    recentGame.setC_id(this.appInfo.C_ID);
                    this.adapter.searchActivity.userInfoDao.updateGameRecently(recentGame);
                    AppManager.getInstance().launchApp(this.adapter.searchActivity, this.appInfo.C_JARNAME);
                } else if (this.viewHolder.actionButton.getText().equals(this.adapter.searchActivity.getResources().getString(R.string.game_pause))) {
                    // 暂停
                    this.viewHolder.actionButton.setText(this.adapter.searchActivity.getResources().getString(R.string.game_continue));
                    this.viewHolder.actionButton.setBackground(this.adapter.searchActivity.getResources().getDrawable(R.drawable.game_detail_btn_download));
                    this.viewHolder.speedView.setText(this.adapter.searchActivity.getResources().getString(R.string.game_suspended));
                    this.viewHolder.progressBar.setProgressDrawable(this.adapter.searchActivity.getResources().getDrawable(R.drawable.game_pause_progressbar));

                    // The pause request carries the same extras as start and continue; only the
                    // flag differs.
                    Intent intent = new Intent();
                    intent.setClass(this.adapter.searchActivity, DownloadService.class);
                    intent.putExtra("fileName", this.fileName);
                    intent.putExtra("appurl", url);
                    intent.putExtra("flag", "pause");
                    intent.putExtra("filesize", Integer.parseInt(this.appInfo.C_SIZE));
                    intent.putExtra("name", this.appInfo.C_NAME);
                    intent.putExtra("picurl", this.appInfo.C_LOGOURL);
                    this.adapter.searchActivity.startService(intent);
                }
            }
        }
    }
}
