/*
 * Builds and binds one page of the H5 game banner. createView makes a full-stretch ImageView, and
 * updateView loads the advert picture, creates the user-info DAO and attaches an
 * H5BannerClickListener, which reads both fields back when the page is tapped.
 */
package com.valmetor.games.activity.list;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.view.viewpager.holder.PageHolder;
import com.valmetor.games.bean.GAME_H5BADVERT_Bean;
import com.net.mokeyandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class H5BannerHolder implements PageHolder<GAME_H5BADVERT_Bean>{
    ImageView imageView;
    Valmetor_UserInfoDao userInfoDao;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * The banner drawable shows while loading, for empty URLs and on failure. Images are cached on
     * disk only and drawn with square corners.
     */
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
    .showStubImage(R.drawable.game_banner)
    .showImageForEmptyUri(R.drawable.game_banner)
    .showImageOnFail(R.drawable.game_banner)
    .cacheInMemory(false)
    .cacheOnDisc(true)
    .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0))
    .build();
    @Override
    public View createView(Context context) {
	imageView = new ImageView(context);
	imageView.setScaleType(ImageView.ScaleType.FIT_XY);
	return imageView;
    }

    @Override
    public void updateView(final Context context, int position, final GAME_H5BADVERT_Bean data){
	Log.e("tag", "---banner->>>>"+data.toString());
	// Resetting to the placeholder stops a reused page from showing the previous advert while the
	// new one downloads. A new DAO is created on every bind.
	imageView .setImageResource(R.drawable.game_banner);
	userInfoDao = new Valmetor_UserInfoDao(context);
	imageLoader.displayImage(data.getPICURL(), imageView, displayOptions);
	imageView.setOnClickListener(new H5BannerClickListener(this, data, context));

    }

}
