package com.net.mokeyandroid.main.buy.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.example.ichujian.view.viewpager.holder.PageHolder;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.main.buy.bean.BUY_Type_Bean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 首页轮播的一页：广告图片
 */
public class BannerPageView implements PageHolder<BUY_Type_Bean> {
	private ImageView imageView;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.app_logo)
			.showImageForEmptyUri(R.drawable.app_logo).showImageOnFail(R.drawable.app_logo).cacheInMemory(false).cacheOnDisc(true)
			.build();

	@Override
	public View createView(Context context) {
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		return imageView;
	}

	@Override
	public void updateView(Context context, int position, BUY_Type_Bean data) {
		imageLoader.displayImage(data.getC_IMG(), imageView, displayOptions);
	}
}
