/*
 * Fades the activity's head image in over 500 ms and sets the loaded bitmap when an image load
 * completes. Unlike UserHeadImageListener, it holds the activity directly instead of a callback.
 */
package com.net.mokeyandroid.control.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

class UserHeadLoadListener extends SimpleImageLoadingListener {
    final My_Info_Activity activity;

    UserHeadLoadListener(My_Info_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        FadeInBitmapDisplayer.animate(activity.headImage, 500);
        activity.headImage.setImageBitmap(loadedImage);
    }
}
