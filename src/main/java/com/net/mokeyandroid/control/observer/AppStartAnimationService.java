package com.net.mokeyandroid.control.observer;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.net.mokeyandroid.control.util.AppStartAnimationWindow;

/**
 * 按键启动动画服务：显示启动动画悬浮窗（内容由偏好 keyparams 决定），动画结束时由悬浮窗停止本服务
 */
public class AppStartAnimationService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		AppStartAnimationWindow.showAnimation(getApplicationContext());
		return super.onStartCommand(intent, flags, startId);
	}
}
