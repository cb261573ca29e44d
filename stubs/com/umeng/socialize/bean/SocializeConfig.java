package com.umeng.socialize.bean;

import android.util.SparseArray;

import com.umeng.socialize.sso.UMSsoHandler;

/**
 * Stand-in for the Umeng social SDK 4.x service config: keeps the SSO handlers by request code
 * (a(UMSsoHandler) = setSsoHandler, a(int) = getSsoHandler, as the app calls them).
 */
public class SocializeConfig {

	private static final SocializeConfig INSTANCE = new SocializeConfig();

	private final SparseArray<UMSsoHandler> handlers = new SparseArray<UMSsoHandler>();

	public static SocializeConfig getSocializeConfig() {
		return INSTANCE;
	}

	public synchronized void a(UMSsoHandler handler) {
		handlers.put(handler.getRequestCode(), handler);
	}

	public synchronized UMSsoHandler a(int requestCode) {
		return handlers.get(requestCode);
	}
}
