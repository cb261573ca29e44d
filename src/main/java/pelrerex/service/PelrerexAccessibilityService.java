/*
 * Keeps a static reference to the running accessibility service so other code can trigger global
 * actions through it. The reference is set when the system connects the service and is not cleared
 * on unbind, so callers must not assume it is still live.
 */
package pelrerex.service;

import android.accessibilityservice.AccessibilityService;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Binder;
import android.view.KeyEvent;
import android.view.accessibility.AccessibilityEvent;

public class PelrerexAccessibilityService extends AccessibilityService {

	private static final String TAG = "MyAccessibilityService";

	public static PelrerexAccessibilityService instance = null;

	public PelrerexAccessibilityService getServiceInstance() {
		instance = this;
		return instance;
	}

	@Override
	protected void onServiceConnected() {
		super.onServiceConnected();
		// Published here because the system, not the app, creates the service.
		instance = this;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	@Override
	public void onAccessibilityEvent(AccessibilityEvent event) {
	}

	@Override
	public void onInterrupt() {

	}

	/** 打开通知栏 */
	public boolean goBack() {
		// Pulls down the notification shade; returns false if the system refuses the action.
		return performGlobalAction(GLOBAL_ACTION_NOTIFICATIONS);
	}

	@Override
	@SuppressLint("NewApi")
	protected boolean onGesture(int gestureId) {
		return super.onGesture(gestureId);
	}

	@Override
	@SuppressLint("NewApi")
	protected boolean onKeyEvent(KeyEvent event) {
		return super.onKeyEvent(event);
	}

	public class LocalBinder extends Binder {
		public PelrerexAccessibilityService getService() {
			// Returns the enclosing service object, letting a binder holder reach it directly.
			return PelrerexAccessibilityService.this;
		}
	}
	
	private static final String[] targetPackages = {
	    "com.android.settings"
	};

}
