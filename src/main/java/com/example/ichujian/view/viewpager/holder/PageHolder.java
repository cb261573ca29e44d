package com.example.ichujian.view.viewpager.holder;

import android.content.Context;
import android.view.View;

/**
 * 轮播的一页：先 createView，再用数据 updateView。
 */
public interface PageHolder<T> {
	View createView(Context context);

	void updateView(Context context, int position, T data);
}
