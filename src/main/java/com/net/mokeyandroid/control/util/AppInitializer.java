package com.net.mokeyandroid.control.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.net.mokeyandroid.adaptation.PelreRexApplication;

/**
 * 屏幕尺寸
 */
public class AppInitializer {
	private static AppInitializer instance;

	public static synchronized AppInitializer getInstance() {
		if (instance == null) {
			instance = new AppInitializer();
		}
		return instance;
	}

	public static int getScreenWidth() {
		return getMetrics().widthPixels;
	}

	public static int getScreenHeight() {
		return getMetrics().heightPixels;
	}

	/** dp 转像素 */
	/** dp 转 px（四舍五入） */
	public static int dipToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	private static DisplayMetrics getMetrics() {
		return PelreRexApplication.getInstance().getResources().getDisplayMetrics();
	}
}
