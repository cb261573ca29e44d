package com.valmetor.macroapp.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 页面内的链接在本页打开；加载出错时显示空页面（可刷新）
 */
class WebDetailViewClient extends WebViewClient {
	final MacroApp_WebDetail detail;

	WebDetailViewClient(MacroApp_WebDetail detail) {
		this.detail = detail;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		this.detail.emptyLayout.setVisibility(View.VISIBLE);
	}
}
