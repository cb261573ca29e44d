/*
 * Per-plugin download record: the plugin's downloader and whether its download has completed.
 */
package com.plugin.manager;

import com.plugin.download.PluginDownloader;

final class DownloadEntry {
	public boolean done = false;
	PluginDownloader proxy = null;
    
}
