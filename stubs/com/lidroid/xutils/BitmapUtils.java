package com.lidroid.xutils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

/**
 * Stand-in for the xUtils 2 bitmap helper: display(ImageView, uri, config) shows the loading
 * drawable and hands the image on to Universal Image Loader (set up with its defaults if the app
 * has not set it up), showing the load-failed drawable when loading fails or the uri is empty.
 */
public class BitmapUtils {

	private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisc(true).build();

	private final Context context;

	public BitmapUtils(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public void display(ImageView container, String uri, BitmapDisplayConfig config) {
		final Drawable failed = config != null ? config.getLoadFailedDrawable() : null;
		if (config != null && config.getLoadingDrawable() != null) {
			container.setImageDrawable(config.getLoadingDrawable());
		}
		if (TextUtils.isEmpty(uri)) {
			if (failed != null) {
				container.setImageDrawable(failed);
			}
			return;
		}
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(context));
		}
		loader.displayImage(uri, container, OPTIONS, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				if (failed != null) {
					((ImageView) view).setImageDrawable(failed);
				}
			}
		});
	}
}
