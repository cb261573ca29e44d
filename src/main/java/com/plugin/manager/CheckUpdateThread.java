package com.plugin.manager;

/**
 * 在后台线程上检查插件更新（继续下载队列）
 */
final class CheckUpdateThread extends Thread {
	private final PluginManager manager;

	CheckUpdateThread(PluginManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	public void run() {
		if (manager.downloader != null) {
			manager.downloader.continueDownload();
		}
	}
}
