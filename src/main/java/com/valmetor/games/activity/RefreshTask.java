/*
 * Scans installed packages off the UI thread, then asks the fragment's handler to rebuild the
 * lists.
 */
package com.valmetor.games.activity;

class RefreshTask implements Runnable
{
	final DownloadFinishFragment owner;

	RefreshTask(DownloadFinishFragment fragment)
	{
		this.owner = fragment;
	}

	@Override
	public void run()
	{
		this.owner.installedPackages = this.owner.scanInstalledApps();
		this.owner.handler.sendEmptyMessage(0);
	}
}
