package com.plugin.manager;

import android.os.Handler;
import android.os.Message;

/**
 * 基础插件排入下载队列后（message 1）置状态位 4
 */
final class DownloadReadyHandler extends Handler {
	private final PluginManager manager;

	DownloadReadyHandler(PluginManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			manager.state |= 4;
		}
	}
}
