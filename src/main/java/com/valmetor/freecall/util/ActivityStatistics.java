package com.valmetor.freecall.util;

import android.app.Activity;
import android.util.Log;

/**
 * 页面生命周期统计（只记日志）
 */
public class ActivityStatistics {

	private static final String TAG = "ActivityStatistics";

	public static void recordCreate(Activity activity) {
		Log.d(TAG, "create " + activity.getClass().getSimpleName());
	}

	public static void recordStart(Activity activity) {
		Log.d(TAG, "start " + activity.getClass().getSimpleName());
	}

	public static void recordStop(Activity activity) {
		Log.d(TAG, "stop " + activity.getClass().getSimpleName());
	}

	public static void recordResume(Activity activity) {
		Log.d(TAG, "resume " + activity.getClass().getSimpleName());
	}

	public static void recordPause(Activity activity) {
		Log.d(TAG, "pause " + activity.getClass().getSimpleName());
	}

	public static void recordDestroy(Activity activity) {
		Log.d(TAG, "destroy " + activity.getClass().getSimpleName());
	}
}
