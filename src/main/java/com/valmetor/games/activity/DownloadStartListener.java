/*
 * Sends WebView download requests out of the event detail screen. Instead of downloading in place,
 * the URL is opened with an ACTION_VIEW intent for another app to handle.
 */
package com.valmetor.games.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * 下载链接交由外部应用打开
 *
 */
class DownloadStartListener implements DownloadListener{
	final Game_On_EventDetailActivity activity;
	
	DownloadStartListener(Game_On_EventDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onDownloadStart(String url, String userAgent,String contentDisposition, String mimetype, long contentLength) {

		// Only http and https URLs are forwarded; null URLs and other schemes are ignored without
		// any feedback.
		if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) { 
		    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));  
		} 
	}
}
