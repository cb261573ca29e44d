/*
 * Keeps the floating top window in step with screen orientation. A start intent's extras can post
 * a foreground notification and supply the proportion used for the window height. In portrait the
 * window is shown unless FloatWindowManager.isRemoved is set; in landscape it is removed without
 * setting that flag, so a later return to portrait shows it again.
 */
package pelrerex.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;
import android.util.Log;

import pelrerex.common.DisplayUtils;
import pelrerex.window.FloatWindowManager;

public class PelrerexWindowService extends Service {

	public static final String SERVICE_NAME = "pelrerex.service.PelrerexWindowService";

	Notification notification;
	NotificationManager notificationManager;

	Class<?> serviceClass;

	private boolean isPortrait = true;
	Intent intent;
	private int windowMode = FloatWindowManager.MODE_TOP;

	double screenProportion;
	float viewWidth = 0;
	float topMargin = 0;
	float leftMargin = 0;

	/** Notification Id */
	private static final int NOTIFICATION_ID = 1;

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Configuration mConfiguration = getResources().getConfiguration();
		this.intent = intent;
		Intent newIntent = new Intent(this, IntentService.class);

		// Without extras no notification is posted and screenProportion stays 0, which the window
		// manager turns into its 0.66 default.
		if (this.intent != null && this.intent.getExtras() != null) {

			notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

			// Creating the notification object
			notification = new Notification();

			notification.tickerText = this.intent.getExtras().getString("title");
			notification.icon = this.intent.getExtras().getInt("notification_icon");
			// The service moves to the foreground only when the showNotification extra is true.
			if (this.intent.getExtras().getBoolean("showNotification")) {
				// Creating the pending intent
				PendingIntent pI = PendingIntent.getActivity(this, 0, this.intent, Intent.FLAG_ACTIVITY_NEW_TASK);

				// Setting information to the notification
				notification = new Notification.Builder(this).setSmallIcon(notification.icon)
						.setTicker(notification.tickerText).setContentTitle(this.intent.getExtras().getString("title"))
						.setContentText(this.intent.getExtras().getString("content")).setContentIntent(pI).build();

				// Sending the notification to system.
				notificationManager.notify(NOTIFICATION_ID, notification);

				startForeground(NOTIFICATION_ID, notification);
			}
			// The proportion later scales the status bar height in showTopBottomWindow, so 0.5
			// halves it.
			screenProportion = this.intent.getExtras().getDouble("screen_proportion");
			viewWidth = this.intent.getExtras().getFloat("viewW");
			leftMargin = this.intent.getExtras().getFloat("leftMarginW");

		}

		// Landscape uses removeView2 rather than removeAndMark, so isRemoved stays unchanged and
		// portrait can show the window again.
		if (DisplayUtils.getInstance().isLandscape(this)) {
			windowMode = FloatWindowManager.MODE_LEFT;
			FloatWindowManager.removeView2(getApplicationContext());
		} else {
			windowMode = FloatWindowManager.MODE_TOP;
			Log.e("tag", "----isRemove>>>>" + FloatWindowManager.isRemoved);
			if (!FloatWindowManager.isRemoved) {
				showWindow(windowMode);
			}
		}

		// Asks the system to restart the service with the same intent if it is killed, so the
		// extras are read again.
		return START_REDELIVER_INTENT;
	}

	public void setServiceClass(Class<?> c) {
		serviceClass = c;
	}

	@Override
	public void onDestroy() {
		// 仅在收到带参数的启动请求后才会创建
		if (notificationManager != null) {
			notificationManager.cancelAll();
		}
		// Broadcast so receivers of this action learn that the service has ended.
		sendBroadcast(new Intent("pelrerex.service.destroy"));
		stopForeground(true);
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Reruns the onStartCommand orientation rule on each configuration change; isPortrait is
		// stored so showWindow passes it on.
		boolean isPortrait2 = DisplayUtils.getInstance().isLandscape(this) ? false : true;
		if (!isPortrait2) {
			isPortrait = false;
			windowMode = FloatWindowManager.MODE_LEFT;
			Log.e("tag", "---横屏干掉悬浮窗>>>>");
			FloatWindowManager.removeView2(getApplicationContext());
		} else {
			isPortrait = true;
			windowMode = FloatWindowManager.MODE_TOP;
			Log.e("tag", "---竖屏开启悬浮窗>>11111>>");
			if (!FloatWindowManager.isRemoved) {
				Log.e("tag", "---竖屏开启悬浮窗>>22222>>");
				showWindow(windowMode);
			}
		}
	}

	private void showWindow(int windowMode) {
		// Uses the stored proportion; showTopBottomWindow removes any existing view first, so
		// repeated calls replace the window rather than stack it.
		FloatWindowManager.showTopBottomWindow(getApplicationContext(), isPortrait, windowMode, screenProportion);
	}

	private void hideWindow(int SideMode) {
	}
}
