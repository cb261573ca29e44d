/*
 * Drives one app row's action button in a BoutiqueFragment list through download, pause, continue,
 * install and open. The button's current label, compared with string resources, is the only state:
 * each branch acts on it and, where needed, rewrites it so the next click takes the following
 * branch (download or continue becomes pause, pause becomes continue). Downloads are run by
 * DownloadService, addressed by Intents whose "flag" extra picks the action. The fragment, reached
 * through adapter.owner, supplies the Activity, resources, DAOs and reporting values.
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

/**
 * 按钮事件。
 * 
 * @see 下载/打开/继续/暂停/安装
 * 
 */
class BoutiqueDownloadClickListener implements View.OnClickListener {

    /**
     * Gives access to the owning fragment through adapter.owner, which supplies resources, the
     * Activity and the DAOs used below.
     */
    final BoutiqueFragment.AppListAdapter adapter;

    /**
     * Row views: actionText is read to pick the branch, and the info, progress and speed views are
     * switched to show the new state.
     */
    private final BoutiqueFragment.AppListAdapter.AppItemViewHolder viewHolder;

    /**
     * App record supplying the download URL, size, display name, logo URL, package name
     * (C_JARNAME) and id used by the branches.
     */
    private final GameAppInfo appInfo;

    /**
     * Name of the APK file under AppConfig's download directory; it is also sent to
     * DownloadService as the "fileName" extra.
     */
    private final String fileName;

    BoutiqueDownloadClickListener(BoutiqueFragment.AppListAdapter adapter,
            BoutiqueFragment.AppListAdapter.AppItemViewHolder viewHolder, GameAppInfo appInfo, String fileName) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.appInfo = appInfo;
        this.fileName = fileName;
    }

    @Override
    public void onClick(View v) {
        // Clicks for which ApkScanner.isFastClick returns true are ignored entirely.
        if (!ApkScanner.isFastClick()) {
            if (viewHolder.actionText.getText().toString().equals(adapter.owner.getResources().getString(R.string.game_install))) {
                
                // The path is downloadPath joined directly to fileName with no separator added, so
                // downloadPath must already end with one.
                String downloadUrl = AppConfig.getInstance().downloadPath + fileName;
                Intent appIntent = new Intent(
                        "android.intent.action.VIEW");
                // A VIEW intent with the package-archive MIME type hands the file to the system
                // installer.
                appIntent.setDataAndType(Uri.fromFile(new File(downloadUrl)),
                        "application/vnd.android.package-archive");
                adapter.owner.getActivity().startActivity(appIntent);
                // Records on the fragment the APK path just passed to the installer.
                adapter.owner.currentApkPath = downloadUrl;

                try {
                    // The install report carries a one-entry map from display name to package
                    // name, sent as a JSON array with the fragment's deviceModel and appType;
                    // reporting failures are only printed and do not undo the installer launch.
                    Map<String, String> appmap = new HashMap<String, String>();
                    appmap.put(appInfo.C_NAME, appInfo.C_JARNAME);
                    StatisticsReporter.getInstance().reportInstalled(adapter.owner.getActivity(), adapter.owner.deviceModel,
                            adapter.owner.appType,
                            JsonHelper.getInstance().mapToJsonArray(appmap));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {

                // The remote URL keys both the DownloadService request and the downloadDao lookup
                // of saved progress.
                String appurl = appInfo.C_APPURL;
                
                // Download branch: the "0" behavior report is sent first, so it goes out even when
                // the network or slot check below refuses to start a download.
                if (viewHolder.actionText.getText().equals(adapter.owner.getResources().getString(R.string.game_download))) {
                    try {
                        StatisticsReporter.getInstance().reportUserBehavior(adapter.owner.getActivity(),
                                adapter.owner.userInfoDao.getuid(), appInfo.C_ID, null, "0", "0");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    
                    if (adapter.owner.hasNetwork()) {
                        // 判断正在下载数
                        if (DownloadService.downloadHandlers.size() < 3) {
                            // At most three downloads run at once: with two entries in
                            // DownloadService.downloadHandlers the row switches to the progress
                            // view, the label becomes pause and the bar starts at 0; with three
                            // the limit toast shows and nothing changes.
                            viewHolder.infoLayout.setVisibility(View.GONE);
                            viewHolder.progressLayout.setVisibility(View.VISIBLE);
                            viewHolder.actionText.setText(adapter.owner.getResources().getString(R.string.game_pause));
                            viewHolder.speedText.setText("0B/s");
                            viewHolder.progressBar.setProgressDrawable(adapter.owner.getResources()
                                    .getDrawable(R.drawable.game_downloading_progressbar));
                            
                            viewHolder.progressBar.setProgress(0);
                            Intent intent = new Intent();
                            intent.setClass(adapter.owner.getActivity(), DownloadService.class);
                            intent.putExtra("fileName", fileName);
                            intent.putExtra("appurl", appurl);
                            intent.putExtra("flag", "startDownload");
                            // C_SIZE must be an int string for Integer.parseInt.
                            int filesize = Integer.parseInt(appInfo.C_SIZE);
                            intent.putExtra("filesize", filesize);
                            intent.putExtra("name", appInfo.C_NAME);
                            intent.putExtra("picurl", appInfo.C_LOGOURL);
                            // The "flag" extra selects the service action: this branch sends
                            // "startDownload", continue sends "restartDownload" and pause sends
                            // "pause", each with the same other extras.
                            adapter.owner.getActivity().startService(intent);
                        }else{
                            ToastUtil.makeText(adapter.owner.getActivity(), adapter.owner.getResources().getString(R.string.common_downloadnum_note), null, 3000).show();
                        }
                        
                    } else {
                        ToastUtil.makeText(adapter.owner.getActivity(), adapter.owner.getResources().getString(R.string.common_network_error), null, 3000).show();
                    }

                } else if (viewHolder.actionText.getText().equals(adapter.owner.getResources().getString(R.string.game_continue))) {
                    // Continue branch: the completed size saved for appurl is read before the
                    // network check and needs a downloadDao record for that URL; it becomes the
                    // bar's starting progress.
                    int nProgress = adapter.owner.downloadDao
                            .getInfos(appurl).getCompeleteSize();
                    
                    if (adapter.owner.hasNetwork()) {
                        
                        // Same three-download cap and row switch as the download branch, but the
                        // bar resumes at the saved size and the service gets "restartDownload".
                        if (DownloadService.downloadHandlers.size() < 3) {     
                            viewHolder.infoLayout.setVisibility(View.GONE);
                            viewHolder.progressLayout.setVisibility(View.VISIBLE);
                            viewHolder.actionText.setText(adapter.owner.getResources().getString(R.string.game_pause));
                            viewHolder.speedText.setText("0B/s");
                            viewHolder.progressBar.setProgressDrawable(adapter.owner.getResources()
                                    .getDrawable(R.drawable.game_downloading_progressbar));
                            viewHolder.progressBar.setProgress(nProgress);
                            Intent intent = new Intent();
                            intent.setClass(adapter.owner.getActivity(), DownloadService.class);
                            intent.putExtra("fileName", fileName);
                            intent.putExtra("appurl", appurl);
                            intent.putExtra("flag", "restartDownload");
                            int filesize = Integer.parseInt(appInfo.C_SIZE);
                            intent.putExtra("filesize", filesize);
                            intent.putExtra("name", appInfo.C_NAME);
                            intent.putExtra("picurl", appInfo.C_LOGOURL);
                            adapter.owner.getActivity().startService(intent);
                        }else{
                            ToastUtil.makeText(adapter.owner.getActivity(), adapter.owner.getResources().getString(R.string.common_downloadnum_note), null, 3000).show();
                        }
                                       
                    } else {
                        ToastUtil.makeText(adapter.owner.getActivity(), adapter.owner.getResources().getString(R.string.common_network_error), null, 3000).show();
                    }

                } else if (viewHolder.actionText.getText().equals(adapter.owner.getResources().getString(R.string.game_open))) {
                    // 添加最近玩过的游戏
                    StatisticsReporter.getInstance().reportUserBehavior(adapter.owner.getActivity(),
                            adapter.owner.userInfoDao.getuid(), appInfo.C_ID, null, "2", "0");
                    // Open branch: after a "2" behavior report, the row's current logo as PNG
                    // bytes, the package name, game state 1 and the id are saved as a recent game,
                    // then the app is launched by its package name.
                    GameSaveBean bean = new GameSaveBean();
                    bean.setName(appInfo.C_NAME);
                    bean.setIcon(ApkScanner.drawableToPngBytes(viewHolder.logoView
                            .getDrawable()));
                    bean.setPageName(appInfo.C_JARNAME);
                    bean.setGamestate(1);
                    bean.setC_id(appInfo.C_ID);
                    adapter.owner.userInfoDao.updateGameRecently(bean);
                    AppManager.getInstance().launchApp(adapter.owner.getActivity(),
                            appInfo.C_JARNAME);
                    
                } else if (viewHolder.actionText.getText().equals(adapter.owner.getResources().getString(R.string.game_pause))) {
                    // Pause branch: the label becomes continue, the speed text shows the suspended
                    // string and the pause bar drawable is set, so the next click takes the
                    // continue branch.
                    viewHolder.actionText.setText(adapter.owner.getResources().getString(R.string.game_continue));
                    viewHolder.speedText.setText(adapter.owner.getResources().getString(R.string.game_suspended));
                    viewHolder.progressBar.setProgressDrawable(adapter.owner.getResources()
                            .getDrawable(R.drawable.game_pause_progressbar));

                    Intent intent = new Intent();
                    intent.setClass(adapter.owner.getActivity(), DownloadService.class);
                    intent.putExtra("fileName", fileName);
                    intent.putExtra("appurl", appurl);
                    intent.putExtra("flag", "pause");
                    // The pause request still parses C_SIZE and sends the full set of extras, like
                    // the start and restart requests.
                    int filesize = Integer.parseInt(appInfo.C_SIZE);
                    intent.putExtra("filesize", filesize);
                    intent.putExtra("name", appInfo.C_NAME);
                    intent.putExtra("picurl", appInfo.C_LOGOURL);
                    adapter.owner.getActivity().startService(intent);                    
                }
            }

        }
    }
}
