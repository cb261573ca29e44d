/*
 * Drives one row's action button in the app list, using the button's visible label as that row's
 * state. Install starts the package installer on the downloaded APK. Download and Continue start
 * DownloadService with the "startDownload" or "restartDownload" flag. Pause sends "pause". Open
 * launches the installed package. Starting or resuming first needs a network connection and fewer
 * than three registered download handlers, and a toast explains any refusal. Each branch relabels
 * the button right away, so the next tap takes the next branch without waiting for the service.
 */
package com.net.mokeyandroid.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.example.ichujian.common.AppConfig;
import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.download.DownloadService;
import com.valmetor.games.util.ApkScanner;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.control.bean.MainAppInfoBean;

import java.io.File;

import pelrerex.common.AppManager;

/**
 * Click listener for the app action button (download/install/open/pause/continue).
 */
class AppActionClickListener implements View.OnClickListener {
    final MainActivity.AppListAdapter owner;
    private final MainActivity.AppListAdapter.ViewHolder holder;
    /**
     * Name of the APK under AppConfig's download path. It is passed to the service and used to
     * build the install path.
     */
    private final String fileName;
    /**
     * Download URL. It also keys the saved progress that downloadDao returns for the Continue
     * branch.
     */
    private final String appUrl;
    private final MainAppInfoBean appInfo;

    AppActionClickListener(MainActivity.AppListAdapter owner,
                          MainActivity.AppListAdapter.ViewHolder holder,
                          String fileName, String appUrl,
                          MainAppInfoBean appInfo) {
        this.owner = owner;
        this.holder = holder;
        this.fileName = fileName;
        this.appUrl = appUrl;
        this.appInfo = appInfo;
    }

    @Override
    public void onClick(View v) {
        // Taps that ApkScanner.isFastClick reports as too quick return here without any action.
        if (ApkScanner.isFastClick()) {
            return;
        }

        // The label is compared with localized resource strings. The branch therefore depends on
        // whichever label an earlier click or the adapter left on the button, not on a separate
        // state field.
        if (holder.actionButton.getText().toString().equals(owner.mainActivity.getResources().getString(R.string.main_install))) {
            // downloadPath is joined to fileName with no separator added, so it must already end
            // with one.
            String apkFilePath = AppConfig.getInstance().downloadPath + fileName;
            Intent installIntent = new Intent("android.intent.action.VIEW");
            installIntent.setDataAndType(Uri.fromFile(new File(apkFilePath)), "application/vnd.android.package-archive");
            owner.mainActivity.startActivity(installIntent);
            // Records on the shared MainActivity fields which APK file and which URL the installer
            // was started for.
            owner.mainActivity.apkPath = apkFilePath;
            owner.mainActivity.downloadedUrl = appInfo.C_APPURL;
        } else if (holder.actionButton.getText().equals(owner.mainActivity.getResources().getString(R.string.main_download))) {
            if (owner.mainActivity.isNetworkAvailable()) {
                // Caps concurrent downloads. With two handlers registered, 2 < 3 and the download
                // starts. With three, it is refused with the download-count toast.
                if (DownloadService.downloadHandlers.size() < 3) {
                    holder.downloadLayout.setVisibility(View.VISIBLE);
                    // The label becomes Pause at once, so a second tap reaches the pause branch
                    // even before the service reports any progress.
                    holder.actionButton.setText(owner.mainActivity.getResources().getString(R.string.main_pause));

                    // Style 1 goes with the Pause label and style 0 with Continue. What each style
                    // looks like is decided in setButtonStyle.
                    owner.setButtonStyle(holder.actionButton, 1);
                    holder.speedText.setText("0B/s");
                    holder.progressBar.setProgress(0);

                    Intent downloadIntent = new Intent();
                    downloadIntent.setClass(owner.mainActivity, DownloadService.class);
                    downloadIntent.putExtra("fileName", fileName);
                    downloadIntent.putExtra("appurl", appUrl);
                    downloadIntent.putExtra("flag", "startDownload");
                    // C_SIZE must hold a decimal int. Otherwise Integer.parseInt throws
                    // NumberFormatException and the click ends before startService, with the label
                    // already changed to Pause.
                    downloadIntent.putExtra("filesize", Integer.parseInt(appInfo.C_SIZE));
                    downloadIntent.putExtra("name", appInfo.C_NAME);
                    downloadIntent.putExtra("picurl", appInfo.C_LOGO);
                    owner.mainActivity.startService(downloadIntent);
                } else {
                    String downloadNumNote = owner.mainActivity.getResources().getString(R.string.common_downloadnum_note);
                    ToastUtil.makeText(owner.mainActivity, downloadNumNote, null, 3000).show();
                }
            } else {
                String networkError = owner.mainActivity.getResources().getString(R.string.common_network_error);
                ToastUtil.makeText(owner.mainActivity, networkError, null, 3000).show();
            }
        } else if (holder.actionButton.getText().equals(owner.mainActivity.getResources().getString(R.string.main_continue))) {
            // getInfos is dereferenced directly, so a saved record for appUrl is needed here. It
            // is read before the network check and seeds the progress bar.
            int downloadProgress = owner.mainActivity.downloadDao.getInfos(appUrl).getCompeleteSize();
            if (owner.mainActivity.isNetworkAvailable()) {
                if (DownloadService.downloadHandlers.size() < 3) {
                    holder.downloadLayout.setVisibility(View.VISIBLE);
                    holder.actionButton.setText(owner.mainActivity.getResources().getString(R.string.main_pause));

                    owner.setButtonStyle(holder.actionButton, 1);
                    holder.speedText.setText("0B/s");
                    // The bar starts from the saved completed size instead of 0.
                    holder.progressBar.setProgress(downloadProgress);

                    Intent resumeIntent = new Intent();
                    resumeIntent.setClass(owner.mainActivity, DownloadService.class);
                    resumeIntent.putExtra("fileName", fileName);
                    resumeIntent.putExtra("appurl", appUrl);
                    // The flag is the only extra that differs from the start intent. The file
                    // name, URL, size, name and logo are sent the same way.
                    resumeIntent.putExtra("flag", "restartDownload");
                    resumeIntent.putExtra("filesize", Integer.parseInt(appInfo.C_SIZE));
                    resumeIntent.putExtra("name", appInfo.C_NAME);
                    resumeIntent.putExtra("picurl", appInfo.C_LOGO);
                    owner.mainActivity.startService(resumeIntent);
                } else {
                    String downloadNumNote = owner.mainActivity.getResources().getString(R.string.common_downloadnum_note);
                    ToastUtil.makeText(owner.mainActivity, downloadNumNote, null, 3000).show();
                }
            } else {
                String networkError = owner.mainActivity.getResources().getString(R.string.common_network_error);
                ToastUtil.makeText(owner.mainActivity, networkError, null, 3000).show();
            }
        } else if (holder.actionButton.getText().equals(owner.mainActivity.getResources().getString(R.string.main_open))) {
            // C_JAR serves as the package name to launch. It is the same field
            // AppCheckClickListener checks for installation.
            AppManager.getInstance().launchApp(owner.mainActivity, appInfo.C_JAR);
        } else if (holder.actionButton.getText().equals(owner.mainActivity.getResources().getString(R.string.main_pause))) {
            // Pausing skips both the network check and the download-count check. The service gets
            // a "pause" request with the same extras as a start.
            holder.downloadLayout.setVisibility(View.VISIBLE);
            holder.actionButton.setText(owner.mainActivity.getResources().getString(R.string.main_continue));

            owner.setButtonStyle(holder.actionButton, 0);
            // The speed text shows the suspended label in place of a transfer rate.
            holder.speedText.setText(owner.mainActivity.getResources().getString(R.string.main_suspended));

            Intent stopIntent = new Intent();
            stopIntent.setClass(owner.mainActivity, DownloadService.class);
            stopIntent.putExtra("fileName", fileName);
            stopIntent.putExtra("appurl", appUrl);
            stopIntent.putExtra("flag", "pause");
            stopIntent.putExtra("filesize", Integer.parseInt(appInfo.C_SIZE));
            stopIntent.putExtra("name", appInfo.C_NAME);
            stopIntent.putExtra("picurl", appInfo.C_LOGO);
            owner.mainActivity.startService(stopIntent);
        }
    }
}
