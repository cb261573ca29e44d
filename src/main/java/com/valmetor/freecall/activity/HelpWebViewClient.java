package com.valmetor.freecall.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 帮助页的链接在本页内打开
 */
class HelpWebViewClient extends WebViewClient {

	final HelpActivity activity;

	HelpWebViewClient(HelpActivity helpActivity) {
		activity = helpActivity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
