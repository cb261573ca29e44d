package com.valmetor.games.activity;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 详情页的 WebViewClient：链接在本页内打开，证书出错则不加载。
 */
class StrategyWebViewClient extends WebViewClient {
	final android.app.Activity owner;

	StrategyWebViewClient(android.app.Activity activity) {
		this.owner = activity;
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError sslError) {
		handler.cancel();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return false;
	}
}
