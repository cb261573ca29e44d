/*
 * Image-loading listener for recommend tiles. After the base class's completion handling, it sets
 * a successfully loaded bitmap on the logo view of the holder it was created with. A null bitmap
 * leaves that view untouched.
 */
package com.valmetor.macroapp.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

class RecommendImageListener extends SimpleImageLoadingListener {
    final RecommendFragment.RecommendAdapter adapter;
    private final RecommendFragment.RecommendAdapter.AppViewHolder holder;

    RecommendImageListener(RecommendFragment.RecommendAdapter adapter, RecommendFragment.RecommendAdapter.AppViewHolder holder) {
         this.adapter = adapter;
         this.holder = holder;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view,
                                  Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        if (loadedImage != null) {
            holder.logoView.setImageBitmap(loadedImage);
        }
    }
}
