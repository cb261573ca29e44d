/*
 * Runs the fragment's reload on message 0: parses the catalogue, rescans downloaded APKs, and
 * shows their combined count on the shared counter, showing the empty view when both lists are
 * empty. Messages with any other code are ignored.
 */
package com.valmetor.games.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class MessageHandler extends Handler
{
	final DownloadFinishFragment owner;

	MessageHandler(DownloadFinishFragment fragment)
	{
		this.owner = fragment;
	}

	@Override
	public void handleMessage(Message message)
	{
		super.handleMessage(message);
		switch (message.what)
		{
		default:
			return;
		case 0:
			this.owner.loadGames();
			this.owner.scanDownloadedApks();
			int c = this.owner.installedApps.size()
					+ this.owner.uninstalledApks.size();
			if (c==0) {
				Game_Download_manage.finishCount.setText(c + "");
				this.owner.emptyLayout.setVisibility(View.VISIBLE);
			}else{
				this.owner.emptyLayout.setVisibility(View.GONE);
				Game_Download_manage.finishCount.setVisibility(View.VISIBLE);
				Game_Download_manage.finishCount.setText(c + "");
			}
		

			return;
		}
	}
}
