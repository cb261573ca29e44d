/*
 * Builds and fills one page of the advert carousel. createView makes a full-stretch ImageView, and
 * updateView loads the advert's picture into it and attaches a click handler that opens the
 * matching detail screen. createView must run before updateView, because the image view only
 * exists after it.
 */
package com.valmetor.games.activity.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.example.ichujian.view.viewpager.holder.PageHolder;
import com.valmetor.games.bean.GameAdvertBean;
import com.net.mokeyandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AdvertBannerHolder implements PageHolder<GameAdvertBean>{
    private ImageView imageView;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * The banner drawable shows while loading, for an empty URL and on failure. Images are cached
     * on disk only and decoded as RGB_565, which uses two bytes per pixel.
     */
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
    .showStubImage(R.drawable.game_banner)
    .showImageForEmptyUri(R.drawable.game_banner)
    .showImageOnFail(R.drawable.game_banner)
    .cacheInMemory(false)
    .cacheOnDisc(true)
    .bitmapConfig(Bitmap.Config.RGB_565)
    .build();
    @Override
    public View createView(Context context) {
	imageView = new ImageView(context);
	imageView.setScaleType(ImageView.ScaleType.FIT_XY);
	return imageView;
    }

    @Override
    public void updateView(final Context context, int position, final GameAdvertBean data){
	// Resetting to the placeholder first stops a reused page from showing the previous advert
	// until the new download finishes.
	imageView .setImageResource(R.drawable.game_banner);
	imageLoader.displayImage(data.getADPICURL(), imageView, displayOptions);
	imageView.setOnClickListener(new AdvertClickListener(this, data, context));
    }
}
