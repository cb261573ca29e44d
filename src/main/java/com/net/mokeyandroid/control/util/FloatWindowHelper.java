/*
 * Manages one overlay view shared across the app. showFloatWindow adds the application's
 * FloatWindowBigView to the WindowManager and hideFloatWindow removes it; the static bigView field
 * serves as the is-showing flag that both methods and isShowing read. The WindowManager,
 * ActivityManager and LayoutParams are cached in static fields on first use, so a Context passed
 * on later calls is ignored for them. The class also computes a memory-usage percentage from
 * /proc/meminfo and ActivityManager, and checks whether FloatWindowService appears among running
 * services.
 */
package com.net.mokeyandroid.control.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.net.mokeyandroid.adaptation.PelreRexApplication;
import com.net.mokeyandroid.control.view.FloatWindowBigView;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public class FloatWindowHelper {

	/**
	 * Non-null exactly while the view is attached; hide resets it, so a later show fetches the
	 * view again and re-adds it.
	 */
	private static FloatWindowBigView bigView;
	private static WindowManager windowManager = null;
	private static ActivityManager activityManager = null;
	private static LayoutParams layoutParams;
	private ActivityManager serviceActivityManager;

	public static void showFloatWindow(Context context) {
		WindowManager windowManager = getWindowManager(context);
		// Prevents adding the same view twice, which WindowManager rejects for a view that already
		// has a parent.
		if (bigView == null) {
			bigView = PelreRexApplication.getInstance().getFloatWindowBigView();
			// Parameters are built once and reused. Width spans the screen and height comes from
			// the view's static viewHeight, so later size changes are not picked up.
			if (layoutParams == null) {
				layoutParams = new LayoutParams();
				layoutParams.type = LayoutParams.TYPE_PHONE;
				layoutParams.format = PixelFormat.RGBA_8888;
				layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
				layoutParams.width = AppInitializer.getScreenWidth();
				layoutParams.height = FloatWindowBigView.viewHeight;
				layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE
						| LayoutParams.FLAG_NOT_TOUCH_MODAL;
				layoutParams.type = 2010;
			}
			windowManager.addView(bigView, layoutParams);
		}
	}

	public static void hideFloatWindow(Context context) {
		if (bigView != null) {
			WindowManager windowManager = getWindowManager(context);
			windowManager.removeView(bigView);
			bigView = null;
		}
	}

	public static boolean isShowing() {
		return bigView != null;
	}

	public static WindowManager getWindowManager(Context context) {
		if (windowManager == null) {
			windowManager = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
		}
		return windowManager;
	}

	private static ActivityManager getActivityManager(Context context) {
		if (activityManager == null) {
			activityManager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
		}
		return activityManager;
	}

	public static String getMemoryUsage(Context context) {
		// This initial label is returned unchanged if reading the file throws an IOException.
		String memoryUsage = "悬浮窗";
		try {
			FileReader localFileReader = new FileReader("/proc/meminfo");
			BufferedReader localBufferedReader = new BufferedReader(
					localFileReader, 2048);
			String str2 = localBufferedReader.readLine();
			String memoryTotal = str2.substring(str2.indexOf("MemTotal:"));
			localBufferedReader.close();
			// The MemTotal line's digits give kilobytes, and availMem is in bytes, so dividing by
			// 1024 matches the units. Example: 2048000 kB total with 512000 kB free gives 75,
			// returned as "75%".
			long tot = Integer.parseInt(memoryTotal.replaceAll("\\D+", ""));
			long memoryAvail = getAvailableMemory(context) / 1024;
			float temp = (tot - memoryAvail) / (float) tot * 100;// 百分比
			memoryUsage = (int) temp + "%";
		} catch (IOException e) {
			e.printStackTrace();
		}
		return memoryUsage;
	}

	private static long getAvailableMemory(Context context) {
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		getActivityManager(context).getMemoryInfo(mi);
		return mi.availMem;
	}

	public boolean isFloatServiceRunning(Context context) {
		serviceActivityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningServiceInfo> infos = serviceActivityManager
				.getRunningServices(100);
		for (RunningServiceInfo info : infos) {
			if (info.service.getClassName().equals(
					"com.net.mokeyandroid.control.observer.FloatWindowService")) {
				return true;
			}
		}
		return false;
	}
}
