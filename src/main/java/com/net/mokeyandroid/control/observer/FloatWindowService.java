package com.net.mokeyandroid.control.observer;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.net.mokeyandroid.control.util.FloatWindowHelper;

/**
 * 大悬浮窗服务：运行期间显示截图、抓拍、录像、录音、手电筒的结果窗口
 */
public class FloatWindowService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		FloatWindowHelper.showFloatWindow(getApplicationContext());
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		FloatWindowHelper.hideFloatWindow(getApplicationContext());
	}
}
