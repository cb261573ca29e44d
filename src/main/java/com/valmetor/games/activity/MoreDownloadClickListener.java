/*
 * Drives one app row's action button in the Game_Boutique_Type_More list through download, pause,
 * continue, install and open. The button label, compared with string resources, decides the
 * action, and branches rewrite it so the next click follows on: download and continue set it to
 * pause, and pause sets it to continue. DownloadService receives the work as Intents whose "flag"
 * extra is "startDownload", "restartDownload" or "pause". The owning activity, reached through
 * adapter.owner, is the Context and supplies resources, DAOs and reporting values.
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

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import pelrerex.common.AppManager;
import pelrerex.common.JsonHelper;

/**
 * 按钮功能：下载/打开/继续/暂停/安装
 * 
 */
class MoreDownloadClickListener implements View.OnClickListener {

    /**
     * The adapter whose owner activity is used as Context, as the resource source and as holder of
     * downloadDao and userInfoDao.
     */
    final Game_Boutique_Type_More.GameListAdapter adapter;

    /**
     * Row views: actionButton's text selects the branch, and the info, progress and speed views
     * are switched to match the new state.
     */
    private final Game_Boutique_Type_More.GameListAdapter.ViewHolder viewHolder;

    /**
     * App record giving the URL, size, name, logo URL, package name (C_JARNAME) and id that the
     * branches use.
     */
    private final GameAppInfo appInfo;

    /**
     * APK file name under AppConfig's download directory, also sent to DownloadService as the
     * "fileName" extra.
     */
    private final String fileName;

    MoreDownloadClickListener(Game_Boutique_Type_More.GameListAdapter adapter,
            Game_Boutique_Type_More.GameListAdapter.ViewHolder viewHolder, GameAppInfo appInfo,
            String fileName) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.appInfo = appInfo;
        this.fileName = fileName;
    }

    @Override
    public void onClick(View v) {
        // Clicks for which ApkScanner.isFastClick returns true are ignored.
        if (!ApkScanner.isFastClick()) {
            if (viewHolder.actionButton.getText().toString().equals(adapter.owner.getResources().getString(R.string.game_install))) {
                
                // The path is downloadPath followed directly by fileName, so downloadPath must
                // already end with a separator.
                String downloadUrl = AppConfig.getInstance().downloadPath + fileName;

                // 安装应用
                Intent appIntent = new Intent("android.intent.action.VIEW");
                // A VIEW intent with the package-archive MIME type opens the system installer for
                // the file.
                appIntent.setDataAndType(Uri.fromFile(new File(downloadUrl)),
                        "application/vnd.android.package-archive");
                adapter.owner.startActivity(appIntent);
                // 保存安装包位置
                adapter.owner.apkPath = downloadUrl;
                
                // The install report sends a one-entry map of display name to package name as a
                // JSON array, with the activity's deviceKey and typeFirst; failures are only
                // printed.
                try {
                    Map<String, String> appmap = new HashMap<String, String>();
                    appmap.put(appInfo.C_NAME, appInfo.C_JARNAME);
                    StatisticsReporter.getInstance().reportInstalled(adapter.owner, adapter.owner.deviceKey,
                            adapter.owner.typeFirst,
                            JsonHelper.getInstance().mapToJsonArray(appmap));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                
                // The remote URL is the key both for DownloadService and for the saved progress in
                // downloadDao.
                String appurl = appInfo.C_APPURL;
                
                // Download branch: the "0" behavior report is sent before the network and slot
                // checks, so it goes out even when no download starts.
                if (viewHolder.actionButton.getText().equals(adapter.owner.getResources().getString(R.string.game_download))) {
                    try {
                        StatisticsReporter.getInstance().reportUserBehavior(adapter.owner,
                                adapter.owner.userInfoDao.getuid(), appInfo.C_ID, null, "0", "0");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    
                    // Network availability is checked through AppUtils, with the activity as
                    // Context.
                    if (AppUtils.isNetworkAvailable((Context) adapter.owner)) {
                        
                        // 判断正在下载数
                        if (DownloadService.downloadHandlers.size() < 3) {
                            // Runs only while fewer than three DownloadService handlers are
                            // active: with two, the row switches to the progress view with the
                            // pause label and the bar at 0; with three, the limit toast shows and
                            // the row is unchanged.
                            viewHolder.infoLayout.setVisibility(View.GONE);
                            viewHolder.progressLayout.setVisibility(View.VISIBLE);
                            viewHolder.actionButton.setText(adapter.owner.getResources().getString(R.string.game_pause));
                            viewHolder.speedText.setText("0B/s");
                            viewHolder.progressBar.setProgressDrawable(adapter.owner.getResources()
                                    .getDrawable(R.drawable.game_downloading_progressbar));
                            viewHolder.progressBar.setProgress(0);

                            // 启动下载服务
                            Intent intent = new Intent();
                            intent.setClass(adapter.owner, DownloadService.class);
                            intent.putExtra("fileName", fileName);
                            intent.putExtra("appurl", appurl);
                            intent.putExtra("flag", "startDownload");
                            // C_SIZE must be an int string for Integer.parseInt.
                            int filesize = Integer.parseInt(appInfo.C_SIZE);
                            intent.putExtra("filesize", filesize);
                            intent.putExtra("name", appInfo.C_NAME);
                            intent.putExtra("picurl", appInfo.C_LOGOURL);
                            adapter.owner.startService(intent);
                        }else{
                            ToastUtil.makeText(adapter.owner, adapter.owner.getResources().getString(R.string.common_downloadnum_note), null, 3000).show();
                        }

                    } else {
                        ToastUtil.makeText(adapter.owner, adapter.owner.getResources().getString(R.string.common_network_error), null, 3000).show();
                    }

                } else if (viewHolder.actionButton.getText().equals(adapter.owner.getResources().getString(R.string.game_continue))) {
                    // Continue branch: the completed size saved for appurl is read first, before
                    // any network check, and needs a downloadDao record for that URL.
                    int nProgress = adapter.owner.downloadDao
                            .getInfos(appurl).getCompeleteSize();
                    
                    if (AppUtils.isNetworkAvailable((Context) adapter.owner)) {
                        
                        // Same three-download cap as the download branch; when a slot is free, the
                        // bar resumes at the saved size and the service gets "restartDownload".
                        if (DownloadService.downloadHandlers.size() < 3) {
                            
                            viewHolder.infoLayout.setVisibility(View.GONE);
                            viewHolder.progressLayout.setVisibility(View.VISIBLE);
                            viewHolder.actionButton.setText(adapter.owner.getResources().getString(R.string.game_pause));
                            viewHolder.speedText.setText("0B/s");
                            viewHolder.progressBar.setProgressDrawable(adapter.owner.getResources()
                                    .getDrawable(R.drawable.game_downloading_progressbar));
                            viewHolder.progressBar.setProgress(nProgress);
                            Intent intent = new Intent();
                            intent.setClass(adapter.owner, DownloadService.class);
                            intent.putExtra("fileName", fileName);
                            intent.putExtra("appurl", appurl);
                            intent.putExtra("flag", "restartDownload");
                            int filesize = Integer.parseInt(appInfo.C_SIZE);
                            intent.putExtra("filesize", filesize);
                            intent.putExtra("name", appInfo.C_NAME);
                            intent.putExtra("picurl", appInfo.C_LOGOURL);
                            adapter.owner.startService(intent);
                            
                        }else{
                            ToastUtil.makeText(adapter.owner, adapter.owner.getResources().getString(R.string.common_downloadnum_note), null, 3000).show();
                        }

                    } else {
                        ToastUtil.makeText(adapter.owner, adapter.owner.getResources().getString(R.string.common_network_error), null, 3000).show();
                    }

                } else if (viewHolder.actionButton.getText().equals(adapter.owner.getResources().getString(R.string.game_open))) {
                    // 添加最近玩过的
                    StatisticsReporter.getInstance().reportUserBehavior(adapter.owner,
                            adapter.owner.userInfoDao.getuid(), appInfo.C_ID, null, "2", "0");
                    // Open branch: after a "2" behavior report, the row's logo as PNG bytes, the
                    // package name, game state 1 and the id are saved as a recent game, then the
                    // app is launched by its package name.
                    GameSaveBean bean = new GameSaveBean();
                    bean.setName(appInfo.C_NAME);
                    bean.setIcon(ApkScanner.drawableToPngBytes(viewHolder.logo.getDrawable()));
                    bean.setPageName(appInfo.C_JARNAME);
                    bean.setGamestate(1);
                    bean.setC_id(appInfo.C_ID);
                    adapter.owner.userInfoDao.updateGameRecently(bean);
                    AppManager.getInstance().launchApp(adapter.owner, appInfo.C_JARNAME);
                } else if (viewHolder.actionButton.getText().equals(adapter.owner.getResources().getString(R.string.game_pause))) {
                    // Pause branch: the label becomes continue, the speed text shows the suspended
                    // string and the pause bar drawable is set, so the next click takes the
                    // continue branch.
                    viewHolder.actionButton.setText(adapter.owner.getResources().getString(R.string.game_continue));
                    viewHolder.speedText.setText(adapter.owner.getResources().getString(R.string.game_suspended));
                    viewHolder.progressBar.setProgressDrawable(adapter.owner.getResources()
                            .getDrawable(R.drawable.game_pause_progressbar));

                    // 暂停下载
                    Intent intent = new Intent();
                    intent.setClass(adapter.owner, DownloadService.class);
                    intent.putExtra("fileName", fileName);
                    intent.putExtra("appurl", appurl);
                    intent.putExtra("flag", "pause");
                    // The pause request carries the same extras as start and restart, including
                    // the parsed C_SIZE.
                    int filesize = Integer.parseInt(appInfo.C_SIZE);
                    intent.putExtra("filesize", filesize);
                    intent.putExtra("name", appInfo.C_NAME);
                    intent.putExtra("picurl", appInfo.C_LOGOURL);
                    adapter.owner.startService(intent);                    
                }
            }

        }
    }
}
