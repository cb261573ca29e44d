package com.net.mokeyandroid.control.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * 功能页里的下载链接交给系统（浏览器）处理
 */
class WebDetailDownloadListener implements DownloadListener {
	final WebDetailActivity activity;

	WebDetailDownloadListener(WebDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
		if (url != null) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}
	}
}
