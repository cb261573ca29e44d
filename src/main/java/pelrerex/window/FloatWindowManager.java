/*
 * Owns one floating overlay view held in a static field and places it along a screen edge through
 * the WindowManager. Each show method removes the current view, fetches a new one from
 * PelreRexManager, sizes it from DisplayUtils data and adds it. removeAndMark also raises
 * isRemoved, which PelrerexWindowService reads, while removeView2 does not. Used memory is also
 * reported as a percentage from /proc/meminfo and ActivityManager.
 */
package pelrerex.window;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;

import pelrerex.common.PelreRexManager;
import pelrerex.common.DisplayUtils;
import pelrerex.view.PelrerexWindowSmallView;

public class FloatWindowManager {
	/** 小悬浮窗的参数 */
	private static LayoutParams layoutParams;

	private static LayoutParams auxLayoutParams;

	private static LayoutParams extraLayoutParams;

	private static PelrerexWindowSmallView smallView;

	private static ActivityManager activityManager;

	/** 用于在屏幕上添加或移除悬浮窗 */
	private static WindowManager windowManager;

	/**
	 * Set only by removeAndMark and never reset in this class; PelrerexWindowService reads it to stop
	 * re-showing the top window.
	 */
	public static boolean isRemoved = false;

	public static final int MODE_TOP = 1;
	public static final int MODE_LEFT = 2;
	public static final int MODE_RIGHT = 3;
	public static final int MODE_BOTTOM = 4;

	/*
	 * windowmode 1-----up 2-----left 3-----right 4-----down
	 */

	public static void showSideWindow(Context context, boolean isPortrait, int windowmode, double screen_proportion) {
		// removeAndMark sets isRemoved, so once a side window is shown the service stops
		// re-showing the top window.
		removeAndMark(context);
		WindowManager windowManager_tmp = getWindowManager(context);
		// Index 1 is taken as the width and index 0 as the height.
		int screenWidth = DisplayUtils.getInstance().getScreenSize()[1];
		int screenHeight = DisplayUtils.getInstance().getScreenSize()[0];
		if (screenWidth == 0) {
			DisplayMetrics dm = new DisplayMetrics();
			screenWidth = dm.widthPixels;
		}
		if (screenHeight == 0) {
			DisplayMetrics dm = new DisplayMetrics();
			screenHeight = dm.heightPixels;
		}
		boolean isNewView;
		// The removal above always leaves smallView null, so this branch always creates a new view
		// that is later added.
		if (smallView == null) {
			smallView = PelreRexManager.getInstance().getPelrerexViewInstance(context);
			isNewView = true;
		} else {
			isNewView = false;
		}
		smallView.setFlag(false);

		layoutParams = new LayoutParams();
		// TYPE_PHONE overlays need the draw-over-apps permission; NOT_FOCUSABLE with
		// NOT_TOUCH_MODAL lets key input and touches outside the view reach the app underneath.
		layoutParams.type = LayoutParams.TYPE_PHONE;
		layoutParams.format = PixelFormat.RGBA_8888;
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		layoutParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_NOT_FOCUSABLE;

		// Only left and right are placed; any other mode keeps position 0,0 and the full-screen
		// size set by the default constructor.
		switch (windowmode) {
		case MODE_LEFT:
			Log.e("tag", "111111111111");
			layoutParams.x = 0;
			layoutParams.y = 0;
			layoutParams.width = 400;
			layoutParams.height = screenWidth;
			break;
		case MODE_RIGHT:
			Log.e("tag", "222222222222");
			layoutParams.x = screenHeight;
			layoutParams.y = 0;
			layoutParams.width = 400;
			layoutParams.height = screenHeight;
			break;
		default:
			break;
		}

		smallView.setParams(layoutParams);
		smallView.invalidate();
		if (isNewView) {
			windowManager_tmp.addView(smallView, layoutParams);
		}

	}

	/**
	 * 显示顶部或底部的悬浮窗
	 */

	/*
	 * isPortrait 是否竖屏 windowmode 1-----up 4-----down
	 */
	public static void showTopBottomWindow(Context context, boolean isPortrait, int windowmode,
			double screen_proportion) {
		removeView2(context);
		WindowManager windowManager_tmp = getWindowManager(context);
		int screenWidth = DisplayUtils.getInstance().getScreenSize()[1];
		int screenHeight = DisplayUtils.getInstance().getScreenSize()[0];
		if (screenWidth == 0) {
			DisplayMetrics dm = new DisplayMetrics();
			screenWidth = dm.widthPixels;
		}
		if (screenHeight == 0) {
			DisplayMetrics dm = new DisplayMetrics();
			screenHeight = dm.heightPixels;
		}
		// A zero proportion, as when the service got no extras, becomes 0.66.
		if (screen_proportion == 0)
			screen_proportion = 0.66;
		int statusbar_height = DisplayUtils.getInstance().getStatusBarHeight(context);
		// When DisplayUtils reports 0, the pixel size is read by reflection from the platform's
		// internal dimen resource; if that fails the height stays 0.
		if (statusbar_height == 0) {

			try {
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object obj = c.newInstance();
				Field field = c.getField("status_bar_height");
				int x = Integer.parseInt(field.get(obj).toString());
				statusbar_height = context.getResources().getDimensionPixelSize(x);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Scales the bar height: 72 px times 0.66 is 47.52, truncated to 47 px.
		statusbar_height = (int) (statusbar_height * screen_proportion);
		Log.e("TAG", "statusbar_height-----------------");
		boolean isNewView;
		if (smallView == null) {
			smallView = PelreRexManager.getInstance().getPelrerexViewInstance(context);
			isNewView = true;
		} else {
			isNewView = false;
		}
		smallView.setFlag(true);
		layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		// TYPE_SYSTEM_ERROR puts the view in a layer above the status bar, and the layout flags
		// let it sit at the very top of the screen.
		layoutParams.type = LayoutParams.TYPE_SYSTEM_ERROR;
		layoutParams.format = PixelFormat.RGBA_8888;
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		layoutParams.flags = LayoutParams.FLAG_FULLSCREEN | LayoutParams.FLAG_LAYOUT_NO_LIMITS
				| LayoutParams.FLAG_LAYOUT_IN_SCREEN | LayoutParams.FLAG_NOT_TOUCH_MODAL
				| LayoutParams.FLAG_NOT_FOCUSABLE;

		// Top puts the strip at y 0 and bottom sets y to the screen height; other modes keep the
		// full-width, wrap-content constructor size.
		switch (windowmode) {
		case MODE_TOP:
			Log.e("tag", "33333333------" + screenWidth + "---" + statusbar_height + "---screen_proportion------"
					+ screen_proportion);
			layoutParams.x = 0;
			layoutParams.y = 0;
			layoutParams.width = screenWidth;
			layoutParams.height = statusbar_height;
			break;
		case MODE_BOTTOM:
			Log.e("tag", "4444444444");
			layoutParams.x = 0;
			layoutParams.y = screenHeight;
			layoutParams.width = screenWidth;
			layoutParams.height = statusbar_height;
			break;
		default:
			break;
		}

		smallView.setParams(layoutParams);
		smallView.invalidate();
		if (isNewView) {
			windowManager_tmp.addView(smallView, layoutParams);
		}

	}

	/**
	 * 移除
	 * 
	 * @param context
	 *            必须为应用程序的Context.
	 */
	public static void removeAndMark(Context context) {
		// Does nothing when no view is shown, so isRemoved is set only after a real removal.
		if (smallView != null) {
			WindowManager windowManager = getWindowManager(context);
			windowManager.removeView(smallView);
			smallView = null;
			isRemoved = true;
		}
	}

	/**
	 * Same removal without touching isRemoved; used on orientation changes and before each top or
	 * bottom show.
	 */
	public static void removeView2(Context context) {
		if (smallView != null) {
			WindowManager windowManager = getWindowManager(context);
			windowManager.removeView(smallView);
			smallView = null;
		}
	}

	/**
	 * 如果WindowManager还未创建，则创建一个新的WindowManager返回。否则返回当前已创建的WindowManager。
	 * 
	 * @param context
	 *            必须为应用程序的Context.
	 * @return WindowManager的实例，用于控制在屏幕上添加或移除悬浮窗。
	 */
	private static WindowManager getWindowManager(Context context) {
		// The first context passed in is kept for the life of the process, since the field is
		// static and never reset.
		if (windowManager == null) {
			windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		}
		return windowManager;
	}

	/**
	 * 如果ActivityManager还未创建，则创建一个新的ActivityManager返回。否则返回当前已创建的ActivityManager。
	 * 
	 * @param context
	 *            可传入应用程序上下文。
	 * @return ActivityManager的实例，用于获取手机可用内存。
	 */
	private static ActivityManager getActivityManager(Context context) {
		if (activityManager == null) {
			activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		}
		return activityManager;
	}

	/**
	 * 计算已使用内存的百分比，并返回。
	 * 
	 * @param context
	 *            可传入应用程序上下文。
	 * @return 已使用内存的百分比。
	 */
	public static int getMemoryUsagePercent(Context context) {
		int percent = 0;
		try {
			FileReader localFileReader = new FileReader("/proc/meminfo");
			BufferedReader localBufferedReader = new BufferedReader(localFileReader, 2048);
			// Only the first line is read, expected to hold MemTotal in kB; stripping non-digits
			// leaves the number.
			String memory = localBufferedReader.readLine();
			memory = memory.substring(memory.indexOf("MemTotal:"));
			localBufferedReader.close();
			long totalMemory = Integer.parseInt(memory.replaceAll("\\D+", ""));
			// availMem is in bytes, so dividing by 1024 matches kB: a total of 4,000,000 kB with
			// 1,024,000,000 bytes available gives 1,000,000 kB available, 3,000,000 used and 75
			// percent.
			long availableMemory = getAvailableMemory(context) / 1024;
			long haveUsedMemory = totalMemory - availableMemory;

			percent = (int) (haveUsedMemory / (float) totalMemory * 100);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return percent;
	}

	private static long getAvailableMemory(Context context) {
		ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
		getActivityManager(context).getMemoryInfo(outInfo);
		return outInfo.availMem;
	}
}
