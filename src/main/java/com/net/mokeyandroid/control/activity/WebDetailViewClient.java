package com.net.mokeyandroid.control.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 功能页内的链接在本页打开；加载出错时显示空页面（可刷新）
 */
class WebDetailViewClient extends WebViewClient {
	final WebDetailActivity activity;

	WebDetailViewClient(WebDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		activity.emptyLayout.setVisibility(View.VISIBLE);
	}
}
