/*
 * Background thread that reruns a plugin download once the network returns, resetting the byte
 * counter first.
 */
package com.plugin.download;

final class DownloadThread extends Thread
{
	private ProxyListener proxy;
	DownloadThread(ProxyListener pl)
	{
		super();
		proxy = pl;		
	}
	@Override
	public final void run() {
		proxy.owner.downloadedBytes = 0;
		proxy.owner.downloadPlugins(proxy.callback);

	}
}
