/*
 * Image-loading listener for GameEventDetailActivity. It appends each bitmap that finishes loading
 * to the activity's bitmaps list, so the activity holds every decoded bitmap in one place.
 * Started, failed and cancelled loads are ignored.
 */
package com.valmetor.games.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

/**
 * 缓存图片,防止内存泄露.
 */
class BitmapCollector implements ImageLoadingListener {
	final GameEventDetailActivity activity;

	BitmapCollector(GameEventDetailActivity gameEventDetailActivity) {
		activity = gameEventDetailActivity;
	}
	
	@Override
	public void onLoadingStarted(String arg0, View arg1) {
		
	}

	@Override
	public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
		
	}

	@Override
	public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
		// bitmaps is a static field, so one list is shared by every listener and every activity
		// instance.
		GameEventDetailActivity.bitmaps.add(arg2);
	}

	@Override
	public void onLoadingCancelled(String arg0, View arg1) {
		
	}
	
}
