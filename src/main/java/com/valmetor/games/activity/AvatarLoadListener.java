package com.valmetor.games.activity;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 头像图片加载
 */
class AvatarLoadListener extends com.nostra13.universalimageloader.core.assist.h {
    final MyAccountInfoCallback parent;

    AvatarLoadListener(MyAccountInfoCallback parent) {
        this.parent = parent;
    }

    @Override
    public void a(String url, View view, Bitmap loadedImage) {
        com.nostra13.universalimageloader.core.b.b_2.a(parent.account.portraitView, 500);
        parent.account.portraitView.setImageBitmap(loadedImage);
    }
}
