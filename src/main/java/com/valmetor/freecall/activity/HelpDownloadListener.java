package com.valmetor.freecall.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * 帮助页里的下载交给系统（浏览器）处理
 */
class HelpDownloadListener implements DownloadListener {

	final HelpActivity activity;

	HelpDownloadListener(HelpActivity helpActivity) {
		activity = helpActivity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
