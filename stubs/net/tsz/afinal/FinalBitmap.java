package net.tsz.afinal;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Stand-in for the afinal bitmap loader: display(ImageView, uri) hands the image on to Universal
 * Image Loader (set up with its defaults if the app has not set it up) with the configured
 * loading and load-failed images (the load-failed image also for an empty uri).
 */
public class FinalBitmap {

	private final Context context;
	private int loadingImage;
	private int loadfailImage;

	private FinalBitmap(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static FinalBitmap create(Context context) {
		return new FinalBitmap(context);
	}

	public FinalBitmap configLoadingImage(int resId) {
		loadingImage = resId;
		return this;
	}

	public FinalBitmap configLoadfailImage(int resId) {
		loadfailImage = resId;
		return this;
	}

	public void display(ImageView imageView, String uri) {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(context));
		}
		DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(loadingImage)
				.showImageOnFail(loadfailImage).showImageForEmptyUri(loadfailImage).cacheInMemory(true)
				.cacheOnDisc(true).build();
		loader.displayImage(uri, imageView, options);
	}
}
