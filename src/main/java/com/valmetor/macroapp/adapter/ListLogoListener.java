/*
 * After a logo finishes loading, also sets the bitmap on the holder's logo view. The holder
 * belongs to a recycled list row, so the image goes to whatever entry that row shows then. A null
 * bitmap leaves the view unchanged.
 */
package com.valmetor.macroapp.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

class ListLogoListener extends SimpleImageLoadingListener {
	final AppListAdapter adapter;

	private final AppListAdapter.ViewHolder holder;

	ListLogoListener(AppListAdapter adapter,AppListAdapter.ViewHolder holder) {
		super();
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		if (null!=loadedImage) {
			holder.logo.setImageBitmap(loadedImage);//下载成功后进行回显
		}
			
	}

}
