package com.net.mokeyandroid.control.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.Timer;

/**
 * 一键加速：结束后台进程，以提示告知释放的内存，然后关闭
 */
public class ClearMemoryActivity extends Activity {
	ClearMemoryHandler handler = new ClearMemoryHandler(this);
	/** 清理前的内存占用百分比 */
	int killedCount;
	/** 总内存（MB） */
	long totalMemorySize;
	private Timer timer;

	/** 清理完成回调，参数为清理前的内存占用百分比 */
	interface KillCallback {
		void onKilled(int currentUsedPercent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		timer = new Timer();
		timer.schedule(new ClearMemoryTimerTask(this), 300);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		timer.cancel();
	}

	/**
	 * 内存占用百分比，同时记下总内存（MB）
	 */
	int getMemoryUsagePercent(Context context) {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
		totalMemorySize = info.totalMem / 1024 / 1024;
		if (info.totalMem <= 0) {
			return 0;
		}
		return (int) ((info.totalMem - info.availMem) * 100 / info.totalMem);
	}

	/**
	 * 结束不在前台的进程（本应用除外），然后回调清理前的占用百分比
	 */
	void killProcessWithAnim(Context context, KillCallback callback) {
		int usedPercent = getMemoryUsagePercent(context);
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
		if (processes != null) {
			for (RunningAppProcessInfo process : processes) {
				if (process.importance > RunningAppProcessInfo.IMPORTANCE_SERVICE
						&& process.pkgList != null) {
					for (String pkg : process.pkgList) {
						if (!pkg.equals(context.getPackageName())) {
							manager.killBackgroundProcesses(pkg);
						}
					}
				}
			}
		}
		callback.onKilled(usedPercent);
	}
}
