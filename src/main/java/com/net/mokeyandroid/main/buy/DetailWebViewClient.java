package com.net.mokeyandroid.main.buy;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class DetailWebViewClient extends WebViewClient {
	final CommodityDetailsActivity activity;

	DetailWebViewClient(CommodityDetailsActivity activity) {
		this.activity = activity;
	}

	// 商品介绍页里的链接仍在本 WebView 中打开
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
