package com.plugin.network;

/**
 * 网络状态变化：1 为已连接，0 为断开
 */
public interface NetworkStateListener {
	void onNetworkChanged(int state);
}
