/*
 * Drives one rank-list row's action button, and picks the action from the button's current label
 * rather than from any stored state. A download or continue label starts or resumes a
 * DownloadService job, but only when the network is up and fewer than three downloads are active;
 * the row then switches to its progress view. The pause label relabels the row and sends a pause
 * request. The open label records a recent-game entry and launches the installed package, and the
 * install label hands the downloaded APK to the system installer. Because the label is the
 * dispatch key, any code that relabels the button decides what the next tap does.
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
import com.net.mokeyandroid.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import pelrerex.common.AppManager;
import pelrerex.common.JsonHelper;

class GameDownloadClickListener implements View.OnClickListener {
    final GameRankFragment.RankAdapter outer;
    private final GameRankFragment.RankAdapter.ViewHolder holder;
    private final GameAppInfo info;

    /**
     * The downloaded file's name relative to AppConfig's download path. The same name is sent to
     * DownloadService and is joined with that path when installing.
     */
    private final String fileName;

    GameDownloadClickListener(GameRankFragment.RankAdapter outer, GameRankFragment.RankAdapter.ViewHolder holder, GameAppInfo info, String fileName) {
        this.outer = outer;
        this.holder = holder;
        this.info = info;
        this.fileName = fileName;
    }

    public void onClick(View arg0) {
        // Taps for which isFastClick returns true are ignored completely. A label that matches
        // none of the string resources tested below also does nothing.
        if (!ApkScanner.isFastClick()) {
            if (!holder.downloadButton.getText().toString().equals(outer.fragment.getResources().getString(R.string.game_install))) {
                String appurl = info.C_APPURL;
                Intent itt;
                if (holder.downloadButton.getText().equals(outer.fragment.getResources().getString(R.string.game_download))) {
                    try {
                        // Reports a behaviour event with action code "0". A failure here is only
                        // printed and never stops the download from starting.
                        StatisticsReporter.getInstance().reportUserBehavior(outer.fragment.getActivity(), outer.fragment.userInfoDao.getuid(), info.C_ID, null, "0", "0");
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    if (outer.fragment.isNetworkConnected()) {
                        // Concurrency cap: when downloadHandlers holds 0, 1 or 2 entries a job is
                        // started. At 3 or more the user only gets the limit toast, and the row is
                        // left unchanged.
                        if (DownloadService.downloadHandlers.size() < 3) {
                            // 8 is View.GONE and 0 is View.VISIBLE. The description area is hidden
                            // and the progress area is shown before the service reports any
                            // progress.
                            holder.infoLayout.setVisibility(8);
                            holder.progressLayout.setVisibility(0);
                            holder.downloadButton.setText(outer.fragment.getResources().getString(R.string.game_pause));
                            holder.speedText.setText("0B/s");
                            holder.progressBar.setProgressDrawable(outer.fragment.getResources().getDrawable(R.drawable.game_downloading_progressbar));
                            holder.progressBar.setProgress(0);
                            itt = new Intent();
                            itt.setClass(outer.fragment.getActivity(), DownloadService.class);
                            itt.putExtra("fileName", fileName);
                            itt.putExtra("appurl", appurl);
                            itt.putExtra("flag", "startDownload");
                            // C_SIZE must be a decimal integer string, or parseInt throws, and
                            // this happens after the row has already been switched. The "flag"
                            // extra is the only thing that tells start, restart and pause requests
                            // apart; the other extras are the same in all three.
                            itt.putExtra("filesize", Integer.parseInt(info.C_SIZE));
                            itt.putExtra("name", info.C_NAME);
                            itt.putExtra("picurl", info.C_LOGOURL);
                            outer.fragment.getActivity().startService(itt);
                            return;
                        }
                        ToastUtil.makeText(outer.fragment.getActivity(), outer.fragment.getResources().getString(R.string.common_downloadnum_note), null, 3000).show();
                        return;
                    }
                    ToastUtil.makeText(outer.fragment.getActivity(), outer.fragment.getResources().getString(R.string.common_network_error), null, 3000).show();
                } else if (holder.downloadButton.getText().equals(outer.fragment.getResources().getString(R.string.game_continue))) {
                    // Resume reads the completed size stored in downloadDao for this URL. The
                    // lookup runs before the network check, so it happens even when resuming is
                    // then refused.
                    int finished = outer.fragment.downloadDao.getInfos(appurl).getCompeleteSize();
                    if (outer.fragment.isNetworkConnected()) {
                        if (DownloadService.downloadHandlers.size() < 3) {
                            holder.infoLayout.setVisibility(8);
                            holder.progressLayout.setVisibility(0);
                            holder.downloadButton.setText(outer.fragment.getResources().getString(R.string.game_pause));
                            holder.speedText.setText("0B/s");
                            holder.progressBar.setProgressDrawable(outer.fragment.getResources().getDrawable(R.drawable.game_downloading_progressbar));
                            // Unlike a fresh start, the bar begins at the stored completed size
                            // instead of 0.
                            holder.progressBar.setProgress(finished);
                            itt = new Intent();
                            itt.setClass(outer.fragment.getActivity(), DownloadService.class);
                            itt.putExtra("fileName", fileName);
                            itt.putExtra("appurl", appurl);
                            itt.putExtra("flag", "restartDownload");
                            itt.putExtra("filesize", Integer.parseInt(info.C_SIZE));
                            itt.putExtra("name", info.C_NAME);
                            itt.putExtra("picurl", info.C_LOGOURL);
                            outer.fragment.getActivity().startService(itt);
                            return;
                        }
                        ToastUtil.makeText(outer.fragment.getActivity(), outer.fragment.getResources().getString(R.string.common_downloadnum_note), null, 3000).show();
                        return;
                    }
                    ToastUtil.makeText(outer.fragment.getActivity(), outer.fragment.getResources().getString(R.string.common_network_error), null, 3000).show();
                } else if (holder.downloadButton.getText().equals(outer.fragment.getResources().getString(R.string.game_open))) {
                    // Action code "2" is reported for opening. This call is not wrapped in
                    // try/catch, so an exception here skips the recent-game update and the launch.
                    StatisticsReporter.getInstance().reportUserBehavior(outer.fragment.getActivity(), outer.fragment.userInfoDao.getuid(), info.C_ID, null, "2", "0");
                    GameSaveBean game_recently_Bean = new GameSaveBean();
                    game_recently_Bean.setName(info.C_NAME);
                    // The row's current logo drawable is stored as PNG bytes, so the recent-games
                    // record keeps its own icon. Every launch from here writes gamestate 1.
                    game_recently_Bean.setIcon(ApkScanner.drawableToPngBytes(holder.logoImage.getDrawable()));
                    game_recently_Bean.setPageName(info.C_JARNAME);
                    game_recently_Bean.setGamestate(1);
                    game_recently_Bean.setC_id(info.C_ID);
                    outer.fragment.userInfoDao.updateGameRecently(game_recently_Bean);
                    AppManager.getInstance().launchApp(outer.fragment.getActivity(), info.C_JARNAME);
                } else if (holder.downloadButton.getText().equals(outer.fragment.getResources().getString(R.string.game_pause))) {
                    holder.downloadButton.setText(outer.fragment.getResources().getString(R.string.game_continue));
                    holder.speedText.setText(outer.fragment.getResources().getString(R.string.game_suspended));
                    holder.progressBar.setProgressDrawable(outer.fragment.getResources().getDrawable(R.drawable.game_pause_progressbar));
                    itt = new Intent();
                    itt.setClass(outer.fragment.getActivity(), DownloadService.class);
                    itt.putExtra("fileName", fileName);
                    itt.putExtra("appurl", appurl);
                    itt.putExtra("flag", "pause");
                    itt.putExtra("filesize", Integer.parseInt(info.C_SIZE));
                    itt.putExtra("name", info.C_NAME);
                    itt.putExtra("picurl", info.C_LOGOURL);
                    outer.fragment.getActivity().startService(itt);
                }
            } else {
                // The local fileName hides the field and holds the full path. It is built by plain
                // concatenation of downloadPath and this.fileName with no separator added, so
                // downloadPath has to end with one.
                String fileName = AppConfig.getInstance().downloadPath + this.fileName;
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setDataAndType(Uri.fromFile(new File(fileName)), "application/vnd.android.package-archive");
                outer.fragment.startActivity(intent);
                // The APK path is kept on the fragment after the installer activity is started.
                outer.fragment.apkPath = fileName;
                try {
                    Map<String, String> map = new HashMap();
                    map.put(info.C_NAME, info.C_JARNAME);
                    // The install report sends a one-entry map of display name to package name,
                    // converted to a JSON array. Any failure is printed, and the installer request
                    // already sent still stands.
                    StatisticsReporter.getInstance().reportInstalled(outer.fragment.getActivity(), outer.fragment.deviceModel, outer.fragment.rankType, JsonHelper.getInstance().mapToJsonArray(map));
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }
        }
    }
}
