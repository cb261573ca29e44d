/*
 * Builds and fills one image page of an event banner pager. createView makes a stretched ImageView
 * and keeps it in a field, and updateView loads the bean's image URL into that view and attaches a
 * click listener for the bean. createView must run before updateView on the same holder, because
 * updateView writes to that field.
 */
package com.valmetor.event.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.example.ichujian.view.viewpager.holder.PageHolder;
import com.valmetor.event.bean.EventBean;
import com.net.mokeyandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class EventBannerHolder implements PageHolder<EventBean> {
	
    private ImageView bannerView;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * The game_banner drawable stands in while loading, for an empty URI and on failure; images
     * are cached on disk only and decoded as RGB_565.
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
		bannerView = new ImageView(context);
		bannerView.setScaleType(ImageView.ScaleType.FIT_XY);
		return bannerView;
	}

	@Override
	public void updateView(Context context, int position, EventBean bean) {
		// Resetting to the placeholder first clears any image left from an earlier bind before the
		// asynchronous load replaces it.
		bannerView.setImageResource(R.drawable.game_banner);
		imageLoader.displayImage(bean.getC_IMG(), bannerView, displayOptions);
						
		// 定义事件
		bannerView.setOnClickListener(new EventBannerClickListener(this, bean, context));
		
	}
	
	
}
