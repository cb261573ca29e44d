package com.valmetor.games.util;

import android.content.res.Resources;

/**
 * 屏幕尺寸。
 */
public class ScreenUtil {
	public static int getScreenWidth() {
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}
}
