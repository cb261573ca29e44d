/*
 * Listens for the icon load started by CustomInfoCallback. When the image arrives, it converts it
 * to PNG bytes and passes them with the app name, id and support URL to the launch activity's
 * customInfoDao. Loads that fail, are cancelled or have only just begun write nothing.
 */
package com.net.mokeyandroid.activity;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.valmetor.games.util.ApkScanner;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

/**
 * Callback for custom application info image loading.
 */
class CustomInfoImageCallback implements ImageLoadingListener {
    final CustomInfoCallback parent;
    private final String appName;
    private final String appId;
    private final String supportUrl;

    CustomInfoImageCallback(CustomInfoCallback parent, String appName, String appId, String supportUrl) {
        this.parent = parent;
        this.appName = appName;
        this.appId = appId;
        this.supportUrl = supportUrl;
    }

    @Override
    public void onLoadingStarted(String url, View view) {
    }

    @Override
    public void onLoadingFailed(String url, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String url, View view, Bitmap loadedImage) {
        // This conversion sits outside the try, so an exception from it is not printed by the
        // catch below.
        byte[] bytes = ApkScanner.bitmapToPngBytes(loadedImage);
        try {
            Log.e("tag", "----下载订制app图片信息成功>>>>>");
            // A failed database update is printed to the stack trace and otherwise ignored.
            parent.activity.customInfoDao.modifyCustomData(bytes, appName, appId, supportUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadingCancelled(String url, View view) {
    }
}
