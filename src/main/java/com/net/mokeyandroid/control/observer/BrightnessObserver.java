/*
 * Keeps the brightness entry of the application's toolbox in step with the system setting.
 * register listens to both the brightness level and the brightness mode, so either change calls
 * onChange, and unregister removes both registrations at once. onChange does nothing until the
 * application's toolboxAdapter exists, or while its flow window is shown. Otherwise it picks an
 * icon and a colour for toolbox item 8 from the current mode and level.
 */
package com.net.mokeyandroid.control.observer;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

import com.net.mokeyandroid.R;
import com.net.mokeyandroid.adaptation.PelreRexApplication;

/**
 * 监听亮度的变化
 * 
 *
 */
public class BrightnessObserver extends ContentObserver {

	private Context context;
	/**
	 * Taken from the context once in the constructor and used both to read settings and to
	 * register.
	 */
	ContentResolver resolver;

	public BrightnessObserver(Handler handler, Context context) {
		super(handler);
		this.context = context;
		resolver = context.getContentResolver();
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		if (PelreRexApplication.getInstance().toolboxAdapter != null) {
			boolean isShown = PelreRexApplication.getInstance()
					.isFlowWindowShown();
			try {
				if (!isShown) {
					Settings.System.getInt(resolver,
							Settings.System.SCREEN_BRIGHTNESS_MODE);
					// Defaults to -1 when the setting is unset, which matches none of the bands
					// below.
					int brightness = Settings.System.getInt(resolver,
							Settings.System.SCREEN_BRIGHTNESS, -1);
					//判断亮度自动模式是否打开
					if (Settings.System.getInt(resolver,
							Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
						PelreRexApplication.getInstance().updateToolboxItem(8,
								R.drawable.toolbox_sun_auto,
								context.getResources().getColor(R.color.c4));
					}else{
						// Manual mode maps three bands: 1 to 20 gives the closed icon, 100 to 130
						// the half icon with colour c3, and exactly 255 the open icon. A level
						// such as 50 or 200 leaves the icon as it was.
						if (brightness > 0 && brightness <= 20) {
							PelreRexApplication.getInstance().updateToolboxItem(
									8, R.drawable.toolbox_sun_close, context
											.getResources().getColor(R.color.c4));
						} else if (100 <= brightness && brightness <=130) {
							PelreRexApplication.getInstance().updateToolboxItem(
									8, R.drawable.toolbox_sun_half, context
											.getResources().getColor(R.color.c3));
						} else if (brightness == 255) {
							PelreRexApplication.getInstance().updateToolboxItem(
									8, R.drawable.toolbox_sun_open, context
											.getResources().getColor(R.color.c3));
						}
					}
				}
			} catch (Settings.SettingNotFoundException e) {
				// Reached when the mode setting is missing; the toolbox icon is left unchanged.
				e.printStackTrace();
			}
		}
	}

	/**
	 * 注册观察者
	 */
	public void register() {
		//监听亮度的变化
		resolver.registerContentObserver(
				Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS),
				false, BrightnessObserver.this);
		//监听亮度模式的变化
		resolver.registerContentObserver(Settings.System
				.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE), false,
				BrightnessObserver.this);
	}

	/**
	 * 解绑观察者
	 */
	public void unregister() {
		resolver.unregisterContentObserver(BrightnessObserver.this);
	}
}
