/*
 * Receives the custom-activity logo load started by CustomInfoCallback. Once the bitmap arrives,
 * it saves the bitmap as PNG bytes with the activity's name, ID and support URL through the scan
 * activity's customInfoDao.
 */
package com.net.mokeyandroid.main;

import android.graphics.Bitmap;
import android.view.View;

import com.valmetor.games.util.ApkScanner;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

class LogoLoadCallback implements ImageLoadingListener {
    /**
     * Kept so the callback can reach the scan activity and its customInfoDao.
     */
    final CustomInfoCallback parent;
    private final String name;
    private final String id;
    private final String supUrl;
    
    LogoLoadCallback(final CustomInfoCallback parent,
            final String name, final String id, final String supUrl) {
        this.parent = parent;
        this.name = name;
        this.id = id;
        this.supUrl = supUrl;
    }
    
	@Override
	public void onLoadingStarted(String arg0, View arg1) {

	}

	@Override
	public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {

	}

	@Override
	public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
		byte[] bt = ApkScanner.bitmapToPngBytes(arg2); // 自定义活动的Logo图片转换成二进制
		try {
			parent.activity.customInfoDao.modifyCustomData(bt, name, id, supUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onLoadingCancelled(String arg0, View arg1) {

	}
}
