package com.valmetor.macroapp;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.a.a.a.d;
import com.nostra13.universalimageloader.a.a.b.c;
import com.nostra13.universalimageloader.a.b.a.f;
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
		File cacheDir = new File(PelreRexManager.getInstance().getSaveUtil().savePath + "/imgcache/");
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).b(3).a()
				.a(new f(4 * 1024 * 1024)).c(4 * 1024 * 1024).d(13)
				.a(new c()).a(new d(cacheDir))
				.a(QueueProcessingType.FIFO).b().f(1000).c();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}

}
