/*
 * Shows the avatar downloaded from the C_HEADIMAGE URL that UserInfoCallback requests: on
 * completion the head image fades in over 500 ms and receives the loaded bitmap, reached through
 * the parent callback's activity.
 */
package com.net.mokeyandroid.control.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

class UserHeadImageListener extends SimpleImageLoadingListener {
    final UserInfoCallback parent;

    UserHeadImageListener(UserInfoCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        FadeInBitmapDisplayer.animate(parent.activity.headImage, 500);
        parent.activity.headImage.setImageBitmap(loadedImage);
    }
}
