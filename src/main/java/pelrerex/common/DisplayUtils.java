package pelrerex.common;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class DisplayUtils {

	private static DisplayUtils instance;

	public static synchronized DisplayUtils getInstance() {
		if (instance == null)
			instance = new DisplayUtils();
		return instance;
	}

	/**
	 * 屏幕尺寸(像素)：[0] 高，[1] 宽。
	 */
	public int[] getScreenSize() {
		DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
		return new int[] { dm.heightPixels, dm.widthPixels };
	}

	/**
	 * 状态栏高度(像素)，取不到时为 0。
	 */
	public int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	public boolean isLandscape(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
}
