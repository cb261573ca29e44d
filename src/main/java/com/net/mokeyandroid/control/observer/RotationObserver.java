/*
 * Keeps toolbox item 6 showing whether auto-rotate is on, by watching the "accelerometer_rotation"
 * system setting. After register, each change re-reads the state through DeviceToggles and sets
 * the open or closed icon, both with colour c3. Nothing is updated while the toolbox adapter is
 * missing or the flow window is shown. unregister removes the registration.
 */
package com.net.mokeyandroid.control.observer;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

import com.net.mokeyandroid.R;
import com.net.mokeyandroid.adaptation.PelreRexApplication;
import com.net.mokeyandroid.control.util.DeviceToggles;

/**
 * 监听屏幕是否旋转的观察者
 * 
 *
 */
public class RotationObserver extends ContentObserver {
	private ContentResolver resolver;
	private Context context;

	public RotationObserver(Handler handler, Context context) {
		super(handler);
		resolver = context.getContentResolver();
		this.context = context;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		// With no toolbox adapter the change is dropped, not queued for later.
		if (PelreRexApplication.getInstance().toolboxAdapter != null) {
			boolean isShown = PelreRexApplication.getInstance()
					.isFlowWindowShown();
			if (!isShown) {
				boolean isOpen = new DeviceToggles(context)
						.isAutoRotateEnabled(context);
				if (isOpen) {
					PelreRexApplication.getInstance().updateToolboxItem(6,
							R.drawable.toolbox_screenrotation_open,
							context.getResources().getColor(R.color.c3));
				} else {
					PelreRexApplication.getInstance().updateToolboxItem(6,
							R.drawable.toolbox_screenrotation_close,
							context.getResources().getColor(R.color.c3));
				}
			}
		}
	}

	/**
	 * 注册观察者
	 */
	public void register() {
		// false means only this exact setting URI is watched, not any descendant URIs.
		resolver.registerContentObserver(
				Settings.System.getUriFor("accelerometer_rotation"), false,
				RotationObserver.this);
	}

	/**
	 * 解绑观察者
	 */
	public void unregister() {
		resolver.unregisterContentObserver(RotationObserver.this);
	}
}
