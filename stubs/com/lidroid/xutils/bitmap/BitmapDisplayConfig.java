package com.lidroid.xutils.bitmap;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the xUtils 2 bitmap display config (loading and load-failed drawables).
 */
public class BitmapDisplayConfig {

	private Drawable loadingDrawable;
	private Drawable loadFailedDrawable;

	public void setLoadingDrawable(Drawable drawable) {
		loadingDrawable = drawable;
	}

	public Drawable getLoadingDrawable() {
		return loadingDrawable;
	}

	public void setLoadFailedDrawable(Drawable drawable) {
		loadFailedDrawable = drawable;
	}

	public Drawable getLoadFailedDrawable() {
		return loadFailedDrawable;
	}
}
