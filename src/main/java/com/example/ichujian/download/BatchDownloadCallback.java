/*
 * Reports the progress and outcome of one download, keyed by its url, among several that
 * DownloadService may run at once. Each progress step updates the per-url byte counter, stores the
 * percentage through downloadDao, broadcasts an updateUI intent and rebuilds the shared
 * notification from downloadHandlers, appNames and DownloadFlags.downloadingFlags. Success and
 * failure hand the file back to the service and drop the url from appNames. All of this state is
 * static and shared, so every active callback reads the other downloads' entries.
 */
package com.example.ichujian.download;

import android.content.Intent;

import com.example.ichujian.common.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.net.res.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 下载回调监听。url用于更新相关应用的下载状态。
 */
/*package*/ class BatchDownloadCallback extends com.lidroid.xutils.http.callback.RequestCallBack<File> {

    /*package*/ final DownloadService service;
    private final String url;
    private final String fileName;

    BatchDownloadCallback(DownloadService service, String url, String fileName) {
        super();
        this.service = service;
        this.url = url;
        this.fileName = fileName;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFailure(HttpException e, String s) {
        // Failure here also drops the app name, so later multi-download notices stop listing it.
        service.failDownload(url, fileName);
        if (DownloadService.appNames.get(url) != null) {
            DownloadService.appNames.remove(url);
        }
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        // 计算下载的百分比
        double result = current / (double) total;
        // With total 0 the division yields NaN or infinity, and the cast gives 0 or
        // Integer.MAX_VALUE.
        int percent = (int) (result * 100);

        // 计算实时的下载速度
        service.lastProgress = (int) ((current - DownloadService.downloadCounts.get(url)) / 1024);
        // Saved so that the next callback measures its delta from this point.
        DownloadService.downloadCounts.put(url, (int) current);

        // 更新数据库的下载百分比
        service.downloadDao.updataInfos(0, percent, url, service.getApplicationContext());

        // 更新界面
        Intent intent = new Intent();
        // Receivers tell downloads apart by the url extra. Every progress update sends state 1
        // together with completeSize (the percent) and velocityNum (KB/s).
        intent.setAction("updateUI");
        intent.putExtra("completeSize", percent);
        intent.putExtra("velocityNum", service.lastProgress);
        intent.putExtra("url", url);
        intent.putExtra("state", 1);
        service.sendBroadcast(intent);

        // 更新通知栏
        int downNum = DownloadService.downloadHandlers.size();
        // With more or fewer than one handler, the notice lists names only. The title count is
        // downNum, which includes paused handlers even though their names are skipped below.
        if (downNum != 1) {
            List<String> allDownNames = new ArrayList<>();
            for (Map.Entry<String, HttpHandler> entry : DownloadService.downloadHandlers
                    .entrySet()) {
                String downUrl = entry.getKey();
                // The flag key is the last url segment plus .download, so a url ending in
                // /game.apk gives game.apk.download.
                String flagFileName = downUrl
                        .substring(downUrl.lastIndexOf('/') + 1)
                        + ".download";
                // 如果该应用是被暂停的，则不纳入统计范围中
                if ((int) DownloadFlags.downloadingFlags.get(flagFileName) == 1) {
                    allDownNames.add(DownloadService.appNames.get(downUrl));
                }
            }
            String[] appNames =  allDownNames.toArray(new String[allDownNames.size()]);
            service.showDownloadNotice(service.getResources().getString(R.string.keysecond_downloading)
                            + downNum
                            + service.getResources().getString(R.string.keysecond_application),
                    service.joinWithComma(appNames), "", "", service.currentTimeText());
        } else {
            // With exactly one handler, the notice shows this app's name, percent and speed, for
            // example "Name, ", "25%, ", "512KB/s".
            String appName = DownloadService.appNames.get(url);
            service.showDownloadNotice(service.getResources()
                            .getString(R.string.keysecond_downloading), appName + ", ",
                    percent + "%, ", service.lastProgress + "KB/s", service.currentTimeText());
        }
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<File> responseInfo) {
        // deleteDownload runs before the file check and before any broadcast.
        service.deleteDownload(url, fileName);
        // remove processing view
        service.cancelNotification(service.completionNotificationId);

        // verify downloaded file
        boolean ret = service.verifyDownloadedApk(fileName);

        // 更新启动器中的数据
        Intent intent = new Intent();
        intent.setAction("updateUI");
        intent.putExtra("url", url);
        // The final state is 3 when verifyDownloadedApk returns false and 4 otherwise. Only the
        // false case also posts the finished notice and the toast.
        if (!ret) {
            intent.putExtra("state",
                    3);
        } else {
            intent.putExtra("state",
                    4);
        }
        service.sendBroadcast(intent);

        // 更新窗口中的数据：一次下载结束，则提示“下载完毕”
        if (!ret) {
            // The app name is read from appNames here and in the toast, so this block must run
            // before the removal below.
            service.notifyApkFinished(service.getResources().getString(R.string.keysecond_download_finish),
                    DownloadService.appNames.get(url),
                    url.substring(url.lastIndexOf('/') + 1),
                    url, service.currentTimeText());
            ToastUtil.makeText(service.getApplicationContext(),
                            DownloadService.appNames.get(url) + service.getResources().getString(R.string.keysecond_download_success),
                            null, 3000)
                    .show();
        }

        // Removing the name keeps this url out of later multi-download notices.
        if (DownloadService.appNames.get(url) != null) {
            DownloadService.appNames.remove(url);
        }
    }
}
