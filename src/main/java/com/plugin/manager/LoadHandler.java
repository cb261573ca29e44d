package com.plugin.manager;

import android.os.Handler;
import android.os.Message;

/**
 * message 1（已就绪且网络可用）时开始后台下载
 */
final class LoadHandler extends Handler {
	private final PluginManager manager;

	LoadHandler(PluginManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1 && manager.downloader != null) {
			manager.downloader.startDownload();
		}
	}
}
