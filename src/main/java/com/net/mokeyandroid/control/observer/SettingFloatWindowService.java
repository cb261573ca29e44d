/*
 * Once started, polls every 500 ms for float window permission and posts message 1 to
 * FloatWindowHandler each time it is granted. The handler toasts once, then waits until the
 * permission has been lost and granted again. onDestroy cancels the timer.
 */
package com.net.mokeyandroid.control.observer;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.net.mokeyandroid.control.util.FlowWindowUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 监听权限的轮训服务
 *
 */
public class SettingFloatWindowService extends Service {

	private Timer timer;

	/**
	 * Shared with FloatWindowHandler: true means the next granted poll should show the toast.
	 */
	boolean shouldNotify = true;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 开始定时器查询
		startTimer();
		return super.onStartCommand(intent, flags, startId);
	}

	private void startTimer() {
		// The first run happens at once (delay 0), then every 500 ms on the timer's own thread.
		timer = new Timer();
		// 每隔0.5秒查询一次
		timer.schedule(new FloatWindowTask(), 0, 500);
	}

	/**
	 * Created during field initialisation with the no-argument constructor, so it binds to the
	 * looper of the thread creating the service, where the toast is shown.
	 */
	private Handler handler = new FloatWindowHandler(this);

	@Override
	public void onDestroy() {
		if (timer != null) {
			// Stops further polls; cancel does not interrupt a run already in progress.
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}

	// 定时器任务
	class FloatWindowTask extends TimerTask {
		@Override
		public void run() {
			// 悬浮窗权限已开启时发消息提示，否则重置提示标志
			FlowWindowUtil.hasFloatWindowPermission(getApplicationContext());
			if (FlowWindowUtil.hasFloatWindowPermission(getApplicationContext())) {
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			} else {
				// Written from the timer thread and read on the handler's thread; resetting it
				// lets the next grant toast again.
				shouldNotify = true;
			}
		}
	}

}
