/*
 * Mirrors xUtils progress and completion callbacks for a single APK download into the owning
 * DownloadService. Progress updates the service's progress notification. Failure clears the
 * service's downloading state and removes that notification. Success verifies the saved file,
 * posts a finished notice and opens the package installer on it. The callback keeps no byte count
 * of its own: the previous count lives in service.retryCount, so each progress step depends on the
 * value left by the step before, and on onFailure and onSuccess resetting it to 0.
 */
package com.example.ichujian.download;

import android.content.Intent;
import android.net.Uri;

import com.lidroid.xutils.exception.HttpException;
import com.net.res.R;

import java.io.File;

import pelrerex.common.PelreRexManager;

/**
 * apk下载回调监听
 */
/*package*/ class ApkDownloadCallback extends com.lidroid.xutils.http.callback.RequestCallBack<File> {

    private final String url;
    private final String fileName;
    private final String appName;
    private final String appPackage;
    /*package*/ final DownloadService service;

    ApkDownloadCallback(DownloadService service, String url, String fileName, 
            String appName, String appPackage) {
        super();
        this.service = service;
        this.url = url;
        this.fileName = fileName;
        this.appName = appName;
        this.appPackage = appPackage;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFailure(HttpException e, String s) {
        service.apkDownloading = false;
        service.retryCount = 0;
        service.progressNotificationManager.cancel(service.progressNotificationId);
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {

        //calc percent
        double result = current / (double) total;
        // Truncated percentage: 512,000 of 2,048,000 bytes gives 0.25 and so 25.
        int percent = (int) (result * 100);

        //speed
        int velocityNum = (int) ((current - service.retryCount) / 1024);
        // Speed is the byte delta since the previous callback in KiB, so a previous count of
        // 1,048,576 and a current count of 1,572,864 give 512; readings above 3000 are replaced by
        // 335.
        if (velocityNum > 3000) {
            velocityNum = 335;
        }

        // Stores this call's byte count so the next onLoading measures its delta from here.
        service.retryCount = (int) current;

        //size
        double size = (double)(current/1024/1024);

        // size is whole megabytes, because the division is done on longs before the cast:
        // 5,500,000 bytes gives 5.0.
        service.updateProgressNotification(percent, velocityNum, size, url);
        
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<File> responseInfo) {
        
        service.apkDownloading = false;
        
        service.retryCount = 0;
        // The check receives the name with the .downloading suffix, while the installer below
        // opens the plain fileName under savePath.
        service.verifySavedApk(fileName + ".downloading");
        
        //cancel progress notification
        service.progressNotificationManager.cancel(service.progressNotificationId);

        service.notifyDownloadFinished(service.getResources().getString(R.string.keysecond_download_finish), appName
                     , fileName, appPackage, service.currentTimeText());     
                     
        String path = PelreRexManager.getInstance().getSaveUtil().savePath +  "/" + fileName;

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a Service
        // context rather than from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        service.startActivity(intent);
    }




}
