package com.plugin.loader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.plugin.network.NetworkMonitor;

/**
 * 网络广播接收者（由 PluginService 注册）：把网络变化告诉观察者（PluginManager）和 NetworkMonitor
 */
public class BundleLoader extends BroadcastReceiver {
	private static StateObserver observer;

	public static void setObserver(StateObserver stateObserver) {
		observer = stateObserver;
	}

	/** 0 无网络，1 WIFI，2 其他网络 */
	public static int getLoadState(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return 0;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int state = getLoadState(context) == 0 ? 0 : 1;
		if (observer != null) {
			observer.onStateChanged(state);
		}
		NetworkMonitor.getInstance().notifyChanged(state);
	}
}
