package com.beltanex.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the VoIP SDK client (no SIP service, no audio). connect(...) reports
 * onConnectionSuccessful on the main looper when given an account; without one it reports
 * onConnectionFailed after CONNECT_FAIL_DELAY ms. disconnect() drops any report still pending.
 */
public class FYClient {

	/** Code of the failure reported when connect is given no account. */
	public static final int ERROR_NO_ACCOUNT = 302101;
	static final long CONNECT_FAIL_DELAY = 3000L;

	private static final FYClient INSTANCE = new FYClient();
	private static final List<FYClientListener> listeners = new CopyOnWriteArrayList<FYClientListener>();

	private boolean connected;
	private int generation;

	public static FYClient instance() {
		return INSTANCE;
	}

	public static void addListener(FYClientListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public static void removeListener(FYClientListener listener) {
		listeners.remove(listener);
	}

	public void init(Context context, String userId, boolean debug) {
	}

	public synchronized void connect(String appId, String appToken, String account, String pwd) {
		final int current = ++generation;
		final boolean hasAccount = !TextUtils.isEmpty(account);
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				synchronized (FYClient.this) {
					if (current != generation) {
						return;
					}
					connected = hasAccount;
				}
				for (FYClientListener listener : listeners) {
					if (hasAccount) {
						listener.onConnectionSuccessful();
					} else {
						listener.onConnectionFailed(new FYError(ERROR_NO_ACCOUNT, 0, "no account"));
					}
				}
			}
		}, hasAccount ? 0 : CONNECT_FAIL_DELAY);
	}

	public synchronized void disconnect() {
		generation++;
		connected = false;
	}

	public synchronized boolean isConnected() {
		return connected;
	}
}
