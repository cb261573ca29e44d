package com.plugin.network;

import java.util.ArrayList;
import java.util.List;

/**
 * 把网络状态变化（BundleLoader 收到的广播）转给各监听者，例如断网后等待续传的下载
 */
public class NetworkMonitor {
	private static NetworkMonitor instance;
	private final List<NetworkStateListener> listeners = new ArrayList<NetworkStateListener>();

	public static synchronized NetworkMonitor getInstance() {
		if (instance == null) {
			instance = new NetworkMonitor();
		}
		return instance;
	}

	public synchronized void addListener(NetworkStateListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void notifyChanged(int state) {
		List<NetworkStateListener> copy;
		synchronized (this) {
			copy = new ArrayList<NetworkStateListener>(listeners);
		}
		for (NetworkStateListener listener : copy) {
			listener.onNetworkChanged(state);
		}
	}
}
