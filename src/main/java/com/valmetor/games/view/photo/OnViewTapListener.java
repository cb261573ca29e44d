package com.valmetor.games.view.photo;

import android.view.View;

/**
 * 点击图片（单击）的回调，x、y 为点击位置。
 */
public interface OnViewTapListener {
	void onViewTap(View view, float x, float y);
}
