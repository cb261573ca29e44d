/*
 * Fades in the account avatar when the image loader finishes, reaching the portrait view through
 * the Game_MyAccount of the MyAccountInfoCallback that created this listener.
 */
package com.valmetor.games.activity;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 头像图片加载
 */
class AvatarLoadListener extends com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener {
    final MyAccountInfoCallback parent;

    AvatarLoadListener(MyAccountInfoCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onLoadingComplete(String url, View view, Bitmap loadedImage) {
        // The 500 ms fade is started on the view before the loaded bitmap is set on it.
        com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(parent.account.portraitView, 500);
        parent.account.portraitView.setImageBitmap(loadedImage);
    }
}
