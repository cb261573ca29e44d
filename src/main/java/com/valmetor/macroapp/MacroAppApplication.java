/*
 * Sets up the shared ImageLoader once when the application process starts, so every adapter that
 * shows logos uses the same memory and disk caches.
 */
package com.valmetor.macroapp;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;

import pelrerex.common.PelreRexManager;

public class MacroAppApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		initImageLoader(getApplicationContext());
	}

	public void initImageLoader(Context context) {
		// Images are cached on disk in an imgcache folder under the save path held by
		// PelreRexManager, which is read here before any activity starts.
		File cacheDir = new File(PelreRexManager.getInstance().getSaveUtil().savePath + "/imgcache/");
		// Memory holds decoded bitmaps in a 4 MiB LRU, one size per image. Disk files are named by
		// the MD5 of the URI, a file count of 1000 is set, and queued loads run first in, first
		// out.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(3).denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LruMemoryCache(4 * 1024 * 1024)).memoryCacheSize(4 * 1024 * 1024).memoryCacheSizePercentage(13)
				.discCacheFileNameGenerator(new Md5FileNameGenerator()).discCache(new UnlimitedDiscCache(cacheDir))
				.tasksProcessingOrder(QueueProcessingType.FIFO).writeDebugLogs().discCacheFileCount(1000).build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}

}
