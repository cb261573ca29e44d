/*
 * Runs on the main thread when checkUpdate finds nothing to download, and reports result code 0 to
 * the listener, if there is one.
 */
package com.plugin.download;

final class NoUpdateTask implements Runnable {

	private PluginDownloader owner;
	private final DownloadCallback listener;

	NoUpdateTask(PluginDownloader proxy, DownloadCallback cb) {
		owner = proxy;
		listener = cb;
	}

	@Override
	public final void run() {
		if (listener != null) {
			listener.onResult(owner.pluginName, 0);
		}
	}
}
