package com.valmetor.games.view.photo;

import android.view.View;

/**
 * 点按图片视图的回调（点按位置 x、y）。
 */
public interface OnViewTapListener {
	void onViewTap(View view, float x, float y);
}
