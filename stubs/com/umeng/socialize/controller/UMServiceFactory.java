package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

/**
 * Stand-in for the Umeng social SDK 4.x service factory. No sign-in service is available here:
 * authorization starts and then ends in onError ("not available"), platform info in onComplete
 * with a non-200 status and no data; both on the main looper, so the bind screens close cleanly.
 */
public class UMServiceFactory {

	/** Status handed to UMDataListener.onComplete when no platform info can be had. */
	public static final int NOT_AVAILABLE = -1;

	public static UMSocialService getUMSocialService(String descriptor) {
		return new Service();
	}

	static class Service implements UMSocialService {

		private final Handler mainHandler = new Handler(Looper.getMainLooper());

		@Override
		public SocializeConfig c() {
			return SocializeConfig.getSocializeConfig();
		}

		@Override
		public void a(Activity activity, final SHARE_MEDIA platform, final SocializeListeners.UMAuthListener listener) {
			listener.onStart(platform);
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					listener.onError(new SocializeException("not available"), platform);
				}
			});
		}

		@Override
		public void getPlatformInfo(Context context, SHARE_MEDIA platform, final SocializeListeners.UMDataListener listener) {
			listener.onStart();
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					listener.onComplete(NOT_AVAILABLE, null);
				}
			});
		}
	}
}
