/*
 * Drives the action button on each row of Game_Type_More's game list, where the button's current
 * label is the row's state. "Install" hands the downloaded APK to the system installer. "Download"
 * and "continue" start or resume a DownloadService job. "Open" launches the installed game and
 * saves it as recently played. "Pause" stops the job. The download branches also switch the row's
 * views at once, so the button label always names the next action. The service learns what to do
 * from the extras fileName, appurl, flag, filesize, name and picurl, with "flag" choosing
 * startDownload, restartDownload or pause. Usage reports are sent to StatisticsReporter alongside.
 */
package com.valmetor.games.activity;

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

class DownloadButtonClickListener implements android.view.View.OnClickListener {

    /**
     * Gives access to the enclosing Game_Type_More (outer) and its context, DAOs, device id and
     * resources.
     */
    final Game_Type_More.GameListAdapter adapter;
    private final GameAppInfo info;
    /**
     * APK file name. It is appended to the download directory to find the file and is also sent to
     * the service as the job's file name.
     */
    private final String fileName;
    private final Game_Type_More.GameListAdapter.ViewHolder viewHolder;

    DownloadButtonClickListener(Game_Type_More.GameListAdapter gamelistadapter, Game_Type_More.GameListAdapter.ViewHolder viewholder, GameAppInfo gameappinfo, String s) {

        super();
        adapter = gamelistadapter;
        viewHolder = viewholder;
        info = gameappinfo;
        fileName = s;
        
    }

    @Override
    public void onClick(View view) {
        // Ignores a tap that ApkScanner reports as a fast repeat, so one double tap cannot start
        // two actions.
        if (ApkScanner.isFastClick()) {
            return;
        }

        if (viewHolder.actionButton.getText().toString()
                .equals( adapter.outer.getResources().getString(R.string.game_install))) {
            // The path is a plain concatenation with no separator added. For example, downloadPath
            // "/sdcard/games/" and fileName "abc.apk" give "/sdcard/games/abc.apk", so
            // downloadPath must end with a separator.
            String fileFullName = (new StringBuilder(
                    String.valueOf( AppConfig.getInstance().downloadPath))).append(
                    fileName).toString();
            // A VIEW intent with the APK MIME type opens the file in the system package installer.
            Intent install = new Intent("android.intent.action.VIEW");
            install.setDataAndType(
                    Uri.fromFile(new File(fileFullName)),
                    "application/vnd.android.package-archive");
             adapter.outer.startActivity(install);
             adapter.outer.downloadedApkPath = fileFullName;
            // The install report maps the game name to its package name (C_JARNAME). Any failure
            // is only logged, so the installer launch already done is unaffected.
            try {
                Map map = new HashMap();
                map.put(info.C_NAME, info.C_JARNAME);
                StatisticsReporter reporter = StatisticsReporter.getInstance();
                JsonHelper jsonhelper = JsonHelper
                        .getInstance();
                reporter.reportInstalled( adapter.context, adapter.outer.deviceId,
                        adapter.outer.sortByDownloads,
                        jsonhelper.mapToJsonArray(map));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // The remaining checks apply only to the other labels.
            return;
        }
        String fileUrl = info.C_APPURL;
        if (viewHolder.actionButton
                .getText()
                .equals( adapter.outer.getResources().getString(R.string.game_download))) {
            try {
                // Reports a download tap with action code "0"; the open branch below uses "2". A
                // reporting failure does not block the download.
                StatisticsReporter.getInstance().reportUserBehavior( adapter.context,
                        adapter.outer.userInfoDao.getuid(), info.C_ID,
                        null, "0", "0");
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (AppUtils.isNetworkAvailable( adapter.context)) {
                // At most three downloads run at once
                if (DownloadService.downloadHandlers.size() < 3) {
                    // The row is put into its downloading state before the service is started:
                    // pause label, "0B/s", downloading drawable and an empty bar.
                    Intent intent21 = new Intent();
                    viewHolder.infoLayout.setVisibility(View.GONE);
                    viewHolder.progressLayout.setVisibility(View.VISIBLE);
                    viewHolder.actionButton.setText( adapter.outer.getResources().getString(
                            R.string.game_pause));
                    viewHolder.speedView.setText("0B/s");
                    android.graphics.drawable.Drawable progressDrawable = adapter.outer.getResources()
                            .getDrawable(
                                    R.drawable.game_downloading_progressbar);
                    viewHolder.progressBar
                            .setProgressDrawable(progressDrawable);
                    viewHolder.progressBar.setProgress(0);
                    intent21.setClass( adapter.context,
                            DownloadService.class);
                    intent21.putExtra("fileName", fileName);
                    intent21.putExtra("appurl", fileUrl);
                    // "startDownload" begins a new job. The resume branch sends "restartDownload"
                    // and the pause branch sends "pause", each with the same other extras.
                    intent21.putExtra("flag", "startDownload");
                    // C_SIZE is parsed as a decimal integer here.
                    intent21.putExtra("filesize", Integer
                            .parseInt(info.C_SIZE));
                    intent21.putExtra("name", info.C_NAME);
                    intent21.putExtra("picurl", info.C_LOGOURL);
                     adapter.outer.startService(intent21);
                } else {
                    ToastUtil
                            .makeText( adapter.context,
                                     adapter.outer.getResources().getString(
                                            R.string.common_downloadnum_note),
                                    null, 3000).show();
                }
            } else {
                ToastUtil
                        .makeText( adapter.context,
                                 adapter.outer
                                        .getResources()
                                        .getString(
                                                R.string.common_network_error),
                                null, 3000).show();
            }
        } else if (viewHolder.actionButton
                .getText()
                .equals( adapter.outer.getResources().getString(R.string.game_continue))) {
            // Resume reads the bytes already saved from downloadDao, keyed by download URL, and
            // uses that number as the bar's starting progress.
            int progress =  adapter.outer.downloadDao.getInfos(fileUrl).getCompeleteSize();
            if (AppUtils.isNetworkAvailable( adapter.context)) {
                if (DownloadService.downloadHandlers.size() < 3) {
                    Intent intent21 = new Intent();
                    viewHolder.infoLayout.setVisibility(View.GONE);
                    viewHolder.progressLayout.setVisibility(View.VISIBLE);
                    viewHolder.actionButton.setText( adapter.outer.getResources().getString(
                            R.string.game_pause));
                    viewHolder.speedView.setText("0B/s");
                    viewHolder.progressBar.setProgressDrawable( adapter.outer
                            .getResources().getDrawable(
                                    R.drawable.game_downloading_progressbar));
                    // Starts the bar at the saved amount instead of 0, so the row shows how far
                    // the earlier run got.
                    viewHolder.progressBar.setProgress(progress);
                    intent21.setClass( adapter.context,
                            DownloadService.class);
                    intent21.putExtra("fileName", fileName);
                    intent21.putExtra("appurl", fileUrl);
                    intent21.putExtra("flag", "restartDownload");
                    intent21.putExtra("filesize", Integer
                            .parseInt(info.C_SIZE));
                    intent21.putExtra("name", info.C_NAME);
                    intent21.putExtra("picurl", info.C_LOGOURL);
                     adapter.outer.startService(intent21);
                } else {
                    ToastUtil
                            .makeText( adapter.context,
                                     adapter.outer.getResources().getString(
                                            R.string.common_downloadnum_note),
                                    null, 3000).show();
                }
            } else {
                ToastUtil
                        .makeText( adapter.context,
                                 adapter.outer
                                        .getResources()
                                        .getString(
                                                R.string.common_network_error),
                                null, 3000).show();
            }
        } else if (viewHolder.actionButton
                .getText()
                .equals( adapter.outer.getResources().getString(R.string.game_open))) {
            // Opening a game reports action code "2". It then saves a recent-game record whose
            // icon is the row's logo as PNG bytes and whose gamestate is 1, and launches the app
            // by package name.
            StatisticsReporter
                    .getInstance()
                    .reportUserBehavior( adapter.context,
                            adapter.outer.userInfoDao.getuid(),
                            info.C_ID, null, "2", "0");
            GameSaveBean garesd = new GameSaveBean();
            garesd.setName(info.C_NAME);
            garesd.setIcon(ApkScanner
                    .drawableToPngBytes(viewHolder.logoView
                            .getDrawable()));
            garesd.setPageName(info.C_JARNAME);
            garesd.setGamestate(1);
            garesd.setC_id(info.C_ID);
             adapter.outer.userInfoDao
                    .updateGameRecently(garesd);
            AppManager.getInstance().launchApp( adapter.context,
                    info.C_JARNAME);
        } else if (viewHolder.actionButton
                .getText()
                .equals( adapter.outer.getResources().getString(R.string.game_pause))) {
            // Pausing skips the network and job-count checks. It relabels the button "continue" so
            // the next tap takes the resume branch, shows the suspended text and pause drawable,
            // and tells the service to pause.
            Intent intent = new Intent();
            viewHolder.actionButton
                    .setText( adapter.outer.getResources().getString(
                            R.string.game_continue));
            viewHolder.speedView
                    .setText( adapter.outer.getResources().getString(
                            R.string.game_suspended));
            viewHolder.progressBar.setProgressDrawable( adapter.outer
                    .getResources().getDrawable(
                            R.drawable.game_pause_progressbar));
            intent.setClass( adapter.context,
                    DownloadService.class);
            intent.putExtra("fileName", fileName);
            intent.putExtra("appurl", fileUrl);
            intent.putExtra("flag", "pause");
            intent.putExtra("filesize", Integer
                    .parseInt(info.C_SIZE));
            intent.putExtra("name", info.C_NAME);
            intent.putExtra("picurl", info.C_LOGOURL);
             adapter.outer.startService(intent);
        }
    }
}
