package com.valmetor.games.activity;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 活动详情页的 WebViewClient：链接在本 WebView 内打开。
 */
class EventWebViewClient extends WebViewClient {
	final Activity activity;

	EventWebViewClient(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
