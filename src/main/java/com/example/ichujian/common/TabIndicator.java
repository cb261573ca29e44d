package com.example.ichujian.common;

import android.view.View;
import android.view.animation.TranslateAnimation;

/**
 * 页签下划线的平移动画：从 (fromX, fromY) 移到 (toX, toY) 并停在终点。
 */
public class TabIndicator {

	public static void slide(View indicator, int fromX, int toX, int fromY, int toY) {
		TranslateAnimation animation = new TranslateAnimation(fromX, toX, fromY, toY);
		animation.setFillAfter(true);
		animation.setDuration(200);
		indicator.startAnimation(animation);
	}
}
