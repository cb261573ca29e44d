/*
 * Moves each loaded screenshot from the image source into the view background, with the source
 * cleared so only the background is drawn.
 */
package com.valmetor.games.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

class ScreenshotLoadListener extends SimpleImageLoadingListener {

	final DetailFragment fragment;
	private final ImageView imageView;

	ScreenshotLoadListener(DetailFragment fragment, ImageView imageview) {
		super();
		this.fragment = fragment;
		imageView = imageview;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// The source is cleared first so the bitmap is not drawn twice. As a background drawable
		// it is stretched to the view's fixed size set in addScreenshotViews.
		imageView.setImageBitmap(null);
        BitmapDrawable d = new BitmapDrawable(loadedImage);
        imageView.setBackgroundDrawable(d);
        // The superclass handler still runs after the view has been updated.
        super.onLoadingComplete(imageUri, view, loadedImage);
	}
}
