package com.plugin.loader;

/**
 * 加载状态变化：0 为网络断开（取消后台下载），1 为网络可用（开始加载）
 */
public interface StateObserver {
	void onStateChanged(int state);
}
