/*
 * Network listener that PluginDownloader registers after a foreground socket error. When the state
 * becomes 1, it starts a DownloadThread that reruns downloadPlugins with the stored callback.
 */
package com.plugin.download;

import com.plugin.network.NetworkStateListener;

final	class ProxyListener implements NetworkStateListener
{
	DownloadCallback callback;
	PluginDownloader owner;
	private ProxyListener(PluginDownloader downloadPlugin2)
	{
		owner = downloadPlugin2;
	}

	ProxyListener(PluginDownloader downloadPlugin2, byte unused)
	{
		this(downloadPlugin2);
	}

	@Override
	public void onNetworkChanged(int state) {
		if (state == 1)
		{
			new DownloadThread(this).start();
		}	
		
	}
	
	public void setCallback(DownloadCallback cb)
	{
		callback = cb;
		
	}
}
