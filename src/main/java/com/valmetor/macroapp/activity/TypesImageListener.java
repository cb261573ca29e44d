/*
 * Image-loading listener for category tiles. After the base class handles completion, a non-null
 * bitmap is set on the logo view of the holder given at construction, and a null one leaves that
 * view untouched.
 */
package com.valmetor.macroapp.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

class TypesImageListener extends SimpleImageLoadingListener {
    final TypesFragment.TypesAdapter adapter;
    private final TypesFragment.TypesAdapter.TypesViewHolder holder;

    TypesImageListener(TypesFragment.TypesAdapter adapter, TypesFragment.TypesAdapter.TypesViewHolder holder) {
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
